/*
 * Holds one participation's status, contributed value and earned reward; the id and confirmer name
 * default to null, and consecutiveRejections defaults to zero.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

data class OperationParticipationUiModel(
    val status: OperationParticipationStatus,
    val contributedValue: Int,
    val rewardEarned: Int,
    val participationId: String? = null,
    val consecutiveRejections: Int = 0,
    val peerConfirmerName: String? = null
)
