/*
 * Maps API notification category strings to enum values, comparing without regard to case.
 */
package ir.ralrovio.app.gazekala.domain.model

enum class NotificationType(val apiValue: String) {
    OrderStatus("order_status"),
    WalletTransaction("wallet_transaction"),
    Operation("operation"),
    General("general");

    companion object {
        /**
         * Never returns null: unknown or null input falls back to General, e.g. "promo" gives
         * General.
         */
        fun fromApi(value: String?): NotificationType =
            entries.firstOrNull { it.apiValue.equals(value, ignoreCase = true) } ?: General
    }
}
