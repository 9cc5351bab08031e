/*
 * Shows one of three states for the home banner strip: a placeholder, an error line with a retry
 * button, or the slider. The checks run in order, so loading wins over an error. An error is shown
 * only when there are no banners to show. When a load fails but earlier banners remain, the slider
 * keeps showing those banners and the error text is not displayed. With no error and an empty
 * list, the slider still receives that empty list.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox
import ir.ralrovio.app.gazekala.ui.screens.home.model.HomeBanner

/**
 * The banner slider with its loading placeholder and its error line with retry. Nothing shows
 * when loading ended with no banners and no error.
 */
@Composable
fun HomeBannerSection(
    isLoading: Boolean,
    banners: List<HomeBanner>,
    error: String?,
    onRetry: () -> Unit,
    onBannerClick: (HomeBanner) -> Unit,
    modifier: Modifier = Modifier,
) {
    when {
        // Checked first, so a reload hides both the old banners and any old error behind the
        // 170.dp placeholder until loading ends.
        isLoading -> SkeletonBox(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .height(170.dp),
        )
        // Needs both an error and an empty list; an error with cached banners falls through to the
        // slider.
        error != null && banners.isEmpty() -> Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = error,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // onRetry is passed straight through; the caller decides what retrying reloads.
            TextButton(onClick = onRetry, content = ComposableSingletonsHomeBannerSection.retryLabel)
        }
        else -> HomeBannerSlider(banners = banners, modifier = modifier, onBannerClick = onBannerClick)
    }
}
