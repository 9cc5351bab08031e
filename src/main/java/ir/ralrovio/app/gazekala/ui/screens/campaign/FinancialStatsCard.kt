/*
 * Shows four campaign report figures, revenue and three activity counts, as one StatsCard. Each
 * figure is paired with an icon slot and a label resource, and its value is formatted through
 * formatNumber.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

import androidx.compose.runtime.Composable

import ir.ralrovio.app.gazekala.R

/** The report's financial and activity figures. */
@Composable
fun FinancialStatsCard(state: CampaignReportUiState) {
    // Entries appear in list order. The three counts are widened with toLong so that they go
    // through the same formatNumber call that revenue goes through without any conversion.
    StatsCard(
        listOf(
            StatEntry(ComposableSingletonsFinancialStatsCardKt.`lambda-833533671`, R.string.campaign_report_revenue, formatNumber(state.totalRevenue)),
            StatEntry(ComposableSingletonsFinancialStatsCardKt.`lambda-1771334352`, R.string.campaign_report_salavat, formatNumber(state.salavatCount.toLong())),
            StatEntry(ComposableSingletonsFinancialStatsCardKt.`lambda-535651824`, R.string.campaign_report_replaced_items, formatNumber(state.replacedItemsCount.toLong())),
            StatEntry(ComposableSingletonsFinancialStatsCardKt.`lambda-1223415289`, R.string.campaign_report_completed_missions, formatNumber(state.completedMissionsCount.toLong())),
        )
    )
}
