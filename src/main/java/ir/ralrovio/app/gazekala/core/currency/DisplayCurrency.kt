/*
 * Currencies the app can show, each with a label resource and the number of rials in one unit.
 */
package ir.ralrovio.app.gazekala.core.currency

import androidx.annotation.StringRes
import ir.ralrovio.app.gazekala.R

enum class DisplayCurrency(
    @param:StringRes val labelRes: Int,
    val rialsPerUnit: Long,
) {
    RIAL(R.string.currency_rial, 1),
    TOMAN(R.string.currency_toman, 10),
}
