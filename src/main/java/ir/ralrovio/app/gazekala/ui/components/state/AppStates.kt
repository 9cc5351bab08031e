/*
 * Three full-area placeholder states share one set of private building blocks: empty, load error
 * and network error. The blocks are a padded centred column, a tinted icon disc, a centred title
 * with an optional message, and an outlined retry button. Each public state only chooses the icon,
 * tint, texts and action and passes them to these blocks, so spacing and typography match across
 * states. The network title and the retry label come from string resources.
 */
package ir.ralrovio.app.gazekala.ui.components.state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

/**
 * Nothing to show: an optional [icon], the [title], an optional [message] and, when both
 * [actionLabel] and [onAction] are given, an action button.
 */
@Composable
fun AppEmptyState(
    title: String,
    modifier: Modifier = Modifier,
    message: String? = null,
    icon: ImageVector? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    StateColumn(modifier = modifier) {
        // The empty state tints with primary, while both failure states use the error colour.
        if (icon != null) StateIcon(icon = icon, tint = MaterialTheme.colorScheme.primary)
        StateTexts(title = title, message = message)
        // A button needs both a label and a callback; if only one is given, no button appears.
        if (actionLabel != null && onAction != null) {
            AppButton(text = actionLabel, onClick = onAction)
        }
    }
}

/** A load failed: the [message] and a retry button. */
@Composable
fun AppErrorState(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    StateColumn(modifier = modifier) {
        StateIcon(icon = Icons.Outlined.ErrorOutline, tint = MaterialTheme.colorScheme.error)
        // The message becomes the title, so a load error shows one bold line and no body text.
        StateTexts(title = message, message = null)
        RetryButton(onClick = onRetry)
    }
}

/** The network could not be reached: a titled [errorMessage] and a retry button. */
@Composable
fun AppNetworkErrorState(
    errorMessage: String,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    StateColumn(modifier = modifier) {
        StateIcon(icon = Icons.Outlined.WifiOff, tint = MaterialTheme.colorScheme.error)
        // The title is a fixed resource, and errorMessage is shown under it as the body text.
        StateTexts(title = stringResource(R.string.network_error_title), message = errorMessage)
        RetryButton(onClick = onRetryClick)
    }
}

@Composable
private fun StateColumn(modifier: Modifier, content: @Composable () -> Unit) {
    // The caller's modifier is applied before the lg padding, so any size the caller sets includes
    // that padding. The icon, texts and button are spaced md apart.
    Column(
        modifier = modifier.padding(AppSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
    }
}

@Composable
private fun StateIcon(icon: ImageVector, tint: Color) {
    // A 40dp icon in a 72dp disc of its own colour at 10%.
    Box(
        modifier = Modifier
            .size(72.dp)
            .clip(CircleShape)
            .background(tint.copy(alpha = 0.10f)),
        contentAlignment = Alignment.Center,
    ) {
        // A 40dp icon centred in the 72dp disc leaves a 16dp tinted ring on each side: (72 − 40) /
        // 2 = 16.
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(40.dp), tint = tint)
    }
}

@Composable
private fun StateTexts(title: String, message: String?) {
    // Title and message sit xs apart, tighter than the md gap between the column's blocks, so they
    // read as one group.
    Column(
        verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // A null message leaves the title alone, with no empty line under it.
        if (message != null) {
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun RetryButton(onClick: () -> Unit) {
    // The retry button is outlined, unlike the filled AppButton that the empty state uses for its
    // action.
    OutlinedButton(onClick = onClick) {
        Text(text = stringResource(R.string.retry))
    }
}
