/*
 * Fixed composable content for the pending confirmations screen's action buttons. Each value has a
 * RowScope receiver, so it can be passed directly as a button's row content and is built once
 * rather than on every call.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.Text

internal val RetryLabel: @Composable RowScope.() -> Unit = { Text("تلاش مجدد") }

/**
 * Icon, a 4 dp spacer and then the label are laid out in the row's start-to-end order. The 18 dp
 * size and null contentDescription keep the icon decorative beside its text.
 */
internal val RejectButtonContent: @Composable RowScope.() -> Unit = { Icon(Icons.Filled.Close, contentDescription = null, modifier = Modifier.size(18.dp)); Spacer(Modifier.width(4.dp)); Text("رد") }

internal val ConfirmButtonContent: @Composable RowScope.() -> Unit = { Icon(Icons.Filled.Done, contentDescription = null, modifier = Modifier.size(18.dp)); Spacer(Modifier.width(4.dp)); Text("تایید") }
