/*
 * Languages the app offers, each with a code, a native display name and whether its text runs
 * right to left; supportedLanguages holds every entry in declaration order.
 */
package ir.ralrovio.app.gazekala.core.localization

import kotlin.enums.EnumEntries

enum class AppLanguage(
    val code: String,
    val displayName: String,
    val isRtl: Boolean,
) {
    PERSIAN(code = "fa", displayName = "فارسی", isRtl = true),
    ENGLISH(code = "en", displayName = "English", isRtl = false),
    ARABIC(code = "ar", displayName = "العربية", isRtl = true);

    companion object {
        val supportedLanguages: EnumEntries<AppLanguage> = entries
    }
}
