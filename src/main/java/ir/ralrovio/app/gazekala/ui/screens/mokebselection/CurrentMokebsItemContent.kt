/*
 * Draws one Mokebes row for a lazy list: invoke has the shape of Compose's lazy item content
 * lambda, fetches items[index] and passes it, the shared isRemoving flag and the colors to
 * MyMokebCard.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes

private class CurrentMokebsItemContent(
    private val items: List<Mokebes>, private val isRemoving: Boolean, private val pri: Color,
    private val priContainer: Color, private val gold: Color, private val surface: Color,
    private val onSurface: Color, private val muted: Color, private val onRemoveMokeb: (Mokebes) -> Unit
) : @Composable
(LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val mokebes = this.items[index]
        // Keyed on both the callback and the item, so the same lambda survives recomposition but
        // never points at an older item.
        val onRemove = remember(onRemoveMokeb, mokebes) { { onRemoveMokeb(mokebes) } }
        MyMokebCard(
            mokebes,
            this.isRemoving,
            this.pri,
            this.priContainer,
            this.gold,
            this.surface,
            this.onSurface,
            this.muted,
            onRemove = onRemove
        )
    }
}
