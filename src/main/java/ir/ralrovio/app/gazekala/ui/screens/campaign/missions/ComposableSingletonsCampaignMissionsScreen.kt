/*
 * Holds composable lambdas for the campaign missions screen: button contents that pair an icon
 * with a one-line label, cancel and confirm labels, shimmer placeholders for the loading list, and
 * previews of the screen in filled, loading, empty and error states. Each value is a val of a
 * Kotlin object, so it is built once when the object first loads and callers reuse that same
 * lambda instance. The LazyItemScope lambdas only call LoadingHeroCard, LoadingSummaryRow,
 * LoadingFilterRow and LoadingMissionCard, while the plain lambdas draw shimmer boxes themselves.
 * The preview lambdas differ only in the CampaignMissionsUiState they pass.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DoneAll
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.TaskAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.loading.shimmerEffect
import ir.ralrovio.app.gazekala.util.UiText

import kotlinx.coroutines.flow.emptyFlow

/** Shared composable lambdas used by the campaign missions screen. */
internal object `ComposableSingletons$CampaignMissionsScreenKt` {

    /**
     * Row content for the open-link action: an 18dp icon, a 6dp gap, then the label. softWrap
     * false with maxLines 1 and Ellipsis keeps the label on one line, so a long translation in a
     * narrow button ends in an ellipsis instead of growing the button's height.
     */
    internal val `lambda$1537300496`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Link,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.campaign_missions_open_link),
            fontWeight = FontWeight.SemiBold,
            softWrap = false,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelMedium
        )
    }

    /**
     * Same icon, gap and one-line label layout as the open-link content, with the DoneAll icon and
     * the done text, so the buttons match in height.
     */
    internal val `lambda$1203790896`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Outlined.DoneAll,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.campaign_missions_done),
            fontWeight = FontWeight.SemiBold,
            softWrap = false,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelMedium
        )
    }

    /**
     * Third variant of the icon-plus-label layout, using TaskAlt and the mark-done text; a change
     * to one of these three lambdas has to be copied to the others to keep the buttons aligned.
     */
    internal val `lambda$_392649991`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Outlined.TaskAlt,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.campaign_missions_mark_done),
            fontWeight = FontWeight.SemiBold,
            softWrap = false,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelMedium
        )
    }

    /**
     * Bare cancel label with no icon and no style override, so it takes whatever text style the
     * enclosing button supplies.
     */
    internal val `lambda$1585928084`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cancel))
    }

    /**
     * Confirm counterpart of the cancel label, likewise unstyled.
     */
    internal val `lambda$1282988118`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.confirm))
    }

    internal val `lambda$1279865433`: @Composable LazyItemScope.() -> Unit = {
        LoadingHeroCard()
    }

    internal val `lambda$_416157926`: @Composable LazyItemScope.() -> Unit = {
        LoadingSummaryRow()
    }

    internal val `lambda$_2112181285`: @Composable LazyItemScope.() -> Unit = {
        LoadingFilterRow()
    }

    /**
     * The Int parameter lets this fill an indexed item slot; whatever the index, it draws one
     * LoadingMissionCard.
     */
    internal val `lambda$_778542869`: @Composable LazyItemScope.(Int) -> Unit = {
        LoadingMissionCard()
    }

    /**
     * Full-width shimmer block, 150dp tall, with 24dp rounded corners.
     */
    internal val `lambda$1921053582`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .shimmerEffect(shape = RoundedCornerShape(24.dp))
        )
    }

    /**
     * Two shimmer bars pinned to the top and bottom by SpaceBetween. The 80dp height minus 12dp
     * padding on each side leaves 56dp; the bars take 14 + 22 = 36dp, so the gap between them is
     * 20dp.
     */
    internal val `lambda$417209850`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(12.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Width is a fraction of the padded width: on a 300dp column the inner width is 276dp,
            // so this bar is about 124dp wide.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.45f)
                    .height(14.dp)
                    .shimmerEffect(shape = RoundedCornerShape(24.dp))
            )
            // The wider, taller bar, at 0.7 of the inner width (about 193dp of 276dp).
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .height(22.dp)
                    .shimmerEffect(shape = RoundedCornerShape(24.dp))
            )
        }
    }

    /**
     * Placeholder shaped like a mission card: a 178dp image block over a padded body with a title
     * block and two action bars.
     */
    internal val `lambda$_1942183230`: @Composable () -> Unit = {
        Column {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(178.dp)
                    .shimmerEffect(shape = RoundedCornerShape(24.dp))
            )

            // The 16dp padding narrows every child: on a 300dp card the rows inside get 268dp.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Top aligns the short 28dp pill with the first line of the text column instead of
                // centering it against the taller column.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    // weight(1f) gives this column whatever the fixed 10dp spacer and 76dp pill
                    // leave: 268 − 86 = 182dp on a 300dp card.
                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // At 0.62 of the weighted column (about 113dp of 182dp), this stands in
                        // for a title line.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.62f)
                                .height(20.dp)
                                .shimmerEffect(shape = RoundedCornerShape(24.dp))
                        )
                        // Full-width and 0.82-width 15dp bars stand in for two lines of
                        // description text with a ragged right edge.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(15.dp)
                                .shimmerEffect(shape = RoundedCornerShape(24.dp))
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.82f)
                                .height(15.dp)
                                .shimmerEffect(shape = RoundedCornerShape(24.dp))
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    // Fixed 76 × 28dp pill, so its size stays the same whatever the card width.
                    Box(
                        modifier = Modifier
                            .width(76.dp)
                            .height(28.dp)
                            .shimmerEffect(shape = RoundedCornerShape(24.dp))
                    )
                }
                // Adds 2dp to the 12dp spacedBy gap, so the buttons sit 14dp below the text row.
                Spacer(Modifier.height(2.dp))
                // Both bars have weight 1f, so they split what remains after the 10dp gap evenly:
                // (268 − 10) / 2 = 129dp each on a 300dp card.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(42.dp)
                            .shimmerEffect(shape = RoundedCornerShape(24.dp))
                    )
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(42.dp)
                            .shimmerEffect(shape = RoundedCornerShape(24.dp))
                    )
                }
            }
        }
    }

    /**
     * Retry content uses Icon's default size and an 8dp gap, unlike the 18dp icon and 6dp gap of
     * the mission buttons, and it sets no line limit on the label.
     */
    internal val `lambda$_485861352`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Refresh,
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.retry))
    }

    /**
     * Preview of the filled list. effect is an empty flow and the callbacks do nothing, so no
     * snackbar or action ever fires.
     */
    internal val `lambda$_1195932666`: @Composable () -> Unit = {
        CampaignMissionsScreen(
            state = CampaignMissionsUiState(
                title = "ماموریت‌ها",
                subtitle = "پویش ختم صلوات",
                missions = previewMissions(),
                filter = MissionFilter.All
            ),
            effect = emptyFlow(),
            onAction = {},
            onBackClick = {}
        )
    }

    /**
     * Loading preview: only isLoading is set besides title and subtitle, so every other field
     * keeps the CampaignMissionsUiState default.
     */
    internal val `lambda$1498365219`: @Composable () -> Unit = {
        CampaignMissionsScreen(
            state = CampaignMissionsUiState(
                title = "ماموریت‌ها",
                subtitle = "پویش ختم صلوات",
                isLoading = true
            ),
            effect = emptyFlow(),
            onAction = {},
            onBackClick = {}
        )
    }

    /**
     * Empty preview: the same All filter as the filled preview but with emptyList() for missions,
     * so the two previews differ only in the list.
     */
    internal val `lambda$90365106`: @Composable () -> Unit = {
        CampaignMissionsScreen(
            state = CampaignMissionsUiState(
                title = "ماموریت‌ها",
                subtitle = "پویش ختم صلوات",
                missions = emptyList(),
                filter = MissionFilter.All
            ),
            effect = emptyFlow(),
            onAction = {},
            onBackClick = {}
        )
    }

    /**
     * Error preview: the message goes in as a UiText.DynamicString holding literal text rather
     * than a string resource, and there is no missions list or filter.
     */
    internal val `lambda$_1639657257`: @Composable () -> Unit = {
        CampaignMissionsScreen(
            state = CampaignMissionsUiState(
                title = "ماموریت‌ها",
                subtitle = "پویش ختم صلوات",
                error = UiText.DynamicString("خطا در دریافت ماموریت‌ها")
            ),
            effect = emptyFlow(),
            onAction = {},
            onBackClick = {}
        )
    }
}
