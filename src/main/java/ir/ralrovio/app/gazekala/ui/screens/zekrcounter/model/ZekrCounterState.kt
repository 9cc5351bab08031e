/*
 * Holds the counter screen's immutable state, which by default is loading, with salavat selected,
 * zero counts, a goal of 100 and DefaultZekrTypes.all available.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.model

data class ZekrCounterState(
    val selectedZekr: ZekrType = DefaultZekrTypes.salavat,
    val totalCount: Int = 0,
    val todayCount: Int = 0,
    val goal: Int = 100,
    val isHapticEnabled: Boolean = true,
    val progress: Float = 0f,
    val availableAzkar: List<ZekrType> = DefaultZekrTypes.all,
    val isLoading: Boolean = true
)
