package ir.ralrovio.app.gazekala.testing

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.collection.ScatterSet
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.core.os.LocaleListCompat
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import ir.ralrovio.app.gazekala.MainActivity
import ir.ralrovio.app.gazekala.core.localization.LanguageManager
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.BackendState
import stubs.backend.User

/** What the app has stored when it starts: a fresh install, onboarding done, or seed user 1 logged in. */
enum class Stored { FRESH, ONBOARDED, LOGGED_IN }

/**
 * The host's part before a launch: the backend stand-in runs in-process (its seed state changed by
 * [prepare], e.g. `down += "wallet"`), the app's base URLs point at it, and the app's stores hold
 * [stored] and nothing else. Use it alone (with createEmptyComposeRule) to launch MainActivity
 * yourself; [AppRule] launches it after this.
 */
class AppSetup(
    private val stored: Stored = Stored.LOGGED_IN,
    private val prepare: BackendState.() -> Unit = {},
) : ExternalResource() {
    lateinit var backend: BackendServer
        private set

    /** Seed user 1, whose login [Stored.LOGGED_IN] stores. */
    val user: User get() = backend.state.users.first { it.id == 1L }

    override fun before() {
        backend = BackendServer.start()
        backend.state.prepare()
        System.setProperty("gazekala.base_url", backend.baseUrl)
        System.setProperty("gazekala.media_base_url", backend.mediaBaseUrl)
        forgetDataStores()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = SettingsManager(context)
        runBlocking {
            if (stored == Stored.FRESH) return@runBlocking
            settings.setLanguage("fa")
            settings.setLanguageSelected()
            settings.setFirstLaunchCompleted()
            if (stored == Stored.LOGGED_IN) settings.saveAuthData(user.token!!, user.mobile, user.fullName)
        }
        // AppCompat keeps the app's locales in a static that outlives a test, and the app's start-up
        // (G) ran before this stored anything: start up its locale again from none, as a new process
        // does, so MainActivity finds it already applied (rather than recreating itself mid-test).
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        LanguageManager.bootstrap(context)
    }

    override fun after() {
        backend.stop()
        System.clearProperty("gazekala.base_url")
        System.clearProperty("gazekala.media_base_url")
    }
}


/** How long a test waits for the app to get somewhere: CI machines can be slow and busy. */
const val WAIT_MILLIS = 30_000L

/**
 * For tests of a view model alone: its replies land on the main looper, so run it until [pick] finds
 * what it waits for in [state] (within [WAIT_MILLIS]), and return that.
 */
fun <S, T : Any> awaitOnMainLooper(state: () -> S, pick: (S) -> T?): T {
    val end = System.currentTimeMillis() + WAIT_MILLIS
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        pick(state())?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("timed out at ${state()}")
}

/**
 * A `by preferencesDataStore(...)` declared at top level or in an object is one per process, and
 * Robolectric runs every test in one process with a new app and files folder each: the DataStore
 * it cached would hand the next test the last test's settings (and file). Dropping the cached
 * instance of each such delegate of the app gives every test a store of its own app.
 */
fun forgetDataStores() {
    File("target/classes/ir/ralrovio/app/gazekala").walk()
        .filter { it.extension == "class" && "preferencesDataStore" in it.readText(Charsets.ISO_8859_1) }
        .map { Class.forName(it.path.removePrefix("target/classes/").removeSuffix(".class").replace('/', '.')) }
        .flatMap { it.declaredFields.asSequence() }
        .filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type.isAssignableFrom(PreferenceDataStoreSingletonDelegate::class.java) }
        .mapNotNull { it.isAccessible = true; it.get(null) as? PreferenceDataStoreSingletonDelegate }
        .forEach { delegate -> delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null) }
}

/**
 * The app as its host starts it, for job tests: [AppSetup] (backend stand-in, base URLs, [stored]),
 * then MainActivity launched by [compose].
 *
 *     @get:Rule val app = AppRule(Stored.LOGGED_IN)
 *     app.waitForText("...");  app.compose.onNodeWithText("...").performClick();  app.backend.state...
 */
class AppRule(stored: Stored = Stored.LOGGED_IN, prepare: BackendState.() -> Unit = {}) : TestRule {
    val setup = AppSetup(stored, prepare)
    // The v2 rule queues composition coroutines on a StandardTestDispatcher run on the main thread,
    // as the app's main dispatcher does; the first rule's unconfined one resumed a
    // rememberCoroutineScope coroutine on the DataStore's thread after a write, and navigating
    // there fails.
    val compose = createAndroidComposeRule<MainActivity>()
    val backend: BackendServer get() = setup.backend
    val user: User get() = setup.user

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(setup).around(compose).apply(base, description)

    /**
     * Opens [route] with the app's own NavController, the first in the activity's composition (or a
     * subcomposition of it) whose graph registers the route: for a route that nothing in the app
     * links to.
     */
    fun navigate(route: String) = compose.runOnUiThread {
        val composeView = compose.activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val wrapped = composeView.getChildAt(0).getTag(androidx.compose.ui.R.id.wrapped_composition_tag)
        val composition = wrapped.javaClass.getMethod("getOriginal").apply { isAccessible = true }.invoke(wrapped)
        fun CompositionData.values(): Sequence<Any?> = compositionGroups.asSequence().flatMap { group ->
            group.data.asSequence().flatMap { value ->
                val composers = (value as? CompositionContext)?.let { it.javaClass.getMethod("getComposers").invoke(it) as ScatterSet<*> }
                sequenceOf(value) + composers?.asSet().orEmpty().asSequence().flatMap { (it as Composer).compositionData.values() }
            } + group.values()
        }
        (composition.javaClass.getMethod("getSlotStorage\$runtime").invoke(composition) as CompositionData).values()
            .filterIsInstance<NavHostController>().first { runCatching { it.navigate(route) }.isSuccess }
    }

    /** Waits until a node shows [text] (the network answers on other threads). */
    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = WAIT_MILLIS) =
        compose.waitUntil(timeoutMillis) {
            compose.onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
}
