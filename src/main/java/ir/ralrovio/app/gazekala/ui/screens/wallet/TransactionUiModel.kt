package ir.ralrovio.app.gazekala.ui.screens.wallet

// ============================================
// Data Models
// ============================================

data class TransactionUiModel(
    val id: String,
    val type: TransactionType,
    val currency: CurrencyType,
    val amount: Long,
    val direction: TransactionDirection,
    val title: String,
    val subtitle: String?,
    val date: String,
    val time: String,
    val description: String,
    val status: TransactionStatus = TransactionStatus.COMPLETED,
    val referenceId: String? = null,
    val counterpartyName: String? = null,
    val counterpartyAvatar: String? = null
)
