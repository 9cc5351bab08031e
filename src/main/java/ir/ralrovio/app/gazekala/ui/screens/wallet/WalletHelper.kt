package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.AppCurrency
import ir.ralrovio.app.gazekala.ui.util.formatGroupedNumber

@Composable
fun currencyLabel(currencyType: CurrencyType): String {
    // Salavat has a fixed label; all other types follow the current display currency.
    return if (currencyType == CurrencyType.SALAVAT) stringResource(R.string.currency_salavat)
    else stringResource(AppCurrency.display.labelRes)
}

/**
 * رقم مبلغ را به فارسی با جداکننده هزارگان برمی‌گرداند.
 * ریال داخلی برای نمایش به هر واحد فعال تبدیل می‌شود.
 */
fun formatAmountPersian(amount: Long, currencyType: CurrencyType): String {
    // Salavat amounts are shown unchanged; any other type is stored in rial and converted to the
    // active display unit.
    val displayAmount = if (currencyType == CurrencyType.SALAVAT) amount else AppCurrency.fromRial(amount)
    return formatGroupedNumber(displayAmount)
}
