// Stand-in for Android's part in per-app languages, installed for every Robolectric run by
// src/test/resources/robolectric.properties: Robolectric only records the locales that
// AppCompatDelegate.setApplicationLocales hands the system; Android then gives the app that locale
// and recreates its running activities, and so does this.
package stubs.host

import android.app.LocaleManager
import android.os.LocaleList
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLocaleManager

@Implements(value = LocaleManager::class, minSdk = 33)
class AppLocalesShadow : ShadowLocaleManager() {
    @Implementation
    override fun setApplicationLocales(packageName: String, locales: LocaleList, fromDelegate: Boolean) {
        super.setApplicationLocales(packageName, locales, fromDelegate)
        if (locales.isEmpty) return
        RuntimeEnvironment.setQualifiers("+" + locales[0].toLanguageTag())
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).forEach { it.recreate() }
    }
}
