package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes

// Default per-item content type: none.
internal object CurrentMokebsItemsNoKey : (Mokebes) -> Nothing? {
    /**
     * Returns null for every item, so all rows share one content type.
     */
    override fun invoke(p1: Mokebes) = null
}
