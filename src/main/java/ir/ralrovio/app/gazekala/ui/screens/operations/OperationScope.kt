/*
 * Lists the three scope values an operation's scope field can hold.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

enum class OperationScope { PUBLIC, MOKEB, ASSIGNED }
