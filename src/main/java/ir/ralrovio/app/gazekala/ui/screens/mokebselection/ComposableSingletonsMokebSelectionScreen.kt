package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * Cached composable contents for the mokeb-selection screen.
 *
 * - [selectionBackIconLambda]: back navigation icon.
 * - [selectionAddNewTextLambda]: add-new button label.
 * - [selectionAddIconLambda]: add-new button icon.
 */

/** Back arrow icon with its content description. */
internal val selectionBackIconLambda: @Composable () -> Unit =
    @Composable {
        // The AutoMirrored arrow flips in right-to-left layouts, so back points the correct way
        // for RTL text.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.mokeb_selection_cd_back),
        )
    }

/** Bold "add new" label. */
internal val selectionAddNewTextLambda: @Composable () -> Unit =
    @Composable {
        // The label is resolved through stringResource during composition, so it follows the
        // current locale.
        Text(
            text = stringResource(R.string.mokeb_selection_action_add_new),
            fontWeight = FontWeight.Bold,
        )
    }

/** 20dp add icon without a content description. */
internal val selectionAddIconLambda: @Composable () -> Unit =
    @Composable {
        // A null content description makes the icon decorative, so accessibility services do not
        // announce it.
        Icon(Icons.Filled.Add, null, Modifier.size(20.dp))
    }
