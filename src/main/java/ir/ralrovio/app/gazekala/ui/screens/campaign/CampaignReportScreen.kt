/*
 * Renders a campaign report from a ready CampaignReportUiState. Its only state of its own is the
 * list's scroll position, and back, donate and stats taps go out through callbacks. A Scaffold
 * holds the bottom actions bar. Inside it, the list and a transparent top bar are stacked in a
 * Box, so the back button floats over the banner. StatsCard, StatEntry and formatNumber are
 * internal helpers.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/** Campaign report: banner, participation and financial figures, about section, bottom actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CampaignReportScreen(
    state: CampaignReportUiState,
    onBackClick: () -> Unit,
    onContributeClick: () -> Unit,
    onAggregateStatsClick: () -> Unit,
) {
    // The list state is hoisted here because both the LazyColumn and CampaignBanner receive it.
    val listState = rememberLazyListState()
    // Only the Scaffold's bottom padding is applied. The list therefore reaches the top edge under
    // the overlaid bar, while the last item still clears the bottom actions bar.
    Scaffold(
        bottomBar = { BottomActionsBar(onDonateClick = onContributeClick, onMissionsClick = onAggregateStatsClick) },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(bottom = padding.calculateBottomPadding())) {
            // Items are 12dp apart, with a further 16dp after the last one.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item { CampaignBanner(imageUrl = state.bannerUrl, listState = listState) }
                item {
                    Column(Modifier.padding(horizontal = 16.dp)) {
                        Text(state.title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                        // Status and last-update text share one line, joined by a bullet.
                        Text(
                            "${state.statusText} • ${state.lastUpdateText}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // A fixed item that reads no state; it and the similar items below sit between the
                // data cards.
                item(content = ComposableSingletonsCampaignReportScreenKt.`lambda-563984845`)
                item {
                    // All three rows share one icon lambda. Counts are widened to Long for
                    // formatNumber, so 3500 shows as "3,500". String.format without a locale uses
                    // the device default, so the separator follows it.
                    StatsCard(
                        listOf(
                            StatEntry(ComposableSingletonsPooyeshScreenKt.`lambda-1722596890`, R.string.campaign_report_real_participants, formatNumber(state.realParticipants.toLong())),
                            StatEntry(ComposableSingletonsPooyeshScreenKt.`lambda-1722596890`, R.string.campaign_report_group_participants, formatNumber(state.groupParticipants.toLong())),
                            StatEntry(ComposableSingletonsPooyeshScreenKt.`lambda-1722596890`, R.string.campaign_report_total_participants, formatNumber(state.totalParticipants.toLong())),
                        )
                    )
                }
                item(content = ComposableSingletonsCampaignReportScreenKt.`lambda-256438735`)
                // The financial card receives the whole state rather than chosen fields.
                item { FinancialStatsCard(state) }
                item(content = ComposableSingletonsCampaignReportScreenKt.`lambda-51107375`)
                item {
                    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp), shape = RoundedCornerShape(20.dp)) {
                        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text(state.aboutTitle, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                            // A blank or empty URL skips the image, leaving only the title and
                            // description. Otherwise the height is fixed at 160dp and Crop fills
                            // it, cutting off whatever overflows.
                            if (state.aboutImageUrl.isNotBlank()) {
                                AsyncImage(
                                    model = state.aboutImageUrl,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(16.dp)),
                                    contentScale = ContentScale.Crop,
                                )
                            }
                            Text(state.aboutDescription, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
                // The last fixed item closes the list before its 16dp bottom padding.
                item(content = ComposableSingletonsCampaignReportScreenKt.`lambda-358653485`)
            }
            // Transparent bar over the banner: only the back button shows.
            TopAppBar(
                title = ComposableSingletonsCampaignReportScreenKt.`lambda-767394961`,
                navigationIcon = {
                    IconButton(onClick = onBackClick, content = ComposableSingletonsCampaignReportScreenKt.`lambda-1589233881`)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    navigationIconContentColor = Color.White,
                ),
            )
        }
    }
}

/** One figure of a stats card: its icon, label and formatted value. */
internal class StatEntry(val icon: @Composable () -> Unit, val labelRes: Int, val value: String)

/** A card listing figures, one row each, used by the report and the campaign screen. */
@Composable
internal fun StatsCard(entries: List<StatEntry>) {
    /**
     * Rows follow the list's order. An empty list still draws the card, 32dp tall from its padding
     * alone.
     */
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp), shape = RoundedCornerShape(20.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            entries.forEach { entry ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Each row runs icon, 8dp gap, label and value. The weighted label takes the
                    // width left over, so a long label wraps while the value keeps its full width.
                    entry.icon()
                    Spacer(Modifier.width(8.dp))
                    // Each label is resolved from its resource id at draw time, so it follows the
                    // current locale.
                    Text(stringResource(entry.labelRes), modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                    Text(entry.value, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                }
            }
        }
    }
}

/** Groups thousands, e.g. 1240000 -> "1,240,000". */
internal fun formatNumber(value: Long): String = String.format("%,d", value)
