/*
 * Renders the review step for an already resolved mokeb as a full-height column: a scrolling area
 * holding an identity card, an optional details card and a note, followed by a primary button and
 * a row of text actions pinned beneath it. The caller supplies the mokeb, its state and city, and
 * the loading and skip flags, and learns what the user chose only through the three callbacks. The
 * pane holds no state of its own beyond the scroll position and a remembered servant string. While
 * isLoading is true every action is disabled and the primary button shows a spinner in place of
 * its label.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse
import ir.ralrovio.app.gazekala.ui.components.EightPointStar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppDimensions
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.util.fullNameOf

/**
 * The mokeb review screen: the resolved mokeb presented as a star-flecked
 * emerald identity card (badge, mosque tile, name, location), an info card
 * (servants, address), the join note, and the join / change / skip actions.
 */
@Composable internal fun MokebReviewPane(
    mokeb: Mokebes,
    state: StateResponse,
    city: CityResponse,
    isLoading: Boolean,
    showSkip: Boolean,
    onConfirm: () -> Unit,
    onChangeMokeb: () -> Unit,
    onSkip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // servantNames maps and filters every owner, so its result is cached; remember is keyed on
    // mokeb, so a different or unequal Mokebes value recomputes it, while recompositions caused
    // only by isLoading or showSkip changes reuse the cached string.
    val servants = remember(mokeb) { mokeb.servantNames() }
    // A null address becomes empty and surrounding whitespace is dropped, so an address made only
    // of spaces counts as absent in the checks below and in the details card.
    val address = mokeb.address.orEmpty().trim()

    // The horizontal padding sits on this outer column, so the scrolling content, the button and
    // the action row all share the same side edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = AppSpacing.md),
    ) {
        // weight(1f) gives this column all the height left after the button and the action row
        // have been measured, and verticalScroll lets long content scroll inside that space while
        // the actions stay at the bottom of the screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(top = AppSpacing.xs, bottom = AppSpacing.md),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            MokebIdentityCard(
                name = mokeb.name,
                state = state.name,
                city = city.name,
            )
            // The whole card is skipped when both texts are empty, so no empty bordered box is
            // drawn; for example, a mokeb with no named owners and an address of "  " gets only
            // the identity card and the note.
            if (servants.isNotEmpty() || address.isNotEmpty()) {
                MokebDetailsCard(servants = servants, address = address)
            }
            JoinNote()
        }

        // With enabled tied to !isLoading, onConfirm cannot fire again while a request is in
        // flight. The disabled container keeps the primary colour at 70% alpha rather than the
        // default disabled tint, so the button stays recognisably primary while the spinner shows.
        Button(
            onClick = onConfirm,
            enabled = !isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimensions.buttonHeight),
            shape = AppShapes.button,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                disabledContainerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f),
            ),
        ) {
            // The spinner takes the place of both the label and the arrow inside the same button,
            // whose height is fixed by its own modifier, so the layout does not jump when loading
            // starts or stops.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(
                    text = stringResource(R.string.mokeb_review_action_join),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold,
                    color = MaterialTheme.colorScheme.onPrimary,
                )
                Spacer(Modifier.width(AppSpacing.sm))
                // The auto-mirrored arrow is flipped under a right-to-left layout direction, so it
                // points in the reading direction in RTL locales.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }

        // Both text buttons carry weight(1f): with skip shown they split the row into equal halves
        // on either side of the divider, and without it the change button takes the full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppSpacing.xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(
                onClick = onChangeMokeb,
                enabled = !isLoading,
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = stringResource(R.string.mokeb_review_action_change),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The divider and the skip action appear together, only when the caller passes
            // showSkip; like the other actions, skip is disabled while loading.
            if (showSkip) {
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(20.dp)
                        .background(AppTheme.extendedColors.hairline),
                )
                TextButton(
                    onClick = onSkip,
                    enabled = !isLoading,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = stringResource(R.string.mokeb_review_action_skip),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/** The emerald identity card — the screen's hero. */
@Composable private fun MokebIdentityCard(
    name: String,
    state: String,
    city: String,
) {
    // Read once so every part of the card draws from the same extended palette.
    val extendedColors = AppTheme.extendedColors

    // clip comes before background, so both the emerald fill and the stars drawn later are cut to
    // the xl shape. The stars are declared before the content column, so they sit behind it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.xl)
            .background(extendedColors.emerald),
        contentAlignment = Alignment.TopStart,
    ) {
        // offset follows layout direction, so this 120dp star, aligned to the top-end corner,
        // moves 28dp toward the end edge and 28dp up. Part of it falls outside the box and is cut
        // off by the clip, leaving only a corner fragment visible.
        EightPointStar(
            color = extendedColors.goldOnEmerald.copy(alpha = 0.16f),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 28.dp, y = (-28).dp)
                .size(120.dp),
        )
        // A smaller, fainter star is pushed 20dp toward the start edge and 24dp down past the
        // bottom-start corner, so it is clipped in the same way as the first.
        EightPointStar(
            color = extendedColors.goldOnEmerald.copy(alpha = 0.1f),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = (-20).dp, y = 24.dp)
                .size(72.dp),
        )

        // The 18dp padding applies to the content only, not to the stars, which are positioned
        // against the box edges.
        Column(modifier = Modifier.padding(18.dp)) {
            // The badge pill.
            Row(
                modifier = Modifier
                    .clip(AppShapes.pill)
                    .background(extendedColors.onEmerald.copy(alpha = 0.12f))
                    .padding(start = 4.dp, top = 4.dp, end = 10.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An 18dp gold circle holding a 12dp check tinted emerald, so the check reads as
                // cut out of the card colour.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(18.dp)
                        .background(extendedColors.goldOnEmerald, CircleShape),
                ) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = extendedColors.emerald,
                    )
                }
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.mokeb_review_badge),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    color = extendedColors.onEmerald,
                )
            }

            Spacer(Modifier.height(14.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // Mosque tile.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(60.dp)
                        .clip(AppShapes.md)
                        .background(extendedColors.onEmerald.copy(alpha = 0.14f))
                        .border(
                            width = 1.dp,
                            color = extendedColors.goldOnEmerald.copy(alpha = 0.35f),
                            shape = AppShapes.md,
                        ),
                ) {
                    // The drawable is tinted with onEmerald through a colour filter, so its own
                    // colours are replaced and it matches the text on the card.
                    Image(
                        painter = painterResource(R.drawable.ic_mosque),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        colorFilter = ColorFilter.tint(extendedColors.onEmerald),
                    )
                }

                Spacer(Modifier.width(14.dp))

                // weight(1f) gives the name and location whatever width is left beside the 60dp
                // tile and the 14dp spacer, so long text ellipsizes instead of pushing the tile
                // off the card.
                Column(modifier = Modifier.weight(1f)) {
                    // The name may wrap to two lines before it is ellipsized; its 27sp line height
                    // sets the spacing between those two lines.
                    Text(
                        text = name,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Black,
                        lineHeight = 27.sp,
                        color = extendedColors.onEmerald,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(Modifier.height(AppSpacing.xs))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = Icons.Filled.LocationOn,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = extendedColors.goldOnEmerald,
                        )
                        Spacer(Modifier.width(AppSpacing.xs))
                        // State and city are passed as format arguments in that order, and the
                        // result is held to a single ellipsized line.
                        Text(
                            text = stringResource(R.string.mokeb_review_location, state, city),
                            fontSize = 12.sp,
                            color = extendedColors.onEmerald.copy(alpha = 0.85f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}

/** The servant + address info rows under the identity card. */
@Composable private fun MokebDetailsCard(
    servants: String,
    address: String,
) {
    val extendedColors = AppTheme.extendedColors
    // The same shape is used for clip and border, so the 1dp border follows the rounded corners of
    // the background.
    val shape = AppShapes.card

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(extendedColors.card)
            .border(1.dp, extendedColors.cardBorder, shape),
    ) {
        // Each row is shown only for non-empty text; the caller already trimmed the address, so
        // blank values never reach a row.
        if (servants.isNotEmpty()) {
            DetailRow(
                icon = Icons.Filled.Person,
                label = stringResource(R.string.mokeb_review_servant),
                value = servants,
                maxLines = 1,
            )
        }
        // The divider appears only when both rows are shown. Its 62dp start inset equals the row's
        // 14dp padding plus the 36dp icon tile plus the 12dp spacer, so the line begins under the
        // text column rather than under the icon.
        if (servants.isNotEmpty() && address.isNotEmpty()) {
            HorizontalDivider(
                modifier = Modifier.padding(
                    start = 62.dp,
                    end = AppSpacing.md,
                ),
                color = extendedColors.hairline,
            )
        }
        if (address.isNotEmpty()) {
            // The address may wrap to two lines, while the servant list in the row above is held
            // to one.
            DetailRow(
                icon = Icons.Filled.LocationOn,
                label = stringResource(R.string.mokeb_review_address),
                value = address,
                maxLines = 2,
            )
        }
    }
}

/** One labelled detail row — icon tile, label + value. */
@Composable private fun DetailRow(
    icon: ImageVector,
    label: String,
    value: String,
    maxLines: Int,
) {
    // fillMaxWidth together with the weighted text column below keeps the icon tiles of stacked
    // rows aligned at the same x position.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 36dp tile keeps every row's text starting at the same offset, whatever the icon.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.55f)),
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                fontSize = 11.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // maxLines comes from the caller and overflow ellipsizes, so each row type sets its
            // own line limit.
            Text(
                text = value,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 20.sp,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** The join note shown above the actions. */
@Composable private fun JoinNote() {
    val extendedColors = AppTheme.extendedColors

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.md)
            .background(extendedColors.goldContainer)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The star is drawn filled at 18dp in the note's text colour, so the icon and the text
        // share one tint.
        IconStar8(
            size = 18.dp,
            color = extendedColors.onGoldContainer,
            filled = true,
        )
        Spacer(Modifier.width(10.dp))
        // No maxLines is set, so the note wraps in full instead of being truncated, and the
        // rounded container grows to fit it.
        Text(
            text = stringResource(R.string.mokeb_review_note),
            fontSize = 12.sp,
            lineHeight = 19.sp,
            color = extendedColors.onGoldContainer,
        )
    }
}

/** The mosque's servant names, "، " separated. */
fun Mokebes.servantNames(): String =
    owners.orEmpty()
        .map { fullNameOf(*arrayOf(it.name, it.family)) }
        .filter { it.isNotBlank() }
        .joinToString("، ")
