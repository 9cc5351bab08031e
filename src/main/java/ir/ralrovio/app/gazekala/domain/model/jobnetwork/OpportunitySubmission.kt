/*
 * Holds the values entered for a new opportunity; cooperationType, experienceLevel, salary,
 * districtName and eitaaId may be null, the rest are required.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

data class OpportunitySubmission(
    val role: OpportunityRole,
    val categoryId: Int,
    val title: String,
    val summary: String,
    val description: String,
    val skills: List<String>,
    val cooperationType: CooperationType?,
    val experienceLevel: ExperienceLevel?,
    val salary: SalaryRange?,
    val cityId: Int,
    val districtName: String?,
    val sharePhone: Boolean,
    val eitaaId: String?,
)
