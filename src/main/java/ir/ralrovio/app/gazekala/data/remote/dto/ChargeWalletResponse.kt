package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * پاسخ شروع شارژ — [paymentUrl] را باز کنید تا کاربر در درگاه پرداخت کند
 * ([paymentId] و [referenceId] در صورت نیاز برای تایید یا نمایش)
 */
data class ChargeWalletResponse(
    @SerializedName("payment_id") val paymentId: Long,
    @SerializedName("reference_id") val referenceId: String,
    @SerializedName("gateway") val gateway: String,
    @SerializedName("payment_url") val paymentUrl: String,
    @SerializedName("status") val status: String,
)
