/*
 * Converts amounts between rials and the display currency through rialsPerUnit, and integer
 * division drops any remainder.
 */
package ir.ralrovio.app.gazekala.core.currency

object AppCurrency {
    var display: DisplayCurrency = DisplayCurrency.TOMAN
    var orderUnit: DisplayCurrency = DisplayCurrency.TOMAN

    fun fromRial(rial: Long): Long = rial / display.rialsPerUnit
    fun toRial(amount: Long): Long = amount * display.rialsPerUnit
    /**
     * Order amounts are counted in orderUnit; for example, with orderUnit TOMAN and display RIAL,
     * 5 becomes 5 * 10 / 1 = 50.
     */
    fun fromOrderAmount(amount: Long): Long = fromRial(amount * orderUnit.rialsPerUnit)
}
