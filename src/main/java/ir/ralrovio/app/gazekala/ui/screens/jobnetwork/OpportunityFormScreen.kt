/*
 * Draws an opportunity form as a five-step wizard whose every view comes from an
 * OpportunityFormUiState, and whose every user intent goes out through onAction as an
 * OpportunityFormAction. Apart from the content scroll offset, the screen keeps no state of its
 * own. Nothing changes until the receiver of the actions supplies a new uiState. The scaffold
 * shows a skeleton, an error panel with retry, or the editing layout. The editing layout stacks a
 * step indicator, the scrolling content of the current FormStep and a bottom action bar, which
 * stays pinned because it sits outside the scrolled column.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormStep
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.components.stepper.AppStepIndicator
import ir.ralrovio.app.gazekala.ui.designsystem.AppDimensions
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.OpportunityDetailSkeleton
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.form.StepDetails
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.form.StepLocationContact
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.form.StepReview
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.form.StepSpecs
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.form.StepType
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * The caller owns snackbarHostState and shows messages through it. The now value is used only by
 * the review step.
 */
@Composable
fun OpportunityFormScreen(
    uiState: OpportunityFormUiState,
    now: Long,
    onAction: (OpportunityFormAction) -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // System back goes the same way as the toolbar's, so a draft with content is offered to keep.
    BackHandler { onAction(OpportunityFormAction.BackRequested) }
    // Labels are rebuilt on each composition. They must be listed in FormStep's declaration order,
    // because the indicator indexes them by step.ordinal: ordinal 2 shows the third label.
    val stepLabels = listOf(
        stringResource(R.string.jn_form_step_type),
        stringResource(R.string.jn_form_step_details),
        stringResource(R.string.jn_form_step_specs),
        stringResource(R.string.jn_form_step_location),
        stringResource(R.string.jn_form_step_review),
    )

    Scaffold(
        modifier = modifier,
        topBar = {
            val title = if ((uiState as? OpportunityFormUiState.Editing)?.isEditMode == true) {
                stringResource(R.string.jn_form_title_edit)
            } else {
                stringResource(R.string.jn_form_title_new)
            }
            AppToolbar(
                title = title,
                onBackClick = { onAction(OpportunityFormAction.BackRequested) },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        Box(modifier = Modifier.padding(padding).consumeWindowInsets(padding).fillMaxSize()) {
            // Loading is matched by equality because it is a single object, while Error and
            // Editing are matched by type to reach their fields.
            when (uiState) {
                OpportunityFormUiState.Loading -> OpportunityDetailSkeleton()

                is OpportunityFormUiState.Error -> AppErrorState(
                    message = uiState.message,
                    onRetry = { onAction(OpportunityFormAction.Retry) },
                    modifier = Modifier.fillMaxSize(),
                )

                is OpportunityFormUiState.Editing -> Column(Modifier.fillMaxSize()) {
                    // Step rail.
                    val scroll = rememberSaveable(
                        uiState.step,
                        saver = ScrollState.Saver,
                    ) { ScrollState(0) }
                    // The scroll state above is keyed on the step. Moving to another step restarts
                    // its content at the top, while a saved-state restore keeps the offset for the
                    // same step.
                    AppStepIndicator(
                        steps = stepLabels,
                        currentStep = uiState.step.ordinal,
                        onStepClick = { index ->
                            if (index < uiState.step.ordinal) {
                                // The tapped index maps back to a step by position. Tapping the
                                // second label while on SPECS sends GoToStep(FormStep.entries[1]).
                                onAction(OpportunityFormAction.GoToStep(FormStep.entries[index]))
                            }
                        },
                    )

                    // Step content.
                    Column(
                        modifier = Modifier.weight(1f).verticalScroll(scroll)
                            .padding(horizontal = AppSpacing.md)
                            .padding(bottom = AppSpacing.lg),
                    ) {
                        // Every step except REVIEW gets onAction. The review step receives no
                        // callback and cannot emit actions itself.
                        when (uiState.step) {
                            FormStep.TYPE -> StepType(uiState, onAction)
                            FormStep.DETAILS -> StepDetails(uiState, onAction)
                            FormStep.SPECS -> StepSpecs(uiState, onAction)
                            FormStep.LOCATION_CONTACT -> StepLocationContact(uiState, onAction)
                            FormStep.REVIEW -> StepReview(uiState, now)
                        }
                        // A submit error shows under whichever step is current, after its content,
                        // until the state clears submitError.
                        uiState.submitError?.let { submitError ->
                            Spacer(Modifier.height(AppSpacing.md))
                            Text(
                                text = submitError,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.error,
                            )
                        }
                    }

                    // The bar receives the same Editing state, so its buttons track the current
                    // step and the isSubmitting flag.
                    FormActionBar(uiState, onAction)
                }
            }
        }
    }
}

/**
 * Holds the wizard's navigation buttons. All movement goes out as PreviousStep or NextStep, and
 * the receiver of the actions decides what happens next.
 */
@Composable
private fun FormActionBar(
    editing: OpportunityFormUiState.Editing,
    onAction: (OpportunityFormAction) -> Unit,
) {
    // Bottom bar that follows the keyboard and navigation bar insets, with a top divider.
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(AppTheme.extendedColors.bottomBar)
            .imePadding()
            .navigationBarsPadding(),
    ) {
        HorizontalDivider(
            thickness = 1.dp,
            color = AppTheme.extendedColors.hairline,
        )

        Row(
            modifier = Modifier
                .padding(horizontal = AppSpacing.md, vertical = AppSpacing.sm + 2.dp),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // On the first step the Previous button is omitted. The Next button, the only weighted
            // child, then fills the whole row. With both buttons present, each takes half.
            if (!editing.step.isFirst) {
                // Disabled while submitting, so the user cannot step back during a publish or
                // save.
                OutlinedButton(
                    onClick = { onAction(OpportunityFormAction.PreviousStep) },
                    modifier = Modifier.weight(1f).height(AppDimensions.buttonHeight),
                    enabled = !editing.isSubmitting,
                    shape = AppShapes.button,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.onSurface),
                    border = BorderStroke(
                        1.dp,
                        AppTheme.extendedColors.fieldBorder,
                    ),
                ) { Text(
                    stringResource(R.string.jn_form_previous),
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.SemiBold,
                ) }
            }
            // Only the label depends on step and mode: the last step in edit mode reads "save
            // changes", the last step otherwise reads "publish", and every other step reads
            // "next". The order of checks matters, because the plain isLast case would also match
            // edit mode.
            val nextLabel = stringResource(
                when {
                    editing.step.isLast && editing.isEditMode -> R.string.jn_form_save_changes
                    editing.step.isLast -> R.string.jn_form_publish
                    else -> R.string.jn_form_next
                },
            )
            // Every label sends the same NextStep action, so whether a tap advances, publishes or
            // saves is left to the receiver. The button shows loading while isSubmitting is set.
            AppButton(
                text = nextLabel,
                onClick = { onAction(OpportunityFormAction.NextStep) },
                modifier = Modifier.weight(1f),
                loading = editing.isSubmitting,
            )
        }
    }
}
