/*
 * The stages of posting a review: idle, submitting, succeeded, or failed with a message to show.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import ir.ralrovio.app.gazekala.util.UiText

sealed interface ReviewSubmissionState {
    data object Idle : ReviewSubmissionState
    data object Submitting : ReviewSubmissionState
    data object Success : ReviewSubmissionState
    data class Error(val message: UiText) : ReviewSubmissionState
}
