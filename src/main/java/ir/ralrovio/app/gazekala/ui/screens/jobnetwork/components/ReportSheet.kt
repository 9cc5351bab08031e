/*
 * Shows a modal bottom sheet where the user picks one report reason and writes a note, then passes
 * both to a caller callback. The chosen reason and the note are local remembered state. On every
 * recomposition they go through validateReport, and the result sets both the note field's error
 * display and whether the submit button is enabled. Loading and error state come from the caller,
 * so the sheet never submits or closes itself; it only calls onSubmit or onDismiss. ReasonRow
 * draws each option, and labelRes maps each reason to its string resource.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ReportReason
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ReportValidation
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.validateReport
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.textfield.AppTextField
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Bottom sheet for reporting content.
 *
 * Layout:
 *  - Reason picker (single-select, options from [ReportReason]).
 *  - Note input, required when the selected reason requires one.
 *  - Submit CTA disabled until the inputs pass [validateReport].
 *
 * Reuses [AppTextField] for the note input and
 * [AppButton] for the submit CTA.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportSheet(
    isLoading: Boolean,
    errorMessage: String?,
    onSubmit: (ReportReason, String) -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded = true opens the sheet straight at full height instead of stopping at
    // a half-expanded state first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Starts as null, so no row is selected when the sheet opens. remember keeps both values
    // across recompositions, but they reset if the sheet leaves composition.
    var reason by remember { mutableStateOf<ReportReason?>(null) }
    var note by remember { mutableStateOf("") }
    // Recomputed on each recomposition, so a tap on a row or a keystroke updates the error text
    // and the button's enabled state with no separate event.
    val validation = validateReport(reason, note)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = AppShapes.bottomSheet,
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        // navigationBarsPadding and imePadding come before verticalScroll, so the scrollable area
        // sits above the system bar and keyboard. The later padding calls apply inside the
        // scrolled content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppSpacing.md)
                .padding(bottom = AppSpacing.md),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.jn_report_title),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Spacer(Modifier.height(AppSpacing.xs))
            Text(
                text = stringResource(R.string.jn_report_subtitle),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(AppSpacing.md))

            // Rows follow the enum's declaration order. Each tap overwrites reason with that
            // option, so at most one row is ever selected.
            ReportReason.entries.forEach { option ->
                val selected = option == reason
                ReasonRow(
                    reason = option,
                    selected = selected,
                    onClick = { reason = option },
                )
            }

            Spacer(Modifier.height(AppSpacing.sm))
            // reason?.requiresNote is null when no reason is chosen, and null == true is false, so
            // an empty selection shows the optional label.
            val noteLabel = when {
                reason?.requiresNote == true -> stringResource(R.string.jn_report_note_required)
                else -> stringResource(R.string.jn_report_note_optional)
            }
            // Only NoteTooLong marks the field as an error. Any other non-Valid result does not
            // flag the field; it only keeps the submit button disabled.
            AppTextField(
                value = note,
                onValueChange = { note = it },
                label = noteLabel,
                modifier = Modifier.fillMaxWidth(),
                singleLine = false,
                maxLength = 500,
                minLines = 3,
                isError = validation == ReportValidation.NoteTooLong,
                errorMessage = when (validation) {
                    ReportValidation.NoteTooLong -> stringResource(R.string.jn_report_note_too_long)
                    else -> null
                },
                imeAction = ImeAction.Done,
            )
            // errorMessage comes from the caller and appears between the note and the button. When
            // it is null, both the text and its spacer are left out, so the layout does not keep
            // an empty gap.
            if (errorMessage != null) {
                Spacer(Modifier.height(AppSpacing.sm))
                Text(
                    text = errorMessage,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.height(AppSpacing.md))
            // The button is enabled only for ReportValidation.Valid. The click still goes through
            // reason?.let, so a null reason never reaches onSubmit. isLoading is passed through
            // unchanged from the caller.
            AppButton(
                text = stringResource(R.string.jn_report_submit),
                onClick = { reason?.let { onSubmit(it, note) } },
                enabled = validation == ReportValidation.Valid,
                loading = isLoading,
            )
        }
    }
}

/**
 * Selection changes four visuals together: background, border colour, icon and font weight. The
 * vertical 3.dp padding is applied before clip and border, so it leaves a gap between rows outside
 * the outline. The last padding sits inside the clickable, bordered area, for example sm + 4.dp on
 * each side horizontally.
 */
@Composable
private fun ReasonRow(
    reason: ReportReason,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp)
            .clip(AppShapes.sm)
            .background(
                if (selected) AppTheme.extendedColors.surfaceSoft else MaterialTheme.colorScheme.surface
            )
            .border(
                BorderStroke(
                    width = 1.dp,
                    color = if (selected) MaterialTheme.colorScheme.primary else AppTheme.extendedColors.hairline,
                ),
                shape = AppShapes.sm,
            )
            .selectable(
                selected = selected,
                onClick = onClick,
                role = Role.RadioButton,
            )
            .padding(horizontal = AppSpacing.sm + 4.dp, vertical = AppSpacing.sm + 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null because selectable with Role.RadioButton already gives the
        // whole row radio semantics, and the row's text supplies the label.
        Icon(
            imageVector = if (selected) Icons.Filled.RadioButtonChecked else Icons.Outlined.RadioButtonUnchecked,
            contentDescription = null,
            tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(AppSpacing.sm))
        Text(
            text = stringResource(reason.labelRes),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * The when has no else branch, so adding a ReportReason constant stops compilation until it is
 * mapped here. The StringRes annotation on the getter lets lint check that callers pass the result
 * where a string resource is expected, as ReasonRow does with stringResource.
 */
@get:androidx.annotation.StringRes
val ReportReason.labelRes: Int
    get() = when (this) {
        ReportReason.SPAM -> R.string.jn_report_reason_spam
        ReportReason.FAKE -> R.string.jn_report_reason_fake
        ReportReason.OFFENSIVE -> R.string.jn_report_reason_offensive
        ReportReason.IRRELEVANT -> R.string.jn_report_reason_irrelevant
        ReportReason.DUPLICATE -> R.string.jn_report_reason_duplicate
        ReportReason.OTHER -> R.string.jn_report_reason_other
    }
