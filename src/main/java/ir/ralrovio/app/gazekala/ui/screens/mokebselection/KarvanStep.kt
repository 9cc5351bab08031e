package ir.ralrovio.app.gazekala.ui.screens.mokebselection

/**
 * The four steps of the mokeb-selection wizard, each with its display
 * label and its position in the sequence.
 */
enum class KarvanStep(val label: String, val order: Int) {
    /**
     * order runs 0 to 3 in declaration order, matching ordinal.
     */
    STATE("استان", 0),
    CITY("شهر", 1),
    MOKEB("موکب", 2),
    CONFIRMED("تایید", 3),
}
