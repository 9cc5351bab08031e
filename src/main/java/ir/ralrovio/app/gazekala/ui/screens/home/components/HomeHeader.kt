/*
 * Builds the top of the new home and its search pill. The header row shows an avatar, a greeting
 * picked by the hour, the user's name, and two icon buttons for notifications and the cart. Their
 * badges come from the unread flag and the cart count. HeaderButton gives both buttons the shared
 * card surface and a spoken label. HomeSearchField is only a clickable pill: it reports a tap
 * through onClick and takes no text input.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonLine
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import java.util.Calendar

/**
 * Avatar, greeting and name, then the notifications and cart buttons. Until [isReady] the name
 * line is a placeholder; a null name shows the greeting alone.
 */
@Composable
fun HomeHeader(
    userName: String?,
    userAvatarUrl: String?,
    isReady: Boolean,
    hasUnreadNotifications: Boolean,
    cartItemCount: Int,
    onNotificationsClick: () -> Unit,
    onCartClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once per composition and shared by the avatar colours below.
    val ext = AppTheme.extendedColors
    // The greeting follows the hour when the header is first composed.
    val greetingRes = remember {
        // The hour is read from the device clock on the 24-hour scale. The else branch covers 21
        // to 23 and 0 to 4, so 4 and 21 both give the night greeting, while 5 gives morning.
        when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            in 5..11 -> R.string.home_greeting_morning
            in 12..16 -> R.string.home_greeting_noon
            in 17..20 -> R.string.home_greeting_evening
            else -> R.string.home_greeting_night
        }
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = HomeDimens.screenPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Stacks the photo over the letter avatar at the same size, so the letter shows wherever
        // the image draws nothing.
        Box(contentAlignment = Alignment.Center) {
            // A null name becomes an empty string, which gives a plain coloured circle with no
            // letter.
            LetterAvatar(
                name = userName.orEmpty(),
                size = HomeDimens.avatar,
                containerColor = ext.emerald,
                contentColor = ext.goldOnEmerald,
            )
            // A null or blank URL skips the image request entirely.
            if (!userAvatarUrl.isNullOrBlank()) {
                AsyncImage(
                    model = userAvatarUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(HomeDimens.avatar)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = stringResource(greetingRes),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                maxLines = 1,
            )
            // Not ready shows the placeholder even if a name is present. Once ready, a null name
            // adds nothing, leaving the greeting alone.
            when {
                !isReady -> {
                    Spacer(Modifier.height(6.dp))
                    SkeletonLine(height = 16.dp, fraction = 0.5f)
                }
                userName != null -> Text(
                    text = userName,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The spoken label changes with the unread flag, so screen readers announce unread
        // notifications. The unread state also shows an 8.dp error-coloured dot as the badge.
        HeaderButton(
            icon = Icons.Outlined.NotificationsNone,
            label = stringResource(
                if (hasUnreadNotifications) R.string.home_notifications_unread else R.string.home_notifications
            ),
            badge = if (hasUnreadNotifications) {
                {
                    Box(
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.error)
                    )
                }
            } else null,
            onClick = onNotificationsClick,
        )
        Spacer(Modifier.width(8.dp))
        // The cart badge appears only for a count above zero; CountBadge caps the number it shows
        // at "99+".
        HeaderButton(
            icon = Icons.Outlined.ShoppingCart,
            label = stringResource(R.string.nav_cart),
            badge = if (cartItemCount > 0) ({ CountBadge(cartItemCount) }) else null,
            onClick = onCartClick,
        )
    }
}

/**
 * The label is set on the whole box while the icon's own description is null, so screen readers
 * read the label once for the button.
 */
@Composable
private fun HeaderButton(
    icon: ImageVector,
    label: String,
    badge: (@Composable () -> Unit)?,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(HomeDimens.headerButton)
            .homeCard(HomeDimens.buttonShape)
            .clickable(role = Role.Button, onClick = onClick)
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) {
        // Without a badge, the icon is drawn directly instead of inside an empty BadgedBox.
        if (badge != null) {
            BadgedBox(badge = { badge() }) {
                Icon(icon, null, tint = MaterialTheme.colorScheme.onSurface)
            }
        } else {
            Icon(icon, null, tint = MaterialTheme.colorScheme.onSurface)
        }
    }
}

/** A search pill that only opens the search screen; typing happens there. */
@Composable
fun HomeSearchField(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier order matters. The outer padding sets a margin outside the card. homeCard clips
    // before clickable, so the ripple stays inside buttonShape. The last padding insets the icon
    // and text inside the card.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = HomeDimens.screenPadding)
            .height(HomeDimens.searchHeight)
            .homeCard(HomeDimens.buttonShape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Search, null, tint = AppTheme.extendedColors.searchPillContent)
        Spacer(Modifier.width(10.dp))
        Text(
            text = stringResource(R.string.home_search_placeholder),
            color = AppTheme.extendedColors.searchPillContent,
            fontSize = 14.sp,
            maxLines = 1,
        )
    }
}
