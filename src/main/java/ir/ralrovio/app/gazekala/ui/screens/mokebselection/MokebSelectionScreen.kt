/*
 * Drives both modes of the mokeb screen from one MokebSelectionUiState. When not selecting,
 * CurrentMokebsPane lists the user's mokebs; when selecting, a stepper or the legacy trail sits
 * above either MokebReviewPane or SelectionListPane. The wizard step comes from which of
 * selectedState, selectedCity and selectedMokeb are set, and every choice goes back to the caller
 * through its callback. The only local state is adding, which opens the wizard from the list, and
 * mokebToRemove, which drives the remove confirmation dialog. The card composables at the end
 * share ItemRow, IconTile and MokebTexts.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationCity
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.screens.mokebselection.legacy.LegacyKarvanProgressTrail
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * The user's mokebs (each removable after a confirmation) with an "add new" button, or, while
 * adding (and always when the user has none or comes from the first login), the state -> city ->
 * mokeb wizard under its stepper, ending in the review pane whose join calls [onConfirm].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MokebSelectionScreen(
    uiState: MokebSelectionUiState,
    showSkip: Boolean,
    onStateSelected: (StateResponse) -> Unit,
    onCitySelected: (CityResponse) -> Unit,
    onMokebItemSelected: (Mokebes) -> Unit,
    onConfirm: () -> Unit,
    onSkipClick: () -> Unit,
    onBackClick: () -> Unit,
    onResetSelection: () -> Unit,
    onBackToCityStep: () -> Unit,
    onRemoveFromMokeb: (Int) -> Unit,
    onClearMessages: () -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    // Saved across configuration changes, so an open wizard survives rotation; mokebToRemove is
    // only remembered, so an open remove dialog does not survive it.
    var adding by rememberSaveable { mutableStateOf(false) }
    var mokebToRemove by remember { mutableStateOf<Mokebes?>(null) }

    // The message is cleared only after its snackbar has gone, so this effect is not cancelled
    // while it shows.
    LaunchedEffect(uiState.successMessage) {
        // Keyed on the message, so each new success restarts the effect; a null message ends it at
        // once.
        val message = uiState.successMessage ?: return@LaunchedEffect
        // A success closes the add wizard and returns to the list, unless showSkip or an empty
        // list still force selecting.
        adding = false
        snackbarHostState.showSnackbar(message)
        onClearMessages()
    }

    // Selecting happens when adding, when showSkip is set, or when loading has finished with no
    // mokebs. An empty list that is still loading shows the list pane with its spinner instead.
    val selecting = adding || showSkip ||
        (!uiState.isLoadingCurrentMokebs && uiState.currentUserMokebs.isEmpty())
    // The first unset choice names the step: with a state chosen but no city the step is CITY, and
    // with all three set it is CONFIRMED.
    val step = when {
        uiState.selectedState == null -> KarvanStep.STATE
        uiState.selectedCity == null -> KarvanStep.CITY
        uiState.selectedMokeb == null -> KarvanStep.MOKEB
        else -> KarvanStep.CONFIRMED
    }
    // The own-list title when not selecting, the review title at CONFIRMED, and the selection
    // title for the other steps.
    val title = when {
        !selecting -> R.string.mokeb_selection_toolbar_title_mine
        step == KarvanStep.CONFIRMED -> R.string.mokeb_review_toolbar_title
        else -> R.string.mokeb_selection_toolbar_title_select
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(title), fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBackClick, content = selectionBackIconLambda) },
                actions = {
                    if (showSkip && step != KarvanStep.CONFIRMED) {
                        // Skip is offered only when showSkip is set and the mokeb is not yet
                        // chosen.
                        TextButton(onClick = onSkipClick) { Text(stringResource(R.string.mokeb_selection_action_skip)) }
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            if (!selecting) {
                CurrentMokebsPane(
                    uiState = uiState,
                    onRemove = { mokebToRemove = it },
                    onAddNew = { adding = true }
                )
            } else {
                val selectedState = uiState.selectedState
                val selectedCity = uiState.selectedCity
                val selectedMokeb = uiState.selectedMokeb
                // A feature flag picks the stepper or the legacy trail. In the stepper, tapping
                // the state resets the whole selection, and tapping the city goes back to the city
                // step.
                if (MokebSelectionFeatureFlags.USE_STEPPER_REDESIGN) {
                    MokebStepper(
                        currentStep = step,
                        stateName = selectedState?.name,
                        cityName = selectedCity?.name,
                        mokebName = selectedMokeb?.name,
                        onStateClick = onResetSelection,
                        onCityClick = onBackToCityStep
                    )
                } else {
                    LegacyKarvanProgressTrail(step, selectedState, selectedCity, selectedMokeb)
                }

                // The review pane needs all three choices and the review flag. Otherwise the list
                // pane is shown, and at CONFIRMED it adds its own confirm button.
                if (selectedState != null && selectedCity != null && selectedMokeb != null &&
                    MokebSelectionFeatureFlags.USE_REVIEW_REDESIGN
                ) {
                    MokebReviewPane(
                        mokeb = selectedMokeb,
                        state = selectedState,
                        city = selectedCity,
                        isLoading = uiState.isAdding,
                        showSkip = showSkip,
                        onConfirm = onConfirm,
                        // Choosing the city again clears the mokeb and reloads that city's list.
                        onChangeMokeb = { onCitySelected(selectedCity) },
                        onSkip = onSkipClick,
                        modifier = Modifier.weight(1f)
                    )
                } else {
                    SelectionListPane(
                        step = step,
                        uiState = uiState,
                        onStateSelected = onStateSelected,
                        onCitySelected = onCitySelected,
                        onMokebItemSelected = onMokebItemSelected,
                        onConfirm = onConfirm
                    )
                    // Cancel appears only for a wizard opened from the list, and it resets the
                    // selection before going back to the list. When selecting is forced by
                    // showSkip or an empty list, there is no cancel.
                    if (adding) {
                        TextButton(
                            onClick = {
                                onResetSelection()
                                adding = false
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) { Text(stringResource(R.string.mokeb_selection_action_cancel)) }
                    }
                }
            }
        }
    }

    // Confirm clears mokebToRemove before calling onRemoveFromMokeb with the mokeb's id, so the
    // dialog closes at once; dismissing or cancelling just clears it.
    mokebToRemove?.let { mokeb ->
        AlertDialog(
            onDismissRequest = { mokebToRemove = null },
            title = { Text(stringResource(R.string.mokeb_selection_remove_dialog_title)) },
            text = { Text(stringResource(R.string.mokeb_selection_remove_dialog_message, mokeb.name)) },
            confirmButton = {
                TextButton(onClick = {
                    mokebToRemove = null
                    onRemoveFromMokeb(mokeb.id)
                }) {
                    Text(stringResource(R.string.mokeb_selection_action_confirm_remove), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { mokebToRemove = null }) {
                    Text(stringResource(R.string.mokeb_selection_action_cancel))
                }
            }
        )
    }
}

/** The user's current mokebs, or the empty note, above the "add new" button. */
@Composable
private fun ColumnScope.CurrentMokebsPane(
    uiState: MokebSelectionUiState,
    onRemove: (Mokebes) -> Unit,
    onAddNew: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    // The list takes all the height left through weight(1f), keeping the add button below it at
    // the bottom.
    LazyColumn(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            Text(
                text = stringResource(R.string.mokeb_selection_current_list_title),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
        }
        // Only an empty list shows the spinner or the empty note; a non-empty list stays on screen
        // as it is while a reload runs.
        if (uiState.currentUserMokebs.isEmpty()) {
            item {
                if (uiState.isLoadingCurrentMokebs) {
                    CircularProgressIndicator()
                } else {
                    Text(stringResource(R.string.mokeb_selection_empty_list), color = colors.onSurfaceVariant)
                }
            }
        }
        // Keyed by id so rows keep their identity when the list changes; LazyColumn requires the
        // keys to be distinct. Every card gets the same isRemoving flag.
        items(uiState.currentUserMokebs, key = { it.id }) { mokeb ->
            MyMokebCard(
                mokeb,
                uiState.isRemoving,
                colors.primary,
                colors.primaryContainer,
                AppTheme.extendedColors.gold,
                colors.surface,
                colors.onSurface,
                colors.onSurfaceVariant,
                onRemove = { onRemove(mokeb) }
            )
        }
    }
    Button(
        onClick = onAddNew,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // The icon and the label come from shared composable lambdas.
        selectionAddIconLambda()
        Spacer(Modifier.width(8.dp))
        selectionAddNewTextLambda()
    }
}

