/*
 * Draws the home screen's horizontally scrolling strip of unfinished items, with two placeholder
 * cards shown instead while loading. OngoingSection chooses between placeholders and real cards,
 * and OngoingCard sends each item to the layout for its subtype: operation, order or appointment.
 * An operation card shows a percentage ring or an icon chip, an order card shows a segmented stage
 * bar with delivery text, and an appointment card shows its slot and service. Real cards and
 * placeholders share the HomeDimens card size, so the row keeps the same height when loading ends.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.VolunteerActivism
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.LocalShipping
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.DeliveryStatus
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonCircle
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonLine
import ir.ralrovio.app.gazekala.ui.screens.home.OngoingItem
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import kotlin.math.roundToInt

/**
 * Horizontal carousel of items the user has not finished: operations, orders
 * and appointments, each shown as a card. [loading] renders placeholder cards
 * instead.
 */
@Composable
fun OngoingSection(
    items: List<OngoingItem>,
    loading: Boolean,
    onItemClick: (OngoingItem) -> Unit,
    onSeeAllClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxWidth()) {
        // While loading, takeUnless turns the callback into null and the label is null too, so the
        // header gets no see-all action until data arrives.
        HomeSectionHeader(
            title = stringResource(R.string.home_ongoing_title),
            seeAllLabel = if (loading) null else stringResource(R.string.home_ongoing_see_all),
            onSeeAll = onSeeAllClick.takeUnless { loading },
        )
        Spacer(Modifier.height(8.dp))
        // Padding the content rather than the row lets cards scroll through the side padding to
        // the screen edge, while the first and last cards still line up with the screen padding at
        // rest.
        LazyRow(
            contentPadding = PaddingValues(horizontal = HomeDimens.screenPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (loading) {
                // Exactly two placeholders; each key is built from its index, so the two stay
                // distinct, and their shared content type lets them reuse each other's
                // compositions.
                items(2, key = { "ongoing_skeleton_$it" }, contentType = { "ongoing_skeleton" }) { OngoingCardSkeleton() }
            } else {
                // Keying by item.key keeps each card's state with its item when the list changes
                // order, so keys must be unique within the list or LazyRow throws; using the
                // subclass as content type means a slot is only reused by a card of the same kind.
                items(
                    items = items,
                    key = { it.key },
                    contentType = { it::class },
                ) { item ->
                    OngoingCard(
                        item = item,
                        onClick = { onItemClick(item) },
                        modifier = Modifier
                            .width(HomeDimens.ongoingCardWidth)
                            .height(HomeDimens.ongoingCardHeight),
                    )
                }
            }
        }
    }
}

/**
 * Follows the operation card's shape, a ring-sized circle beside three text lines, at the fixed
 * card width and height so the swap to real content does not shift the layout.
 */
@Composable
internal fun OngoingCardSkeleton() {
    Row(
        modifier = Modifier
            .width(HomeDimens.ongoingCardWidth)
            .height(HomeDimens.ongoingCardHeight)
            .homeCard()
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SkeletonCircle(HomeDimens.progressRing)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            SkeletonLine(fraction = 0.45f, height = 11.dp)
            SkeletonLine(fraction = 0.9f, height = 14.dp)
            SkeletonLine(fraction = 0.6f, height = 11.dp)
        }
    }
}

/**
 * The caller's modifier, which carries the card size, passes unchanged to whichever layout matches
 * the item's subtype.
 */
@Composable
fun OngoingCard(item: OngoingItem, onClick: () -> Unit, modifier: Modifier = Modifier) {
    when (item) {
        is OngoingItem.Operation -> OperationCard(item, onClick, modifier)
        is OngoingItem.Order -> OrderCard(item, onClick, modifier)
        is OngoingItem.Appointment -> AppointmentCard(item, onClick, modifier)
    }
}

/**
 * Clipping comes before background and clickable, so both the gold fill and the press feedback
 * follow the tile shape.
 */
