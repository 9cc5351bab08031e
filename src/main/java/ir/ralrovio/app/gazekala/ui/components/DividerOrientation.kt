/*
 * Picks which axis CustomDivider stretches along and which takes its thickness.
 */
package ir.ralrovio.app.gazekala.ui.components

enum class DividerOrientation {
    Horizontal
    , Vertical
}