/** The list of the current step: states, the chosen state's cities or the chosen city's mokebs. */
@Composable
private fun ColumnScope.SelectionListPane(
    step: KarvanStep,
    uiState: MokebSelectionUiState,
    onStateSelected: (StateResponse) -> Unit,
    onCitySelected: (CityResponse) -> Unit,
    onMokebItemSelected: (Mokebes) -> Unit,
    onConfirm: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    // The current step's items, typed as Any. CONFIRMED falls into the else branch, so the mokeb
    // list stays shown with the chosen mokeb among it.
    val items: List<Any> = when (step) {
        KarvanStep.STATE -> uiState.states
        KarvanStep.CITY -> uiState.cities
        else -> uiState.mokebs
    }
    val header = when (step) {
        KarvanStep.STATE -> R.string.mokeb_selection_dialog_title_state
        KarvanStep.CITY -> R.string.mokeb_selection_dialog_title_city
        else -> R.string.mokeb_selection_dialog_title_mokeb
    }
    Text(
        text = stringResource(header),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold
    )
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
    ) {
        // Loading takes precedence over the empty note, and both replace the list.
        if (uiState.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        } else if (items.isEmpty()) {
            Text(
                text = stringResource(R.string.mokeb_selection_empty_list),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                color = colors.onSurfaceVariant
            )
        } else {
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Rows are dispatched on their runtime type; an item of any other type draws
                // nothing.
                items(items) { item ->
                    when (item) {
                        is StateResponse -> SimpleItemCard(
                            Icons.Filled.Map, item.name, item.mokebCount,
                            colors.primary, colors.primaryContainer, colors.surface, colors.onSurface, colors.onSurfaceVariant,
                            onClick = { onStateSelected(item) }
                        )
                        is CityResponse -> SimpleItemCard(
                            Icons.Filled.LocationCity, item.name, item.mokebCount,
                            colors.primary, colors.primaryContainer, colors.surface, colors.onSurface, colors.onSurfaceVariant,
                            onClick = { onCitySelected(item) }
                        )
                        is Mokebes -> MokebItemCard(
                            item, colors.primary, colors.primaryContainer, colors.surface, colors.onSurface, colors.onSurfaceVariant
                        ) { onMokebItemSelected(item) }
                    }
                }
            }
        }
    }
    // Only without the review pane does a chosen mokeb need its own confirm button.
    if (step == KarvanStep.CONFIRMED) {
        // Disabled while the join request runs, so it cannot be sent twice from this button.
        Button(
            onClick = onConfirm,
            enabled = !uiState.isAdding,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) { Text(stringResource(R.string.mokeb_selection_action_confirm)) }
    }
}

