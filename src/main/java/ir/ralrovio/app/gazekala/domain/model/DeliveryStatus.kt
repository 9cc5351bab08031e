/*
 * Maps API delivery status strings to enum stages, comparing without regard to case.
 */
package ir.ralrovio.app.gazekala.domain.model

/** Delivery progression as reported by the API. */
enum class DeliveryStatus(val apiValue: String) {
    Processing("processing"),
    Packed("packed"),
    Shipped("shipped"),
    Delivered("delivered"),
    Cancelled("cancelled");

    companion object {
        /**
         * Yields null for null or unknown input, e.g. "SHIPPED" gives Shipped, "lost" gives null.
         */
        fun fromApi(value: String?): DeliveryStatus? =
            entries.firstOrNull { it.apiValue.equals(value, ignoreCase = true) }
    }
}
