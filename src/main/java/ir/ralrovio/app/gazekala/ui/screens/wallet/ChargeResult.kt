/*
 * Final or interim outcome of a wallet charge, set by a status check.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

enum class ChargeResult { SUCCESS, PENDING, FAILED }
