/*
 * Describes one zekr: the id that findById matches, a title, the recited text and a default goal.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.model

data class ZekrType(
    val id: String,
    val title: String,
    val arabicText: String,
    val defaultGoal: Int
)
