/*
 * Builds a location label that names the city only when the opportunity's city differs from the
 * selected one, which includes the case where no city is selected. Otherwise only the district is
 * shown. Blank names count as missing, and when nothing is left the label is empty.
 */
package ir.ralrovio.app.gazekala.util

const val LOCATION_SEPARATOR = "\u00B7"

fun buildLocationLabel(
    cityName: String,
    districtName: String?,
    opportunityCityId: Int,
    selectedCityId: Int?,
): String {
    val district = districtName?.trim()?.takeIf { it.isNotEmpty() }
    val city = cityName.trim().takeIf { it.isNotEmpty() }
    return if (selectedCityId != opportunityCityId) {
        when {
            city != null -> if (district != null) "$city $LOCATION_SEPARATOR $district" else city
            district != null -> district
            else -> ""
        }
    } else {
        district ?: ""
    }
}
