package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * The create/edit form's in-progress state. [from] seeds edit mode from an existing
 * [Opportunity].
 *
 * Every field has a blank default so a fresh post starts empty. Salary is held as the
 * raw typed `salaryMinInput`/`salaryMaxInput` strings.
 */
data class OpportunityDraft(
    val role: OpportunityRole? = null,
    val categoryId: Int? = null,
    val categoryTitle: String = "",
    val title: String = "",
    val summary: String = "",
    val description: String = "",
    val skills: List<String> = emptyList(),
    val cooperationType: CooperationType? = null,
    val experienceLevel: ExperienceLevel? = null,
    val salaryMinInput: String = "",
    val salaryMaxInput: String = "",
    val salaryPeriod: SalaryPeriod = SalaryPeriod.MONTHLY,
    val isSalaryNegotiable: Boolean = false,
    val cityId: Int? = null,
    val cityName: String = "",
    val districtName: String = "",
    val sharePhone: Boolean = true,
    val shareEitaa: Boolean = false,
    val eitaaId: String = "",
) {
    /** True when every field still holds its default value. */
    val isEmpty: Boolean get() = this == OpportunityDraft()

    /**
     * Integer division drops any remainder, so 15,000,005 rials prefills as "1500000" tomans. With
     * no salary, both inputs stay empty and the period falls back to MONTHLY, matching the blank
     * form. shareEitaa is derived only from a non-blank stored eitaaId, and sharePhone stays true
     * when no contact settings exist. Because these fallbacks equal the defaults, a draft seeded
     * from a sparse opportunity can still report isEmpty.
     */
    companion object {
        // Conversion between the API's rial amounts and the form's toman input.
        private const val RIALS_PER_TOMAN = 10L

        /** Seeds a draft from an existing [opportunity] for edit-mode prefill.
         *
         *  Salary is converted from rial (API) to toman (form input). */
        fun from(opportunity: Opportunity): OpportunityDraft = OpportunityDraft(
            role = opportunity.role,
            categoryId = opportunity.category?.id,
            categoryTitle = opportunity.category?.title.orEmpty(),
            title = opportunity.title,
            summary = opportunity.summary,
            description = opportunity.description,
            skills = opportunity.skills,
            cooperationType = opportunity.cooperationType,
            experienceLevel = opportunity.experienceLevel,
            salaryMinInput = opportunity.salary?.min?.let { (it / RIALS_PER_TOMAN).toString() }.orEmpty(),
            salaryMaxInput = opportunity.salary?.max?.let { (it / RIALS_PER_TOMAN).toString() }.orEmpty(),
            salaryPeriod = opportunity.salary?.period ?: SalaryPeriod.MONTHLY,
            isSalaryNegotiable = opportunity.salary?.isNegotiable == true,
            cityId = opportunity.cityId,
            cityName = opportunity.cityName,
            districtName = opportunity.districtName.orEmpty(),
            sharePhone = opportunity.contactSettings?.sharePhone ?: true,
            shareEitaa = !opportunity.contactSettings?.eitaaId.isNullOrBlank(),
            eitaaId = opportunity.contactSettings?.eitaaId.orEmpty(),
        )
    }
}
