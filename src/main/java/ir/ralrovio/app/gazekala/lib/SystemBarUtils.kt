/*
 * Colors an activity's status and navigation bars and sets their icon appearance. Each of the four
 * setters also turns on edge-to-edge drawing, so the layout then draws behind the bars and needs
 * applySystemBarsInsets or its own inset handling. The plain setters resolve a color resource,
 * while the Code variants take an already resolved color int in the same parameter.
 */
package ir.ralrovio.app.gazekala.lib

import android.app.Activity
import android.content.res.Configuration
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class SystemBarUtils {
    companion object {
        fun setStatusBarColor(
            activity: Activity,
            @ColorRes colorRes: Int,
            lightIcons: Boolean? = null
        ) {
            // Turning off decor fitting lets content draw under the bars; the bar color is then
            // resolved from the resource.
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
            // true sets the light appearance, meaning dark icons on a light bar. null follows the
            // theme: light appearance unless dark mode is on.
            WindowInsetsControllerCompat(
                activity.window,
                activity.window.decorView
            ).isAppearanceLightStatusBars =
                lightIcons ?: !isDarkMode(activity)
        }

        fun setStatusBarColorCode(
            activity: Activity,
            @ColorRes colorRes: Int,
            lightIcons: Boolean? = null
        ) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            // colorRes is used as-is as an ARGB color, not resolved, so callers pass a color int
            // here.
            activity.window.statusBarColor = colorRes
            WindowInsetsControllerCompat(
                activity.window,
                activity.window.decorView
            ).isAppearanceLightStatusBars =
                lightIcons ?: !isDarkMode(activity)
        }

        fun setNavigationBarColor(
            activity: Activity,
            @ColorRes colorRes: Int,
            lightIcons: Boolean? = null
        ) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            activity.window.navigationBarColor = ContextCompat.getColor(activity, colorRes)
            WindowInsetsControllerCompat(
                activity.window,
                activity.window.decorView
            ).isAppearanceLightNavigationBars =
                lightIcons ?: !isDarkMode(activity)
        }

        fun setNavigationBarColorCode(
            activity: Activity,
            @ColorRes colorRes: Int,
            lightIcons: Boolean? = null
        ) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            activity.window.navigationBarColor = colorRes
            WindowInsetsControllerCompat(
                activity.window,
                activity.window.decorView
            ).isAppearanceLightNavigationBars =
                lightIcons ?: !isDarkMode(activity)
        }

        /**
         * Masks uiMode to its night bits, which equal UI_MODE_NIGHT_YES only in dark theme; the
         * not-night and undefined values both count as light.
         */
        private fun isDarkMode(activity: Activity): Boolean {
            return (activity.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        /**
         * On every insets dispatch, the view's padding is replaced by the combined system bar and
         * display cutout insets, so any padding set in the layout is overwritten.
         */
        fun applySystemBarsInsets(targetView: android.view.View) {
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(targetView) { v, windowInsets ->
                val insets = windowInsets.getInsets(
                    androidx.core.view.WindowInsetsCompat.Type.systemBars() or
                            androidx.core.view.WindowInsetsCompat.Type.displayCutout()
                )
                v.setPadding(
                    insets.left,
                    insets.top,
                    insets.right,
                    insets.bottom
                )

                // Returning CONSUMED stops these insets from reaching child views, so they don't
                // pad themselves a second time.
                androidx.core.view.WindowInsetsCompat.CONSUMED
            }
        }

    }
}
