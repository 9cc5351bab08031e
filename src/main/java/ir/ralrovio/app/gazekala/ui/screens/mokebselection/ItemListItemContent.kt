/*
 * Draws one row of a mixed lazy list whose items may be StateResponse, CityResponse or Mokebes,
 * choosing the card by the item's runtime type. States and cities both go to SimpleItemCard and
 * differ only in icon and pick callback, with name and mokebCount read from the item; a Mokebes
 * goes whole to MokebItemCard. Each branch binds its pick callback to the row's own item, so a tap
 * reports exactly that item.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationCity
import androidx.compose.material.icons.filled.Map
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse

private class ItemListItemContent(
    private val items: List<Any>,
    private val pri: Color,
    private val priContainer: Color,
    private val surface: Color,
    private val onSurface: Color,
    private val muted: Color,
    private val onStatePick: (StateResponse) -> Unit,
    private val onCityPick: (CityResponse) -> Unit,
    private val onMokebPick: (Mokebes) -> Unit
) : @Composable
(LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size, or List.get throws.
        val item = this.items[index]
        // Used as a statement with no else branch, so an item of any other type draws nothing in
        // its slot.
        when (item) {
            is StateResponse -> {
                val icon = Icons.Filled.Map
                val name: String = item.name
                val mokebCount: Int = item.mokebCount
                // remember keyed on the callback and the item reuses this lambda across
                // recompositions and rebuilds it when either changes, so after the list shifts
                // this index never reports the item that used to sit there.
                val onClick =
                    remember(onStatePick, item) { { onStatePick(item) } }
                SimpleItemCard(
                    icon,
                    name,
                    mokebCount,
                    this.pri,
                    this.priContainer,
                    this.surface,
                    this.onSurface,
                    this.muted,
                    onClick = onClick
                )
            }

            is CityResponse -> {
                val icon = Icons.Filled.LocationCity
                val name: String = item.name
                val mokebCount: Int = item.mokebCount
                val onClick =
                    remember(onCityPick, item) { { onCityPick(item) } }
                SimpleItemCard(
                    icon,
                    name,
                    mokebCount,
                    this.pri,
                    this.priContainer,
                    this.surface,
                    this.onSurface,
                    this.muted,
                    onClick = onClick
                )
            }

            is Mokebes ->  {
                // Same keyed remember as the other branches, passed positionally as
                // MokebItemCard's last argument.
                val onClick =
                    remember(onMokebPick, item) { { onMokebPick(item) } }
                MokebItemCard(
                    item,
                    this.pri,
                    this.priContainer,
                    this.surface,
                    this.onSurface,
                    this.muted, onClick
                )
            }
        }
    }
}
