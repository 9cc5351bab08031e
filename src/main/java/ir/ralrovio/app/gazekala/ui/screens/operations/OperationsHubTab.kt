/*
 * Lists the three tabs the operations hub can hold as selected.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

enum class OperationsHubTab {
    MINE,
    MOKEB,
    PUBLIC
}
