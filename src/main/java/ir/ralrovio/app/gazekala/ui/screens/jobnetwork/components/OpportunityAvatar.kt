/*
 * Draws an owner avatar as a clipped circle of OpportunityAvatarSize holding the name's first
 * letter. When a URL is given, the remote picture loaded by Coil's AsyncImage is laid over the
 * letter.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/** Diameter of the owner avatar on cards; the card skeleton draws its placeholder at this size. */
internal val OpportunityAvatarSize = 40.dp

/**
 * The owner's round avatar: the first letter of [name] on a soft fill, covered by the picture at
 * [avatarUrl] once it loads.
 */
@Composable
fun OpportunityAvatar(
    name: String,
    avatarUrl: String?,
    modifier: Modifier = Modifier,
) {
    // The description sits on the Box, so the avatar is announced once with the name; the image
    // itself carries none.
    val description = stringResource(R.string.jn_avatar_of, name)
    Box(
        modifier = modifier
            .size(OpportunityAvatarSize)
            .clip(CircleShape)
            .background(AppTheme.extendedColors.surfaceSoft)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        // Drawn first so the image, composed later in the same Box, covers it once loaded.
        // Trimming keeps a leading space from becoming the letter, and an empty name shows no
        // letter.
        Text(
            text = name.trim().take(1),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary,
        )
        // A null or blank URL skips the image entirely and leaves the letter showing.
        if (!avatarUrl.isNullOrBlank()) {
            // matchParentSize fills the circle without changing the Box's size, and Crop fills it
            // fully, cut to the circle by the clip.
            AsyncImage(
                model = avatarUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize(),
            )
        }
    }
}
