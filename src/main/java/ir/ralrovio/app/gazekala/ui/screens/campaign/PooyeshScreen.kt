/*
 * Lays out the campaign page from a CampaignUiState and passes every button press to the caller's
 * callbacks; the only state it holds is the list scroll position. A LazyColumn stacks the banner,
 * a title block with progress, a stats card, fixed sections and the description, while the bottom
 * bar holds the join and donate buttons. A transparent TopAppBar is declared after the list in the
 * same Box, so it floats over the top of the list instead of taking its own space.
 * WhyJoinPooyeshCard wraps a fixed content lambda in a rounded card, and BenefitItem renders one
 * title and text pair.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/** Campaign page: banner, progress, figures, about and why-join sections, join and donate. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PooyeshScreen(
    uiState: CampaignUiState,
    onBackClick: () -> Unit,
    onJoinClick: () -> Unit,
    onShareClick: () -> Unit,
    onDonateClick: () -> Unit,
) {
    // The same list state drives the LazyColumn and is handed to CampaignBanner, so the banner can
    // read how far the list has scrolled.
    val listState = rememberLazyListState()
    // No topBar is passed to the Scaffold, so the app bar declared further down overlays the
    // content rather than pushing it down.
    Scaffold(
        bottomBar = {
            Surface(shadowElevation = 8.dp) {
                Row(
                    Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Join is disabled once isJoined is true, and the same flag chooses which of
                    // two fixed content lambdas fills the button.
                    Button(
                        onClick = onJoinClick,
                        enabled = !uiState.isJoined,
                        modifier = Modifier.weight(1f).height(52.dp),
                        content = if (uiState.isJoined) ComposableSingletonsPooyeshScreenKt.`lambda-1084246859`
                        else ComposableSingletonsPooyeshScreenKt.`lambda-2058607506`,
                    )
                    // Both buttons take weight 1f, so they split the row evenly on either side of
                    // the 12dp gap.
                    OutlinedButton(onClick = onDonateClick, modifier = Modifier.weight(1f).height(52.dp)) {
                        Text(stringResource(R.string.campaign_donate))
                    }
                }
            }
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(bottom = padding.calculateBottomPadding())) {
            // The surrounding Box applies only the Scaffold's bottom padding, so the list keeps
            // clear of the bottom bar but still starts at the very top under the overlaid app bar.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The banner is the first item, so it scrolls away with the list instead of
                // staying pinned.
                item { CampaignBanner(imageUrl = uiState.bannerUrl, listState = listState) }
                item {
                    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text(uiState.title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                        // Joins scope, status and last update into one line with bullet
                        // separators, for example "scope • status • update".
                        Text(
                            "${uiState.scopeLabel} • ${uiState.statusText} • ${uiState.lastUpdateText}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Text(stringResource(R.string.campaign_progress_title), fontWeight = FontWeight.Bold)
                        // A zero target yields 0f instead of dividing by zero; otherwise the
                        // fraction is current over target, for example 250 of 1000 gives 0.25.
                        LinearProgressIndicator(
                            progress = { if (uiState.targetCount == 0) 0f else uiState.currentCount.toFloat() / uiState.targetCount },
                            modifier = Modifier.fillMaxWidth(),
                        )
                        // The same two counts appear as text in the form "current / target", each
                        // grouped by formatNumber.
                        Text("${formatNumber(uiState.currentCount.toLong())} / ${formatNumber(uiState.targetCount.toLong())}")
                        Text("${stringResource(R.string.campaign_members)}: ${formatNumber(uiState.membersCount.toLong())}")
                    }
                }
                // A fixed item with no dependence on uiState; it is built once and reused on
                // recomposition.
                item(content = ComposableSingletonsPooyeshScreenKt.`lambda-1872147616`)
                item {
                    // Every value here, revenue included, goes through toLong before formatting.
                    // The businesses count is shown under the group-participants label.
                    StatsCard(
                        listOf(
                            StatEntry(ComposableSingletonsPooyeshScreenKt.`lambda-1722596890`, R.string.campaign_report_total_participants, formatNumber(uiState.participants.toLong())),
                            StatEntry(ComposableSingletonsPooyeshScreenKt.`lambda-677315459`, R.string.campaign_report_group_participants, formatNumber(uiState.businesses.toLong())),
                            StatEntry(ComposableSingletonsPooyeshScreenKt.`lambda-822848579`, R.string.campaign_report_replaced_items, formatNumber(uiState.replacedItems.toLong())),
                            StatEntry(ComposableSingletonsPooyeshScreenKt.`lambda-1329740652`, R.string.campaign_report_revenue, formatNumber(uiState.revenue.toLong())),
                        )
                    )
                }
                // These trailing items are fixed lambdas, except the description, which is the
                // only one of them that reads uiState.
                item(content = ComposableSingletonsPooyeshScreenKt.`lambda-1235592994`)
                item { Text(uiState.description, modifier = Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.bodyMedium) }
                item(content = ComposableSingletonsPooyeshScreenKt.`lambda-599038372`)
                item(content = ComposableSingletonsPooyeshScreenKt.`lambda-1866722587`)
                item(content = ComposableSingletonsPooyeshScreenKt.`lambda-37516250`)
            }
            // Declared after the LazyColumn in the same Box, so it is drawn on top of the list.
            // Its container is transparent, and the navigation and action icons are tinted white.
            TopAppBar(
                title = ComposableSingletonsPooyeshScreenKt.`lambda-1970716799`,
                navigationIcon = {
                    IconButton(onClick = onBackClick, content = ComposableSingletonsPooyeshScreenKt.`lambda-1961246407`)
                },
                actions = {
                    IconButton(onClick = onShareClick) {
                        // The share icon takes its accessibility description from a resource,
                        // while the back button's content comes from a fixed lambda.
                        Icon(Icons.Outlined.Share, contentDescription = stringResource(R.string.campaign_share))
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    navigationIconContentColor = Color.White,
                    actionIconContentColor = Color.White,
                ),
            )
        }
    }
}

/** The three reasons to join, in a card. */
@Composable
fun WhyJoinPooyeshCard() {
    // The 16dp horizontal padding matches the side margin used by the other page sections, so the
    // card lines up with them.
    Card(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(20.dp),
        content = { ComposableSingletonsPooyeshScreenKt.`lambda-1664738638`() },
    )
}

/** A benefit: bold title over its explanation. */
@Composable
fun BenefitItem(title: String, text: String) {
    // Title and text are 4dp apart, and the text uses onSurfaceVariant so it reads as secondary to
    // the bold title.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}