@Composable
private fun OperationCard(operation: OngoingItem.Operation, onClick: () -> Unit, modifier: Modifier) {
    val ext = AppTheme.extendedColors
    Row(
        modifier = modifier
            .clip(HomeDimens.tileShape)
            .background(ext.goldContainer)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Progress ring when we know how complete it is; an icon chip otherwise.
        val progress = operation.progress
        // A null progress means completeness is unknown, so the chip takes the ring's size and the
        // text column starts in the same place either way.
        if (progress != null) {
            ProgressRing(progress)
        } else {
            IconChip(
                imageVector = Icons.Outlined.VolunteerActivism,
                tint = ext.onGoldContainer,
                background = ext.card,
                size = HomeDimens.progressRing,
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.home_ongoing_operation_label, operation.rewardAmount),
                color = ext.onGoldContainer,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = operation.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // When daysLeft is null, both the spacer and the text are left out, not just the text.
            operation.daysLeft?.let { daysLeft ->
                Spacer(Modifier.height(4.dp))
                Text(
                    text = when (daysLeft) {
                        // Zero gets its own last-day string; any other count goes to the plural
                        // resource as both the quantity and the format argument, so 3 picks the
                        // "other" form and prints 3.
                        0 -> stringResource(R.string.home_ongoing_last_day)
                        else -> pluralStringResource(R.plurals.home_ongoing_days_left, daysLeft, daysLeft)
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun ProgressRing(fraction: Float) {
    val goldTrack = AppTheme.extendedColors.goldTrack
    val primary = MaterialTheme.colorScheme.primary
    // The fraction is rounded to a whole percent only for the label, so 0.427 becomes 42.7 and
    // shows as 43, while the arc still uses the exact fraction.
    val percent = (fraction * 100).roundToInt()
    Box(Modifier.size(HomeDimens.progressRing), contentAlignment = Alignment.Center) {
        // Both arcs share the same inset box; the full-circle track is drawn first so the progress
        // arc paints over it, starting at -90 degrees (twelve o'clock) and sweeping clockwise, so
        // 0.25 reaches three o'clock.
        Canvas(Modifier.fillMaxSize()) {
            // A stroke is centred on its path, so the arc box is inset by half the stroke width on
            // every side to keep the stroke inside the canvas. At 12 px of stroke on a 60 px
            // canvas, the arc box is 48 by 48 at (6, 6) and the stroke's outer edge touches 0 and
            // 60.
            val strokeWidth = 6.dp.toPx()
            val inset = strokeWidth / 2
            val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)
            // Track
            drawArc(
                color = goldTrack,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = Offset(inset, inset),
                size = arcSize,
                style = Stroke(width = strokeWidth),
            )
            // Progress
            drawArc(
                color = primary,
                startAngle = -90f,
                sweepAngle = 360f * fraction,
                useCenter = false,
                topLeft = Offset(inset, inset),
                size = arcSize,
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
            )
        }
        // The Box centres this label inside the ring.
        Text(
            text = stringResource(R.string.home_percent, percent),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.Black,
        )
    }
}

@Composable
private fun OrderCard(order: OngoingItem.Order, onClick: () -> Unit, modifier: Modifier) {
    // The clickable comes before the padding, so the whole padded card reacts to taps, not just
    // the inner content.
    Column(
        modifier = modifier
            .homeCard()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    ) {
        OngoingCardTitle(
            icon = { OngoingIcon(Icons.Rounded.LocalShipping) },
            text = stringResource(order.status.titleRes()),
        )
        // The bar always has ORDER_STAGE_COUNT segments, whatever the stage value is.
        StageBar(order.stage, OngoingItem.ORDER_STAGE_COUNT, Modifier.fillMaxWidth())
        // etaDays maps 0 to today, 1 to tomorrow, and anything else, such as 5, to the plural
        // in-days string; null leaves eta null.
        val eta = order.etaDays?.let { days ->
            when (days) {
                0 -> stringResource(R.string.home_eta_today)
                1 -> stringResource(R.string.home_eta_tomorrow)
                else -> pluralStringResource(R.plurals.home_eta_in_days, days, days)
            }
        }
        // The item count always appears, and the ETA is appended through a second format string
        // only when one was built above.
        Text(
            text = if (eta != null) {
                stringResource(R.string.home_ongoing_order_meta_eta, order.itemCount, eta)
            } else {
                stringResource(R.string.home_ongoing_order_meta, order.itemCount)
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Shipped maps to the generic order title resource, and each other status maps to its own string.
 */
private fun DeliveryStatus.titleRes(): Int = when (this) {
    DeliveryStatus.Processing -> R.string.home_ongoing_order_processing
    DeliveryStatus.Packed -> R.string.home_ongoing_order_packed
    DeliveryStatus.Shipped -> R.string.home_ongoing_order_title
    DeliveryStatus.Delivered -> R.string.home_ongoing_order_delivered
    DeliveryStatus.Cancelled -> R.string.home_ongoing_order_cancelled
}

/** Segmented stage progress; segments up to and including [stage] are filled. */
@Composable
private fun StageBar(stage: Int, total: Int, modifier: Modifier = Modifier) {
    val primary = MaterialTheme.colorScheme.primary
    val track = AppTheme.extendedColors.track
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Stage is compared with a zero-based index, so stage 1 with four segments fills the first
        // two; a negative stage fills none, and any stage at or above total minus one fills all.
        repeat(total) { index ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(if (index <= stage) primary else track),
            )
        }
    }
}

/**
 * The slot label goes in the title line; service and specialist share a two-line meta text that
 * ends in an ellipsis if it runs longer.
 */
@Composable
private fun AppointmentCard(appointment: OngoingItem.Appointment, onClick: () -> Unit, modifier: Modifier) {
    Column(
        modifier = modifier
            .homeCard()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    ) {
        OngoingCardTitle(
            icon = { OngoingIcon(Icons.Rounded.CalendarMonth) },
            text = stringResource(R.string.home_ongoing_appointment_title, appointment.slotLabel),
        )
        Text(
            text = stringResource(
                R.string.home_ongoing_appointment_meta,
                appointment.serviceName,
                appointment.specialistName,
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Small title row shared by the order and appointment cards. */
@Composable
private fun OngoingCardTitle(
    icon: @Composable () -> Unit,
    text: String,
) {
    // The icon keeps its own size and the title fills the rest of the row, wrapping to at most two
    // lines.
    Row(verticalAlignment = Alignment.CenterVertically) {
        icon()
        Spacer(Modifier.width(10.dp))
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * No size is passed to IconChip here, so order and appointment icons use its default size, unlike
 * the ring-sized chip on operation cards.
 */
@Composable
internal fun OngoingIcon(vector: ImageVector) {
    IconChip(
        imageVector = vector,
        tint = MaterialTheme.colorScheme.primary,
        background = AppTheme.extendedColors.navIndicator,
    )
}
