/*
 * Pairs each cooperation type with its lowercase wire string and parses that string back.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** نوع همکاری. روی سیم حرف‌کوچک انگلیسی. */
enum class CooperationType(val apiValue: String) {
    FULL_TIME("full_time"),
    PART_TIME("part_time"),
    PROJECT("project"),
    DAILY_WAGE("daily_wage"),
    INTERNSHIP("internship"),
    REMOTE("remote");

    companion object {
        /**
         * Case-sensitive exact match, so null or unknown input gives null.
         */
        fun fromApi(value: String?): CooperationType? = entries.find { it.apiValue == value }
    }
}
