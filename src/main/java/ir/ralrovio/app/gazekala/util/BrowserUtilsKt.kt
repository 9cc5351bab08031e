/*
 * Opens a URL in a Custom Tab with the page title shown. If parsing, building or launching throws,
 * it retries with a plain ACTION_VIEW intent. A failure of that second launch is also caught, so
 * the call never throws.
 */
package ir.ralrovio.app.gazekala.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

fun openUrlWithCustomTabs(context: Context, url: String) {
    val opened = runCatching {
        CustomTabsIntent.Builder()
            .setShowTitle(true)
            .build()
            .launchUrl(context, Uri.parse(url))
    }.isSuccess
    if (!opened) {
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
