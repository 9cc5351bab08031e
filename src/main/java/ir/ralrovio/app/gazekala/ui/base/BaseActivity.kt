package ir.ralrovio.app.gazekala.ui.base

import androidx.appcompat.app.AppCompatActivity
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity() {

    abstract fun navigateToLogin()

    /**
     * This must be injected before onStart runs. Reading a lateinit property before it is assigned
     * throws.
     */
    @Inject
    open lateinit var globalErrorHandler: GlobalErrorHandler

    /**
     * SupervisorJob keeps one failed child from cancelling the others. Main dispatch lets
     * navigateToLogin touch the UI.
     */
    private val activityScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onStart() {
        super.onStart()
        collectLogoutEvents()
    }

    private fun collectLogoutEvents() {
        activityScope.launch {
            // If a newer logout event arrives, collectLatest cancels the unfinished
            // navigateToLogin.
            globalErrorHandler.logoutEvents.collectLatest {
                navigateToLogin()
            }
        }
    }
}
