/*
 * Display data for one pending confirmation, where operationId is the only field that may be null.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

data class PendingConfirmationUiModel(
    val submissionId: String,
    val operationId: String?,
    val operationTitle: String,
    val submitterName: String,
    val contributedValue: Int,
    val metricType: OperationMetricType,
    val submittedAgo: String,
)
