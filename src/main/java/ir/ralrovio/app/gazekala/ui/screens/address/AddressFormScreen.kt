/*
 * Renders an address form that reads every value from an AddressFormUiState and sends each user
 * edit, selection, back press and save as an AddressFormAction through onAction. Whoever owns the
 * state must apply those actions and pass a new state back. The only state held here is whether
 * each location dropdown is open. Field errors arrive as a map from AddressField to string
 * resource ids and are resolved when drawn, while loadError arrives as ready text. The state, city
 * and parish pickers are enabled or disabled from the selected ids, the loaded lists and the
 * per-level loading flags in the same state.
 */
package ir.ralrovio.app.gazekala.ui.screens.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.loading.FormSkeleton
import ir.ralrovio.app.gazekala.ui.components.textfield.AppTextField
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

/**
 * Stateless add/edit address screen.
 *
 * Cascading location selectors: State → City → Parish.
 */
@Composable
fun AddressFormScreen(
    uiState: AddressFormUiState,
    onAction: (AddressFormAction) -> Unit,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
) {
    // The toolbar title switches on isEditing, and the save button sits in the bottom bar rather
    // than in the scrolling column, so it stays visible however long the form gets.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppToolbar(
                titleRes = if (uiState.isEditing) R.string.address_edit_title
                else R.string.address_add_title,
                showBack = true,
                onBackClick = { onAction(AddressFormAction.BackClick) },
                containerColor = MaterialTheme.colorScheme.background,
            )
        },
        bottomBar = {
            androidx.compose.material3.Surface(
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = 0.dp,
                shadowElevation = 8.dp,
            ) {
                Column(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .padding(AppSpacing.md),
                ) {
                    // The button is disabled while saving or while states load, but its spinner
                    // shows only for saving: isSaving=true gives a disabled button with a spinner,
                    // while isLoadingStates=true with isSaving=false gives a disabled button with
                    // no spinner. fieldErrors is not consulted, so the button stays enabled while
                    // errors are shown.
                    AppButton(
                        text = stringResource(R.string.address_save),
                        onClick = { onAction(AddressFormAction.Save) },
                        enabled = !uiState.isSaving && !uiState.isLoadingStates,
                        loading = uiState.isSaving,
                    )
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(innerPadding),
        ) {
            // While the state list loads, a skeleton replaces the whole form, so none of the
            // fields below are composed and none can send actions.
            if (uiState.isLoadingStates) {
                FormSkeleton(fields = 6)
            } else {
                // verticalScroll is applied before padding, so the padding sits inside the
                // scrolled content and scrolls with the fields instead of staying fixed at the
                // edges.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(AppSpacing.md),
                    verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
                ) {
                    // This is the error pattern used by most fields. The presence of the key turns
                    // on error styling, and the stored value is a string resource id that is
                    // resolved here. With no entry, containsKey is false and the ?.let yields
                    // null, so neither styling nor message appears.
                    AppTextField(
                        value = uiState.transferee,
                        onValueChange = { onAction(AddressFormAction.TransfereeChanged(it)) },
                        label = stringResource(R.string.address_field_transferee),
                        isError = uiState.fieldErrors.containsKey(AddressField.TRANSFEREE),
                        errorMessage = uiState.fieldErrors[AddressField.TRANSFEREE]
                            ?.let { stringResource(it) },
                    )

                    // The direction is forced to left-to-right so the digits of a phone number
                    // read in order even when the surrounding layout is right-to-left.
                    AppTextField(
                        value = uiState.mobile,
                        onValueChange = { onAction(AddressFormAction.MobileChanged(it)) },
                        label = stringResource(R.string.address_field_mobile),
                        keyboardType = KeyboardType.Phone,
                        isError = uiState.fieldErrors.containsKey(AddressField.MOBILE),
                        errorMessage = uiState.fieldErrors[AddressField.MOBILE]
                            ?.let { stringResource(it) },
                        textDirection = TextDirection.Ltr,
                    )

                    // The value 10 goes to AppTextField as maxLength. No isError or errorMessage
                    // is passed, so entries in fieldErrors never reach this field.
                    AppTextField(
                        value = uiState.nationalCode,
                        onValueChange = { onAction(AddressFormAction.NationalCodeChanged(it)) },
                        label = stringResource(R.string.address_field_national_code),
                        keyboardType = KeyboardType.Number,
                        maxLength = 10,
                        textDirection = TextDirection.Ltr,
                    )

                    // Each state becomes an (id, name) pair for the dropdown, and a pick sends
                    // only the id. The picker stays disabled until the state list is non-empty.
                    LocationDropdown(
                        label = stringResource(R.string.address_field_state),
                        selectedName = uiState.selectedStateName,
                        placeholder = stringResource(R.string.address_field_state),
                        items = uiState.states.map { it.id to it.name },
                        enabled = uiState.states.isNotEmpty(),
                        onSelected = { onAction(AddressFormAction.StateSelected(it)) },
                        isError = uiState.fieldErrors.containsKey(AddressField.STATE),
                        errorMessage = uiState.fieldErrors[AddressField.STATE]
                            ?.let { stringResource(it) },
                    )

                    // The city picker needs a selected state and no city load in progress. While
                    // cities load, it is disabled and shows a spinner in place of the arrow.
                    LocationDropdown(
                        label = stringResource(R.string.address_field_city),
                        selectedName = uiState.selectedCityName,
                        placeholder = stringResource(R.string.address_select_state_first),
                        items = uiState.cities.map { it.id to it.name },
                        enabled = uiState.selectedStateId != null && !uiState.isLoadingCities,
                        onSelected = { onAction(AddressFormAction.CitySelected(it)) },
                        loading = uiState.isLoadingCities,
                        isError = uiState.fieldErrors.containsKey(AddressField.CITY),
                        errorMessage = uiState.fieldErrors[AddressField.CITY]
                            ?.let { stringResource(it) },
                    )

                    // Parish placeholder distinguishes what the user can see:
                    //   1. no city picked yet → "select city first"
                    //   2. city picked + 0 parishes (not loading) → "(this city has no parish)"
                    //   3. otherwise → field-label hint
                    val parishPlaceholder = when {
                        // The branches are checked in order, so a missing city always wins, even
                        // if an old parish list is still present.
                        uiState.selectedCityId == null ->
                            stringResource(R.string.address_select_city_first)
                        // The loading check keeps the no-parish text from flashing during a fetch:
                        // a picked city with an empty list and isLoadingParishes=true falls to the
                        // else branch and shows the field label beside the spinner.
                        uiState.parishes.isEmpty() && !uiState.isLoadingParishes ->
                            stringResource(R.string.address_no_parish)
                        else ->
                            stringResource(R.string.address_field_parish)
                    }
                    // The picker is enabled only when there are parishes and none are loading. No
                    // isError is passed, so this dropdown never shows error styling.
                    LocationDropdown(
                        label = stringResource(R.string.address_field_parish),
                        selectedName = uiState.selectedParishName,
                        placeholder = parishPlaceholder,
                        items = uiState.parishes.map { it.id to it.name },
                        enabled = uiState.parishes.isNotEmpty() && !uiState.isLoadingParishes,
                        onSelected = { onAction(AddressFormAction.ParishSelected(it)) },
                        loading = uiState.isLoadingParishes,
                    )

                    // The address field allows several lines and starts at three, so longer text
                    // wraps instead of scrolling sideways.
                    AppTextField(
                        value = uiState.address,
                        onValueChange = { onAction(AddressFormAction.AddressChanged(it)) },
                        label = stringResource(R.string.address_field_address),
                        isError = uiState.fieldErrors.containsKey(AddressField.ADDRESS),
                        errorMessage = uiState.fieldErrors[AddressField.ADDRESS]
                            ?.let { stringResource(it) },
                        singleLine = false,
                        minLines = 3,
                    )

                    // As with the national code, the value is capped through maxLength = 10 and
                    // has no error wiring. Unlike the mobile field, no text direction is forced.
                    AppTextField(
                        value = uiState.postalCode,
                        onValueChange = { onAction(AddressFormAction.PostalCodeChanged(it)) },
                        label = stringResource(R.string.address_field_postal_code),
                        keyboardType = KeyboardType.Number,
                        maxLength = 10,
                    )

                    // loadError is a ready String, unlike fieldErrors, and is shown as given
                    // below the fields.
                    uiState.loadError?.let {
                        // The error colour sets this message apart from the fields. It is the last
                        // item in the scrolling column, so on a long form the user must scroll
                        // down to see it.
                        Text(
                            text = it,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Inline dropdown rendered with [ExposedDropdownMenuBox]. The TextField
 * shown is read-only — the entire surface is the click target.
 */
@Composable
private fun LocationDropdown(
    label: String,
    selectedName: String?,
    placeholder: String,
    items: List<Pair<Int, String>>,
    enabled: Boolean,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    isError: Boolean = false,
    errorMessage: String? = null,
) {
    // Each dropdown keeps its own open flag. Because it uses remember rather than
    // rememberSaveable, the flag is reset when the screen is recreated.
    var expanded by remember { mutableStateOf(false) }

    Column(modifier = modifier.fillMaxWidth()) {
        // Only the value passed to the menu box is gated by enabled, not the flag itself. If
        // cities start loading while the menu is open, the menu hides with expanded still true and
        // shows again once the picker is enabled. Clicks while disabled do not change the flag.
        ExposedDropdownMenuBox(
            expanded = expanded && enabled,
            onExpandedChange = { if (enabled) expanded = !expanded },
        ) {
            // A null selection becomes an empty string, which lets the placeholder show. The field
            // is read-only, so onValueChange never receives typed text, and the PrimaryNotEditable
            // anchor makes the whole field open the menu.
            OutlinedTextField(
                value = selectedName.orEmpty(),
                onValueChange = { /* read-only */ },
                readOnly = true,
                label = { Text(label) },
                placeholder = { Text(placeholder) },
                enabled = enabled,
                isError = isError,
                trailingIcon = {
                    if (loading) {
                        // While the list loads, a small spinner takes the place of the arrow. The
                        // loading state is also expected to disable the picker, as the callers
                        // arrange.
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            strokeWidth = 2.dp,
                        )
                    } else {
                        // The arrow is drawn from the raw expanded flag, not from expanded &&
                        // enabled.
                        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                    }
                },
                shape = AppShapes.textField,
                modifier = Modifier
                    .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                    .fillMaxWidth(),
            )

            // The menu is capped at 320dp tall, so long lists such as many cities scroll inside
            // the menu instead of covering the screen.
            ExposedDropdownMenu(
                expanded = expanded && enabled,
                onDismissRequest = { expanded = false },
                modifier = Modifier.heightIn(max = 320.dp),
            ) {
                // The menu closes before the callback runs. Only the id reaches the caller; the
                // name shown comes back later through selectedName.
                items.forEach { (id, name) ->
                    DropdownMenuItem(
                        text = { Text(name) },
                        onClick = {
                            expanded = false
                            onSelected(id)
                        },
                    )
                }
            }
        }

        // An error message shows only when the flag is set and a message is given. isError alone
        // just colours the field's outline.
        if (isError && errorMessage != null) {
            Text(
                text = errorMessage,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.padding(
                    start = AppSpacing.sm,
                    top = AppSpacing.xs,
                ),
            )
        }
    }
}
