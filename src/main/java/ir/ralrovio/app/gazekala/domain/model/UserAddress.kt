package ir.ralrovio.app.gazekala.domain.model

/**
 * آدرس کاربر.
 */
data class UserAddress(
    val id: Int,
    val transferee: String,
    val mobile: String,
    val nationalCode: String?,
    val cityId: Int?,
    val cityName: String?,
    val parishId: Int?,
    val address: String,
    val postalCode: String?,
    val isDefault: Boolean,
) {
    /** شهر و آدرس (در صورت خالی نبودن)، جداشده با «، ». */
    val summaryLine: String
        get() =
            listOfNotNull(
                cityName?.ifBlank { null },
                address.ifBlank { null },
            ).joinToString("، ")
}
