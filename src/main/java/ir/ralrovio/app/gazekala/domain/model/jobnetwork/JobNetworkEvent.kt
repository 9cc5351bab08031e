package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** Maximum length of analytics query strings. */
const val ANALYTICS_QUERY_MAX_LENGTH = 50

/**
 * The timestamp comes from the caller, not from a clock read here.
 */
fun JobNetworkEvent.toRecord(timestampMillis: Long): JobNetworkEventRecord =
    JobNetworkEventRecord(name = name, timestampMillis = timestampMillis, props = props)
