/*
 * Formats money as text: each function converts its amount through AppCurrency, then fills
 * price_with_currency with the grouped number and the label of the display currency. The
 * Composable versions read strings through stringResource, and the Context overloads use getString
 * for code outside composition. All of them read AppCurrency's shared settings at call time.
 */
@file:JvmName("AppCurrencyKt")

package ir.ralrovio.app.gazekala.core.currency

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.util.formatGroupedNumber

@Composable
fun currencyLabel(): String = stringResource(AppCurrency.display.labelRes)

@Composable
fun rialMoney(rial: Long): String = stringResource(
    R.string.price_with_currency,
    formatGroupedNumber(AppCurrency.fromRial(rial)),
    currencyLabel(),
)

/**
 * The amount here is in orderUnit, not in rials.
 */
@Composable
fun orderMoney(amount: Long): String = stringResource(
    R.string.price_with_currency,
    formatGroupedNumber(AppCurrency.fromOrderAmount(amount)),
    currencyLabel(),
)

fun rialMoney(context: Context, rial: Long): String = context.getString(
    R.string.price_with_currency,
    formatGroupedNumber(AppCurrency.fromRial(rial)),
    context.getString(AppCurrency.display.labelRes),
)

fun orderMoney(context: Context, amount: Long): String = context.getString(
    R.string.price_with_currency,
    formatGroupedNumber(AppCurrency.fromOrderAmount(amount)),
    context.getString(AppCurrency.display.labelRes),
)
