/*
 * Which way money moved in a transaction: credit or debit.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

enum class TransactionDirection { CREDIT, DEBIT }
