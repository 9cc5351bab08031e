/*
 * Lists the five states a participation's status field can hold.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

enum class OperationParticipationStatus {
    NOT_JOINED, IN_PROGRESS, PENDING_PEER_CONFIRM, APPROVED, REJECTED
}
