/*
 * Two layouts a zekr counter card can take, compact or full.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.components

enum class ZekrCounterCardMode {
    Compact,
    Full
}
