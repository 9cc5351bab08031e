/*
 * Renders the zekr counter from ZekrCounterState and turns every user change into a
 * ZekrCounterAction. It keeps only two visibility flags of its own, for the settings panel and the
 * picker dialog. The card's increment, decrement and reset map straight to actions, while its
 * new-zekr callback only opens the picker; the choice itself goes out as SelectZekr.
 * ZekrSettingsCard holds a local draft of the goal text and sends UpdateGoal only when its save
 * icon is tapped. Any change to the counter therefore shows up only after the caller passes a new
 * state.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.components.ZekrCounterCard
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.components.ZekrCounterCardMode
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.model.ZekrCounterState

/**
 * Stateless zekr counter screen: the counter card, a settings panel (daily goal, haptics) behind
 * the settings action and a zekr picker behind the card's new-zekr button. Every change is sent
 * as a [ZekrCounterAction].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZekrCounterScreen(
    state: ZekrCounterState,
    snackbarHostState: SnackbarHostState,
    onAction: (ZekrCounterAction) -> Unit,
    onBackClick: () -> Unit,
) {
    // rememberSaveable keeps both flags across configuration changes and process recreation, so an
    // open panel or dialog stays open after rotation.
    var showSettings by rememberSaveable { mutableStateOf(false) }
    var showPicker by rememberSaveable { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsZekrCounterScreen.titleText,
                navigationIcon = {
                    IconButton(onClick = onBackClick, content = ComposableSingletonsZekrCounterScreen.backIcon)
                },
                actions = {
                    IconButton(
                        onClick = { showSettings = !showSettings },
                        content = ComposableSingletonsZekrCounterScreen.settingsIcon
                    )
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The settings panel is composed above the counter card inside the same scrolling
            // column. The top-bar action toggles it, so tapping that action again hides it.
            if (showSettings) {
                ZekrSettingsCard(
                    goal = state.goal,
                    isHapticEnabled = state.isHapticEnabled,
                    onAction = onAction
                )
            }
            // Full mode is required here because the card's new-zekr button is the only way to
            // open the picker.
            ZekrCounterCard(
                title = state.selectedZekr.title,
                arabicText = state.selectedZekr.arabicText,
                totalCount = state.totalCount,
                todayCount = state.todayCount,
                goal = state.goal,
                progress = state.progress,
                onIncrement = { onAction(ZekrCounterAction.Increment) },
                onDecrement = { onAction(ZekrCounterAction.Decrement) },
                onReset = { onAction(ZekrCounterAction.Reset) },
                onNewZekr = { showPicker = true },
                mode = ZekrCounterCardMode.Full
            )
        }
    }

    // The dialog sits outside the Scaffold and is driven only by showPicker; dismissing it, or
    // pressing its back button, just clears the flag and sends no action.
    if (showPicker) {
        AlertDialog(
            onDismissRequest = { showPicker = false },
            title = { Text(stringResource(R.string.select_zekr)) },
            text = {
                Column {
                    // Each row is clickable as a whole. Every zekr in availableAzkar gets a row,
                    // and an empty list leaves the dialog with only its title and button.
                    state.availableAzkar.forEach { zekr ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The dialog closes in the same click that sends SelectZekr.
                                    // Choosing the zekr that is already selected still sends the
                                    // action.
                                    showPicker = false
                                    onAction(ZekrCounterAction.SelectZekr(zekr))
                                }
                                .padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Selection is matched by id, not by object equality, so a zekr with
                            // changed fields still shows as selected. onClick = null makes the
                            // radio button display-only, so taps fall through to the row.
                            RadioButton(selected = zekr.id == state.selectedZekr.id, onClick = null)
                            Text(zekr.title, modifier = Modifier.padding(start = 8.dp))
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { showPicker = false }) { Text(stringResource(R.string.back)) }
            }
        )
    }
}

/** The daily goal field with its save button, and the haptics switch. */
@Composable
private fun ZekrSettingsCard(
    goal: Int,
    isHapticEnabled: Boolean,
    onAction: (ZekrCounterAction) -> Unit,
) {
    // Keying remember on goal resets the draft to the stored goal whenever that goal changes,
    // which throws away any unsaved edit. For example, if the draft is "50" and the stored goal
    // becomes 40, the field shows "40".
    var goalText by remember(goal) { mutableStateOf(goal.toString()) }
    Card(modifier = Modifier.fillMaxWidth()) {
        // Typing keeps digits only, so "1,000" becomes "1000". An empty field gives toIntOrNull
        // null and sends nothing. A digit string past Int range, such as "10000000000", also
        // parses to null, so the save icon does nothing for it.
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // A text that is not a number is not sent; the repository raises anything below 1.
            OutlinedTextField(
                value = goalText,
                onValueChange = { goalText = it.filter { c -> c.isDigit() } },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsZekrCounterScreen.dailyGoalLabel,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                trailingIcon = {
                    IconButton(
                        onClick = { goalText.toIntOrNull()?.let { onAction(ZekrCounterAction.UpdateGoal(it)) } },
                        content = ComposableSingletonsZekrCounterScreen.saveGoalIcon
                    )
                }
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.zekr_haptic),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge
                )
                // checked mirrors the state, so the switch only moves once the caller passes back
                // an updated isHapticEnabled; onCheckedChange just sends the requested value.
                Switch(
                    checked = isHapticEnabled,
                    onCheckedChange = { onAction(ZekrCounterAction.ToggleHaptic(it)) }
                )
            }
        }
    }
}
