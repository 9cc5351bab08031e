/*
 * Bundles one operation's display data, from metric and reward settings to its participation
 * entry, which is null when there is none.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

data class OperationUiModel(
    val id: String,
    val title: String,
    val description: String,
    val bannerUrl: String?,
    val scope: OperationScope,
    val mokebId: String?,
    val participationMode: OperationParticipationMode,
    val confirmationMode: OperationConfirmationMode,
    val metricType: OperationMetricType,
    val targetCount: Int?,
    val currentCount: Int,
    val maxPerSubmit: Int?,
    val rewardType: RewardType,
    val rewardAmount: Int,
    val startAt: String?,
    val endAt: String?,
    val status: OperationStatus,
    val myParticipation: OperationParticipationUiModel?
) {
    /**
     * Depends on status alone: ACTIVE gives true, while EXPIRED and ARCHIVED give false, whatever
     * startAt, endAt or the counts say.
     */
    val isOpenForParticipation: Boolean
        get() = status == OperationStatus.ACTIVE
}
