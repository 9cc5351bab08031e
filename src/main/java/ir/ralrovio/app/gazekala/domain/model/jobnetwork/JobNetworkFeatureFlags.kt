package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * Rollout controls for the Job Network feature.
 *
 * [IS_ENABLED] is the master on/off switch for the feature.
 *
 * [USES_SAMPLE_DATA] tells whether the feature runs against sample data.
 */
object JobNetworkFeatureFlags {
    /**
     * Setting this to false turns off every board, whatever IS_SERVICES_ENABLED says.
     */
    const val IS_ENABLED: Boolean = true

    /**
     * Whether the Services board (خدمات و همکاری فنی) is enabled. The
     * Employment board is always enabled while [IS_ENABLED].
     */
    const val IS_SERVICES_ENABLED: Boolean = false

    /** Per-board switch honoring [IS_ENABLED] as the master kill switch. */
    fun isEnabled(domain: OpportunityDomain): Boolean = IS_ENABLED && when (domain) {
        // Employment has no switch of its own, so only IS_ENABLED can turn it off.
        OpportunityDomain.EMPLOYMENT -> true
        // With no else branch, a new OpportunityDomain value will not compile until it is handled
        // here.
        OpportunityDomain.SERVICES -> IS_SERVICES_ENABLED
    }

    /** Whether sample data is used. */
    const val USES_SAMPLE_DATA: Boolean = true
}
