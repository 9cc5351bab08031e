/*
 * Defines the built-in zekr types, each with a default goal of 100, and turns an id into one of
 * them, falling back to salavat.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.model

object DefaultZekrTypes {
    val salavat = ZekrType(
        id = "salavat",
        title = "صلوات",
        arabicText = "اللهم صل علی محمد و آل محمد",
        defaultGoal = 100
    )

    val estighfar = ZekrType(
        id = "estighfar",
        title = "استغفار",
        arabicText = "استغفرالله ربی و اتوب الیه",
        defaultGoal = 100
    )

    val tasbih = ZekrType(
        id = "tasbih",
        title = "تسبیح",
        arabicText = "سبحان الله",
        defaultGoal = 100
    )

    val hamd = ZekrType(
        id = "hamd",
        title = "حمد",
        arabicText = "الحمدلله",
        defaultGoal = 100
    )
    
    val takbir = ZekrType(
        id = "takbir",
        title = "تکبیر",
        arabicText = "الله اکبر",
        defaultGoal = 100
    )

    /**
     * Holds only salavat, estighfar and takbir; tasbih and hamd are not part of this list.
     */
    val all = listOf(salavat, estighfar, takbir)

    fun findById(id: String): ZekrType {
        // Linear search over all, so an unknown id, or "tasbih" or "hamd", returns salavat rather
        // than null.
        return all.find { it.id == id } ?: salavat
    }
}
