package ir.ralrovio.app.gazekala.custom

/**
 * Formats a [PersianDate] by a PHP-style pattern: Y year, m month (2 digits), d day (2 digits),
 * j day, F month name, H hour (2 digits, 24h), i minute (2 digits); any other character is copied.
 */
class PersianDateFormat(private val pattern: String) {

    fun format(date: PersianDate): String = buildString {
        for (ch in pattern) {
            when (ch) {
                'Y' -> append(date.year)
                'm' -> append(date.month.twoDigits())
                'd' -> append(date.day.twoDigits())
                'j' -> append(date.day)
                'F' -> append(date.monthName)
                'H' -> append(date.hour.twoDigits())
                'i' -> append(date.minute.twoDigits())
                else -> append(ch)
            }
        }
    }

    private fun Int.twoDigits(): String = toString().padStart(2, '0')
}
