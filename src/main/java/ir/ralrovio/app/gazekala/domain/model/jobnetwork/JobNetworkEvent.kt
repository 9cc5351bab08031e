/*
 * Models analytics events as a sealed hierarchy in which each subclass fixes its event name and
 * turns its fields into a map of string properties. Every property is converted to text, and
 * numbers and booleans use toString. Optional fields are left out of the map when null rather than
 * written as text. The toRecord extension stamps an event with a caller-supplied time and produces
 * the record form used outside this hierarchy. StatusChanged is the one event whose name depends
 * on its data.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** Maximum length of analytics query strings. */
const val ANALYTICS_QUERY_MAX_LENGTH = 50

/**
 * The caller supplies the timestamp, so an event can be built early and recorded later. The props
 * getter runs here, so the record holds the map as computed at that moment.
 */
fun JobNetworkEvent.toRecord(timestampMillis: Long): JobNetworkEventRecord =
    JobNetworkEventRecord(name = name, timestampMillis = timestampMillis, props = props)

/**
 * Job Network domain events, each with an event name and its string properties.
 */
sealed class JobNetworkEvent(val name: String) {
    // Every subclass shown implements this as a getter, so a new map is built from the current
    // fields on each read, not once at construction.
    abstract val props: Map<String, String>

    data class Open(val source: String, val cityId: Int) : JobNetworkEvent("jobnetwork_open") {
        override val props: Map<String, String>
            get() = mapOf("source" to source, "city_id" to cityId.toString())
    }

    data class RoleFilterSelected(val role: OpportunityRole) : JobNetworkEvent("role_filter_selected") {
        override val props: Map<String, String>
            get() = mapOf("role" to role.apiValue)
    }

    data class FilterApplied(val filterName: String, val value: String) : JobNetworkEvent("filter_applied") {
        override val props: Map<String, String>
            get() = mapOf("filter_name" to filterName, "value" to value)
    }

    // Only the query length is recorded here, not the text. SearchZeroResults is the event that
    // carries the query itself.
    data class SearchPerformed(
        val queryLength: Int,
        val resultCount: Int,
        val hasFilters: Boolean,
    ) : JobNetworkEvent("search_performed") {
        override val props: Map<String, String>
            get() = mapOf(
                "query_length" to queryLength.toString(),
                "result_count" to resultCount.toString(),
                "has_filters" to hasFilters.toString(),
            )
    }

    data class CityChanged(val fromCityId: Int, val toCityId: Int) : JobNetworkEvent("city_changed") {
        override val props: Map<String, String>
            get() = mapOf("from_city_id" to fromCityId.toString(), "to_city_id" to toCityId.toString())
    }

    data class ListingView(
        val listingId: String,
        val role: OpportunityRole,
        val categoryId: Int?,
        val source: String,
    ) : JobNetworkEvent("listing_view") {
        override val props: Map<String, String>
            get() = buildMap {
                put("listing_id", listingId)
                put("role", role.apiValue)
                // With a null categoryId the key is omitted, so the map has three entries:
                // listing_id, role and source.
                categoryId?.let { put("category_id", it.toString()) }
                put("source", source)
            }
    }

    data class ContactClick(
        val listingId: String,
        val role: OpportunityRole,
        val ownerTrustLevel: TrustLevel,
    ) : JobNetworkEvent("contact_click") {
        override val props: Map<String, String>
            get() = mapOf(
                "listing_id" to listingId,
                "role" to role.apiValue,
                "owner_trust_level" to ownerTrustLevel.apiValue,
            )
    }

    data class ContactBlocked(val reason: String) : JobNetworkEvent("contact_blocked") {
        override val props: Map<String, String>
            get() = mapOf("reason" to reason)
    }

    data class ContactSuccess(val listingId: String, val method: String) : JobNetworkEvent("contact_success") {
        override val props: Map<String, String>
            get() = mapOf("listing_id" to listingId, "method" to method)
    }

    // Trimming runs before the cap, so leading or trailing spaces never use up part of the 50
    // characters. For example, "  abc  " is sent as "abc".
    data class SearchZeroResults(
        val query: String,
        val cityId: Int,
        val hasFilters: Boolean,
    ) : JobNetworkEvent("search_zero_results") {
        // The query is trimmed and capped at 50 characters.
        override val props: Map<String, String>
            get() = mapOf(
                "query" to query.trim().take(ANALYTICS_QUERY_MAX_LENGTH),
                "city_id" to cityId.toString(),
                "has_filters" to hasFilters.toString(),
            )
    }

    data class StatusChanged(
        val listingId: String,
        val action: OpportunityStatusAction,
        val daysActive: Int,
    ) : JobNetworkEvent("listing_${action.apiValue}") {
        override val props: Map<String, String>
            get() = mapOf("listing_id" to listingId, "days_active" to daysActive.toString())
    }

    data class Report(val reason: ReportReason) : JobNetworkEvent("listing_report") {
        override val props: Map<String, String>
            get() = mapOf("reason" to reason.apiValue)
    }

    // ── Creation funnel ─────────────────────────────────
    data class CreateStart(val entryPoint: String) : JobNetworkEvent("listing_create_start") {
        override val props: Map<String, String>
            get() = mapOf("entry_point" to entryPoint)
    }

    data class CreateStep(val step: FormStep, val role: OpportunityRole?) : JobNetworkEvent("listing_create_step") {
        override val props: Map<String, String>
            get() = buildMap {
                // The step is sent as its ordinal, so SPECS becomes "2". Reordering FormStep
                // entries would change the numbers recorded for the same step.
                put("step_index", step.ordinal.toString())
                role?.let { put("role", it.apiValue) }
            }
    }

    data class CreateSubmit(
        val role: OpportunityRole,
        val categoryId: Int,
        val hasSalary: Boolean,
    ) : JobNetworkEvent("listing_create_submit") {
        override val props: Map<String, String>
            get() = mapOf(
                "role" to role.apiValue,
                "category_id" to categoryId.toString(),
                "has_salary" to hasSalary.toString(),
            )
    }

    // lastStep is also sent as an ordinal, so abandoning at REVIEW records "4". secondsSpent is
    // passed through as supplied, with no rounding or cap.
    data class CreateAbandon(val lastStep: FormStep, val secondsSpent: Long) : JobNetworkEvent("listing_create_abandon") {
        override val props: Map<String, String>
            get() = mapOf("last_step" to lastStep.ordinal.toString(), "seconds_spent" to secondsSpent.toString())
    }
}
