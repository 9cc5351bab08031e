/*
 * Lists the three operation states; only ACTIVE opens an operation for participation.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

enum class OperationStatus { ACTIVE, EXPIRED, ARCHIVED }
