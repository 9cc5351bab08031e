/*
 * Assembles share text of up to three lines: the trimmed title, a meta line, and the URL. The meta
 * line puts the optional marker before the role and joins it with the city by a middle dot. Empty
 * parts are dropped, so a missing city leaves just the role.
 */
package ir.ralrovio.app.gazekala.util

fun buildShareText(
    title: String,
    roleLabel: String,
    cityName: String?,
    url: String,
    marker: String? = null,
): String {
    val roleText =
        if (!marker.isNullOrBlank()) "${marker.trim()} ${roleLabel.trim()}"
        else roleLabel.trim()
    val meta =
        listOf(roleText, cityName?.trim().orEmpty())
            .filter { it.isNotEmpty() }
            .joinToString(" · ")
    return listOf(title.trim(), meta, url.trim())
        .filter { it.isNotEmpty() }
        .joinToString("\n")
}
