/*
 * Three states a step can be in: finished, current, or still ahead.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

enum class StepStatus { Done, Active, Upcoming }
