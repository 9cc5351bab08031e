/*
 * Shows a modal sheet with a review title field, a body field and a submit button, driven by the
 * submissionState supplied by the caller. The typed text lives in saveable state inside the sheet
 * and is only handed out through onSubmit. While the state is Submitting, both fields are disabled
 * and a spinner replaces the button. An Error state prints its message above the button and leaves
 * the text untouched for another try. Dismissing only calls onDismiss, and the sheet does nothing
 * else on close.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * Title and body fields and a submit button. The text stays while the sheet is open, so a failed
 * submission shows its message above the button and can be sent again as it is.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddReviewBottomSheet(
    sheetState: SheetState,
    submissionState: ReviewSubmissionState,
    onDismiss: () -> Unit,
    onSubmit: (title: String, body: String) -> Unit,
) {
    // rememberSaveable keeps the draft across configuration changes while the sheet stays in
    // composition. Once the sheet leaves composition the draft is dropped, so reopening it starts
    // with empty fields.
    var title by rememberSaveable { mutableStateOf("") }
    var body by rememberSaveable { mutableStateOf("") }
    // This is recomputed on every recomposition from submissionState, and the same flag drives
    // both fields and the spinner/button switch.
    val isSubmitting = submissionState is ReviewSubmissionState.Submitting
    // The Context is read at the top of the composable because asString needs it to resolve the
    // error message.
    val context = LocalContext.current
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        // navigationBarsPadding and imePadding keep the fields and the button above the system
        // navigation bar and the keyboard.
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().imePadding().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.review_sheet_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            OutlinedTextField(
                value = title,
                onValueChange = { title = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.review_title_label)) },
                singleLine = true,
                enabled = !isSubmitting,
            )
            // minLines = 4 makes the body field open as a multi-line box even while it is empty.
            OutlinedTextField(
                value = body,
                onValueChange = { body = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.review_body_label)) },
                placeholder = { Text(stringResource(R.string.review_body_placeholder)) },
                minLines = 4,
                enabled = !isSubmitting,
            )
            // Only the Error state prints a message; every other state shows nothing here.
            if (submissionState is ReviewSubmissionState.Error) {
                Text(submissionState.message.asString(context), color = MaterialTheme.colorScheme.error)
            }
            if (isSubmitting) {
                CircularProgressIndicator(Modifier.size(28.dp))
            } else {
                // Both texts are trimmed before sending, so "  good  " arrives as "good". The
                // button needs a non-blank body, so a body of only spaces keeps it disabled. The
                // title may be blank and is then sent as an empty string.
                Button(
                    onClick = { onSubmit(title.trim(), body.trim()) },
                    enabled = body.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                    content = `ComposableSingletons$ProductDetailComponentsKt`.`lambda$-787160623`,
                )
            }
        }
    }
}