/** A state or city row: its icon, name and mokeb count. */
@Composable
internal fun SimpleItemCard(
    icon: ImageVector,
    name: String,
    mokebCount: Int,
    pri: Color,
    priContainer: Color,
    surface: Color,
    onSurface: Color,
    muted: Color,
    onClick: () -> Unit,
) {
    // The count is both the plural quantity and the format argument, so a count of 1 picks the
    // singular form and prints 1.
    ItemRow(surface = surface, onClick = onClick) {
        IconTile(priContainer) { Icon(icon, contentDescription = null, tint = pri, modifier = Modifier.size(22.dp)) }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(name, color = onSurface, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(
                pluralStringResource(R.plurals.mokeb_selection_mokeb_count, mokebCount, mokebCount),
                color = muted,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/** A mokeb row in the wizard: the mosque tile, its name and its servants or address. */
@Composable
internal fun MokebItemCard(
    mokeb: Mokebes,
    pri: Color,
    priContainer: Color,
    surface: Color,
    onSurface: Color,
    muted: Color,
    onClick: () -> Unit,
) {
    ItemRow(surface = surface, onClick = onClick) {
        IconTile(priContainer) { MosqueIcon(pri) }
        Spacer(Modifier.width(12.dp))
        MokebTexts(mokeb, onSurface, muted)
    }
}

/** One of the user's mokebs, with a remove button that is off while a removal runs. */
@Composable
internal fun MyMokebCard(
    mokeb: Mokebes,
    isRemoving: Boolean,
    pri: Color,
    priContainer: Color,
    gold: Color,
    surface: Color,
    onSurface: Color,
    muted: Color,
    onRemove: () -> Unit,
) {
    ItemRow(surface = surface, onClick = null) {
        // The gold filled star sits over the top-end corner of the mosque tile; the Box wraps the
        // tile, so the star does not widen the row.
        Box(contentAlignment = Alignment.Center) {
            IconTile(priContainer) { MosqueIcon(pri) }
            Box(modifier = Modifier.align(Alignment.TopEnd)) { IconStar8(size = 12.dp, color = gold, filled = true) }
        }
        Spacer(Modifier.width(12.dp))
        MokebTexts(mokeb, onSurface, muted)
        // Disabled on every card while any removal runs.
        IconButton(onClick = onRemove, enabled = !isRemoving) {
            Icon(
                Icons.Outlined.Delete,
                contentDescription = stringResource(R.string.mokeb_selection_cd_remove),
                tint = MaterialTheme.colorScheme.error
            )
        }
    }
}

/**
 * Card frame shared by the rows: clipped, filled and bordered in the card shape, and clickable
 * only when onClick is non-null. clickable comes after clip, so the ripple keeps the rounded
 * shape, and before padding, so the whole card including its padding takes the tap.
 */
@Composable
private fun ItemRow(surface: Color, onClick: (() -> Unit)?, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.card)
            .background(surface)
            .border(1.dp, AppTheme.extendedColors.cardBorder, AppShapes.card)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) { content() }
}

/**
 * A 44dp rounded tile in the given colour with its content centred; it holds the 22dp icons.
 */
@Composable
private fun IconTile(background: Color, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(AppShapes.sm)
            .background(background),
        contentAlignment = Alignment.Center
    ) { content() }
}

/**
 * The mosque drawable at 22dp, tinted with the given colour so it matches the row's primary tint.
 */
@Composable
private fun MosqueIcon(tint: Color) {
    Image(
        painter = painterResource(R.drawable.ic_mosque),
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        colorFilter = ColorFilter.tint(tint)
    )
}

/**
 * The mokeb name and one detail line, filling the weighted slot of the enclosing row so trailing
 * items stay at the end.
 */
@Composable
private fun RowScope.MokebTexts(mokeb: Mokebes, onSurface: Color, muted: Color) {
    // Servant names are used first. If they are empty, the trimmed address is used, and a null
    // address gives an empty string. If both are empty, the detail line and its spacer are left
    // out.
    val detail = mokeb.servantNames().ifEmpty { mokeb.address.orEmpty().trim() }
    Column(modifier = Modifier.weight(1f)) {
        Text(mokeb.name, color = onSurface, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (detail.isNotEmpty()) {
            Spacer(Modifier.height(2.dp))
            Text(detail, color = muted, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
