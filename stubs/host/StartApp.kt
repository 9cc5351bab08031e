// Stand-in for the host (a phone's launcher and Android itself) behind the README's start command:
// the shortest code that plays its part. It starts the backend stand-in on a free loopback port,
// points the app's base URLs at it, and lets Robolectric build the app (lib/G) from the manifest and
// launch the launcher activity MainActivity; it then waits for the first screen, prints the texts it
// shows and writes a screenshot to target/start-screen.png.
package stubs.host

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import ir.ralrovio.app.gazekala.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val backend = BackendServer.start()
        System.setProperty("gazekala.base_url", backend.baseUrl)
        System.setProperty("gazekala.media_base_url", backend.mediaBaseUrl)
        println("backend stand-in at ${backend.baseUrl}")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val hasText = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
            compose.waitUntil(20_000) { compose.onAllNodes(hasText).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasText, useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
                .forEach { println("screen text: $it") }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File("target/start-screen.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot: ${file.absolutePath}")
            }
        }
        backend.stop()
    }
}
