package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** An event stamped with its time. */
data class JobNetworkEventRecord(
    val name: String,
    val timestampMillis: Long,
    val props: Map<String, String>,
)
