/*
 * States a transaction can be in, from pending to completed, failed or cancelled.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

enum class TransactionStatus { COMPLETED, PENDING, FAILED, CANCELLED }
