package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

// ─── Response Wrappers ────────────────────────────────────────────────────────

/** عمومی: بدنه‌های حذف و مشابه که فقط `deleted` برمی‌گردانند */
data class DeletedResponse(
    @SerializedName("deleted") val deleted: Boolean = false,
)
