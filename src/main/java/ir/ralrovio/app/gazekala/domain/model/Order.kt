package ir.ralrovio.app.gazekala.domain.model

import ir.ralrovio.app.gazekala.util.parseIso8601Millis

/**
 * Whether a pending order's payment reservation has expired at [nowMillis]. A missing or
 * unparseable [reservedUntil] counts as not lapsed.
 */
fun reservationLapsed(reservedUntil: String?, nowMillis: Long): Boolean {
    if (reservedUntil == null) return false
    // A reservation ending exactly at nowMillis counts as lapsed. An unparseable time counts as
    // not lapsed.
    return parseIso8601Millis(reservedUntil)?.let { it <= nowMillis } ?: false
}
