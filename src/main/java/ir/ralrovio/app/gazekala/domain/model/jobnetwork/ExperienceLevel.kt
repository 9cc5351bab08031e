/*
 * Maps experience levels to lowercase wire strings and back.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * سطح تجربه. روی سیم حرف‌کوچک انگلیسی.
 */
enum class ExperienceLevel(val apiValue: String) {
    NONE("none"),
    JUNIOR("junior"),
    MID("mid"),
    SENIOR("senior");

    companion object {
        /**
         * Case-sensitive, so null or unrecognized input returns null.
         */
        fun fromApi(value: String?): ExperienceLevel? = entries.find { it.apiValue == value }
    }
}
