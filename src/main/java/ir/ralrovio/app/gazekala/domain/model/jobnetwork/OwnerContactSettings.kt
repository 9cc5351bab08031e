package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** Owner contact preferences. */
data class OwnerContactSettings(
    val sharePhone: Boolean,
    val eitaaId: String?,
)
