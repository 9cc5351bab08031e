/*
 * Draws a full-width top bar whose background comes from a brush painted on an outer box, with a
 * transparent Material 3 TopAppBar laid on top. The title slot shows an optional circular logo
 * followed by text, either left-aligned or centred. The navigation slot shows a back arrow, and
 * caller-supplied actions fill the trailing slot. A back tap goes to the caller's handler if one
 * is given, otherwise to the activity's back dispatcher.
 */
package ir.ralrovio.app.gazekala.ui.components

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R

/**
 * Defaults are evaluated in order, so showLogo follows the passed showBack: a screen without a
 * back arrow shows the logo unless told otherwise. In dark mode the default container colour is
 * the theme background at 85% alpha. The caller's modifier goes to the TopAppBar, not to the outer
 * box.
 */
@Composable
fun AppToolbar(
    title: String = "",
    titleRes: Int = 0,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    showLogo: Boolean = !showBack,
    logoRes: Int? = null,
    onBackClick: (() -> Unit)? = null,
    isDark: Boolean = false,
    containerColor: Color = if (isDark) MaterialTheme.colorScheme.background.copy(alpha = 0.85f) else MaterialTheme.colorScheme.background,
    centerTitle: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // This is null when no back-dispatcher owner is provided, in which case a back tap with no
    // custom handler does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // A nonzero titleRes always wins over title; 0 means no resource. With both left at their
    // defaults, the title is empty.
    val resolvedTitle = if (titleRes != 0) stringResource(titleRes) else title
    // The brush is rebuilt only when isDark or containerColor changes. In dark mode it fades
    // downward to 0.7 times the top alpha, so with the default 0.85 the bottom edge is at 0.595.
    val brush = remember(isDark, containerColor) {
        if (isDark) {
            Brush.verticalGradient(
                colors = listOf(
                    containerColor,
                    containerColor.copy(alpha = containerColor.alpha * 0.7f)
                )
            )
        } else {
            // Two equal stops give a flat fill, which keeps the same Brush type in both modes.
            Brush.verticalGradient(
                colors = listOf(
                    containerColor,
                    containerColor
                )
            )
        }
    }
    // statusBarsPadding comes after background, so the brush also paints behind the status bar
    // while the bar's content sits below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(brush)
            .statusBarsPadding()
    ) {
        Column {
            // Both the normal and the scrolled container colours are transparent, so the box's
            // brush shows through in every scroll state.
            TopAppBar(
                title = {
                    // A centred title spans the slot left between the navigation icon and actions.
                    Row(
                        modifier = if (centerTitle) Modifier.fillMaxWidth() else Modifier,
                        horizontalArrangement = if (centerTitle) Arrangement.Center else Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (showLogo) {
                            // A null logoRes falls back to the app's ic_logo drawable. It is
                            // clipped to a 44dp circle, and the empty description keeps
                            // accessibility services from announcing it.
                            Image(
                                painter = painterResource(logoRes ?: R.drawable.ic_logo),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(44.dp)
                                    .clip(CircleShape)
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                        Text(
                            text = resolvedTitle,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }
                },
                modifier = modifier,
            navigationIcon = {
                if (showBack) {
                    IconButton(onClick = {
                        // Without a custom handler, fall back to the system back dispatcher
                        if (onBackClick != null) {
                            onBackClick()
                        } else {
                            // The safe call turns a missing dispatcher into a no-op instead of a
                            // crash.
                            dispatcher?.onBackPressed()
                        }
                    }) {
                        // The auto-mirrored arrow flips to point right in right-to-left layouts.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                        }
                    }
                },
                actions = actions,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                    navigationIconContentColor = MaterialTheme.colorScheme.onSurface,
                    titleContentColor = MaterialTheme.colorScheme.onSurface,
                    actionIconContentColor = MaterialTheme.colorScheme.onSurface
                )
            )
        }
    }
}
