/*
 * Lists the two participation modes, individual or collective, that each operation carries.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

enum class OperationParticipationMode {
    INDIVIDUAL,
    COLLECTIVE
}
