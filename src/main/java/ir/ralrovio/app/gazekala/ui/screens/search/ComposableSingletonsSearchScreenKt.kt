/*
 * Provides four fixed pieces of search-screen UI: a back arrow, the field placeholder, a leading
 * search icon and a trailing clear icon. Each is wrapped once by composableLambdaInstance under
 * its own constant key, so every reference reuses the same object across recompositions. Text
 * comes from string resources and colors from MaterialTheme, both read when the lambda runs, so
 * locale and theme changes still apply.
 */
package ir.ralrovio.app.gazekala.ui.screens.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/** Slots of the search screen that capture nothing, so each is one shared instance. */
internal object `ComposableSingletons$SearchScreenKt` {
    /** Back-navigation icon. */
    internal val `lambda$-1707102032` =
        composableLambdaInstance(
            -1707102032,
            false,
            @Composable {
                // The auto-mirrored arrow flips in right-to-left layouts, and the resource
                // description lets screen readers announce it.
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                    contentDescription = stringResource(R.string.back),
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            },
        )

    /** Search field placeholder. */
    internal val `lambda$-1456472563` =
        composableLambdaInstance(
            -1456472563,
            false,
            @Composable {
                // The placeholder uses onSurfaceVariant, the lower-emphasis color shared with both
                // field icons, while the back icon uses onSurface.
                Text(
                    text = stringResource(R.string.search_placeholder),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
        )

    /** Search field leading search icon. */
    internal val `lambda$-2130539348` =
        composableLambdaInstance(
            -2130539348,
            false,
            @Composable {
                // A null contentDescription marks this icon as decorative, so accessibility
                // services skip it.
                Icon(
                    imageVector = Icons.Outlined.Search,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
        )

    /** Search field trailing clear icon. */
    internal val `lambda$656582066` =
        composableLambdaInstance(
            656582066,
            false,
            @Composable {
                // Unlike the leading icon, this one gets a resource description, so screen readers
                // announce it.
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = stringResource(R.string.search_clear),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
        )
}
