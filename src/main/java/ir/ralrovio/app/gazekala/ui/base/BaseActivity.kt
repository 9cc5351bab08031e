/*
 * Base activity that sends the user to login whenever the injected GlobalErrorHandler emits a
 * logout event. onStart launches one collector in a main-thread scope owned by the activity, and
 * onDestroy cancels that scope. Subclasses supply only navigateToLogin.
 */
package ir.ralrovio.app.gazekala.ui.base

import androidx.appcompat.app.AppCompatActivity
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity() {

    abstract fun navigateToLogin()

    /**
     * This must be injected before onStart, or the collector's first access to it throws.
     */
    @Inject
    open lateinit var globalErrorHandler: GlobalErrorHandler

    /**
     * SupervisorJob stops one failing child from cancelling the scope. Main runs navigateToLogin
     * on the UI thread.
     */
    private val activityScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * This is set once and never cleared, so later onStart calls after a restart launch no second
     * collector.
     */
    private var logoutJob: Job? = null

    override fun onStart() {
        super.onStart()
        // One collector runs from the first start until destroy, so a logout while stopped still
        // reaches navigateToLogin.
        if (logoutJob == null) collectLogoutEvents()
    }

    override fun onDestroy() {
        // Cancelling here ends the collector, so navigateToLogin is not called after destroy.
        activityScope.cancel()
        super.onDestroy()
    }

    private fun collectLogoutEvents() {
        logoutJob = activityScope.launch {
            // collectLatest cancels unfinished handling of an earlier event when a newer one
            // arrives.
            globalErrorHandler.logoutEvents.collectLatest {
                navigateToLogin()
            }
        }
    }
}
