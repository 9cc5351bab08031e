/*
 * Plain value holding the saved zekr choice, counts, goal and haptic setting.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.data

data class ZekrCounterPreferences(
    val selectedZekrId: String,
    val totalCount: Int,
    val todayCount: Int,
    val goal: Int,
    val hapticEnabled: Boolean,
)
