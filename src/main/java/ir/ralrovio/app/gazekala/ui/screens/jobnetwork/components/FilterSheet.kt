/*
 * Shows a modal bottom sheet where the user edits a job-opportunity filter as a local draft
 * instead of changing the host's filter directly. Three facet sections (role, cooperation type,
 * experience) are built with FilterSection, and each option is a FilterChip. Every chip tap
 * replaces the draft with a modified copy, which is then sent to onPreview. The host can answer
 * with a resultCount that relabels the Apply button. The draft is reset from the filter parameter
 * whenever that parameter changes.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CooperationType
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ExperienceLevel
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Only the v1 filter axes. Changes are previewed live via [onPreview];
 * Apply hands the draft to [onApply], Clear-all calls [onClearAll].
 */
@Composable
fun FilterSheet(
    filter: OpportunityFilter,
    availableRoles: List<OpportunityRole>,
    resultCount: Int?,
    onPreview: (OpportunityFilter) -> Unit,
    onApply: (OpportunityFilter) -> Unit,
    onClearAll: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded opens the sheet fully expanded, with no half-height resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keyed on filter, so when the host passes a filter that is not equal to the current one (for
    // example after handling onClearAll), the draft is reset to it and any toggles not yet applied
    // are dropped.
    var draft by remember(filter) { mutableStateOf(filter) }
    // Every draft change is previewed.
    LaunchedEffect(draft) { onPreview(draft) }
    // Dragging the sheet down or tapping the scrim only calls onDismiss, so the draft is never
    // passed to onApply that way.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = AppShapes.bottomSheet,
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        // navigationBarsPadding keeps the Apply button clear of the system nav bar.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = AppSpacing.md)
                    .padding(bottom = AppSpacing.md),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.jn_filters),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // Clear-all leaves the draft alone; the chips reset only if the host answers by
                // passing a different filter.
                TextButton(onClick = onClearAll) {
                    Text(stringResource(R.string.jn_clear_all))
                }
            }
            // Cap the facet list and scroll it so a long role catalog can't shove Apply off-screen.
            Column(
                modifier =
                    Modifier
                        .heightIn(max = 420.dp)
                        .verticalScroll(rememberScrollState()),
            ) {
                FilterSection(stringResource(R.string.jn_filter_role)) {
                    // Role chips come from the host's availableRoles rather than an enum. Tapping
                    // the selected role clears it to null, and tapping another role replaces it.
                    // For example, with A selected, tapping B selects B, and tapping B again
                    // leaves no role.
                    availableRoles.forEach { role ->
                        FilterChip(
                            text = role.label(),
                            isSelected = draft.role == role,
                            onClick = { draft = draft.copy(role = if (draft.role == role) null else role) },
                            singleSelect = true,
                        )
                    }
                }
                // Cooperation types allow multiple selections. Each tap adds or removes one type
                // and leaves the others as they are.
                FilterSection(stringResource(R.string.jn_filter_cooperation)) {
                    CooperationType.entries.forEach { ct ->
                        FilterChip(
                            text = ct.label(),
                            isSelected = ct in draft.cooperationTypes,
                            onClick = {
                                draft =
                                    draft.copy(
                                        cooperationTypes =
                                            if (ct in draft.cooperationTypes) {
                                                // Removing and adding both build a new collection,
                                                // so the copied draft differs from the previous one
                                                // and the preview effect runs again.
                                                draft.cooperationTypes - ct
                                            } else {
                                                // The `in` check above means this only adds a type
                                                // that is missing, so repeated taps can never add
                                                // the same type twice.
                                                draft.cooperationTypes + ct
                                            },
                                    )
                            },
                        )
                    }
                }
                FilterSection(stringResource(R.string.jn_filter_experience)) {
                    // Experience behaves like role, with one choice or none, but it lists every
                    // ExperienceLevel entry in declaration order.
                    ExperienceLevel.entries.forEach { exp ->
                        FilterChip(
                            text = exp.label(),
                            isSelected = draft.experienceLevel == exp,
                            onClick = {
                                draft =
                                    draft.copy(
                                        experienceLevel = if (draft.experienceLevel == exp) null else exp,
                                    )
                            },
                            singleSelect = true,
                        )
                    }
                }
            }
            // This spacer sits outside the scrolling column, so the gap above Apply always shows
            // however far the facets are scrolled.
            Spacer(Modifier.height(AppSpacing.md))
            // Live count when the host can compute one; a generic "Apply" otherwise.
            val applyLabel =
                when (resultCount) {
                    // A null count means no count is known, so the plain label is used.
                    null -> stringResource(R.string.jn_apply_filters)
                    // Zero gets its own string instead of the count format.
                    0 -> stringResource(R.string.jn_apply_filters_none)
                    else -> stringResource(R.string.jn_apply_filters_count, resultCount.toString())
                }
            // The current draft is handed over as it is; this button does not call onDismiss
            // itself.
            AppButton(text = applyLabel, onClick = { onApply(draft) })
        }
    }
}

/**
 * Places its title and chip row straight into the caller's Column without a wrapper of its own, so
 * sections stack vertically, each starting with an md gap.
 */
@Composable
private fun FilterSection(
    title: String,
    content: @Composable () -> Unit,
) {
    Spacer(Modifier.height(AppSpacing.md))
    Text(
        title,
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    Spacer(Modifier.height(AppSpacing.sm))
    // FlowRow wraps chips onto new lines when they overflow the width, with sm spacing both
    // horizontally and between rows.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
    ) { content() }
}

/**
 * A single sheet facet: a ≥48 dp tap target with an accented border when on.
 * [singleSelect] advertises it as a mutually-exclusive radio (role, experience)
 * vs a multi checkbox.
 */
@Composable
private fun FilterChip(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    singleSelect: Boolean = false,
) {
    // Modifier order matters here. minimumInteractiveComponentSize comes first, so the touch
    // target grows to the minimum interactive size while the visible pill keeps at least 36 dp.
    // clip comes before background and clickable, so both the fill and the ripple are pill-shaped.
    // padding comes after clickable, so taps on the padding also count.
    Text(
        text = text,
        style = MaterialTheme.typography.labelMedium,
        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
        color = if (isSelected) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
        modifier =
            Modifier
                .minimumInteractiveComponentSize()
                .heightIn(min = 36.dp)
                .clip(AppShapes.pill)
                .background(if (isSelected) AppTheme.extendedColors.surfaceSoft else MaterialTheme.colorScheme.surface)
                .border(BorderStroke(1.dp, if (isSelected) MaterialTheme.colorScheme.primary else AppTheme.extendedColors.hairline), AppShapes.pill)
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 8.dp)
                .semantics(mergeDescendants = false) {
                    // Role plus selected lets accessibility services announce role and experience
                    // chips as radio buttons and cooperation chips as checkboxes, each with its
                    // on/off state.
                    role = if (singleSelect) Role.RadioButton else Role.Checkbox
                    selected = isSelected
                },
    )
}
