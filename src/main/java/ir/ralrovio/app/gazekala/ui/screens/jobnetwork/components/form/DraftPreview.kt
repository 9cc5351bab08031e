/*
 * Renders an in-progress opportunity draft through the same card the feed uses, so the form can
 * show how the post would look. DraftPreviewCard resolves the localized owner label, projects the
 * draft into an Opportunity with the private toPreview extension, and hands the result to
 * OpportunityCard. The projection fills everything a draft lacks with fixed placeholders: a
 * "preview" id, zero owner id and counters, nowMillis for every timestamp, and DRAFT status.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityCategory
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDraft
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityOwner
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryRange
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.TrustLevel
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.OpportunityCard
import ir.ralrovio.app.gazekala.util.toTomansOrNull

/** The live preview: the current draft rendered with the feed's [OpportunityCard]. */
@Composable
fun DraftPreviewCard(
    draft: OpportunityDraft,
    nowMillis: Long,
    modifier: Modifier = Modifier,
) {
    // The owner label is resolved here because stringResource needs a composition, and toPreview
    // is a plain function that receives the text ready-made.
    val preview = draft.toPreview(
        nowMillis = nowMillis,
        ownerName = stringResource(R.string.jn_form_preview_you),
    )
    // Click and contact handlers are no-ops, so the preview card renders but never acts.
    OpportunityCard(
        opportunity = preview,
        nowMillis = nowMillis,
        currentCityId = null,
        onClick = {},
        onContactClick = {},
        modifier = modifier,
    )
}

/** Shape an in-progress draft as the [Opportunity] the feed would show.
 *  A render-only projection. */
private fun OpportunityDraft.toPreview(
    nowMillis: Long,
    ownerName: String,
): Opportunity {
    // Salary inputs are entered in tomans and converted to rials (x10).
    val salaryMin = salaryMinInput.takeIf { it.isNotBlank() }?.toTomansOrNull()?.let { it * 10L }
    // Blank input and text that toTomansOrNull rejects both give null, so an unparseable bound is
    // treated as absent; "150" becomes 1500L.
    val salaryMax = salaryMaxInput.takeIf { it.isNotBlank() }?.toTomansOrNull()?.let { it * 10L }
    // A salary block is dropped only when both bounds are missing and the draft is not negotiable;
    // negotiable with empty bounds still yields SalaryRange(null, null, period, true).
    val salary = if (salaryMin == null && salaryMax == null && !isSalaryNegotiable) {
        null
    } else {
        SalaryRange(salaryMin, salaryMax, salaryPeriod, isSalaryNegotiable)
    }
    // Unset draft fields get render-safe defaults: role falls back to JOB_SEEKER, city id to 0, a
    // blank district name to null, and the category only exists once an id is picked. The contact
    // flag is true when either phone or Eitaa sharing is on.
    return Opportunity(
        id = "preview",
        role = role ?: OpportunityRole.JOB_SEEKER,
        category = categoryId?.let { OpportunityCategory(it, null, categoryTitle) },
        owner = OpportunityOwner(0, ownerName, null, TrustLevel.NONE, nowMillis, 0),
        title = title.trim(),
        summary = summary.trim(),
        description = description.trim(),
        skills = skills,
        cooperationType = cooperationType,
        experienceLevel = experienceLevel,
        salary = salary,
        cityId = cityId ?: 0,
        cityName = cityName,
        districtId = null,
        districtName = districtName.trim().ifEmpty { null },
        createdAt = nowMillis,
        updatedAt = nowMillis,
        expiresAt = nowMillis,
        bumpedAt = null,
        viewCount = 0,
        contactCount = 0,
        status = OpportunityStatus.DRAFT,
        rejectionReason = null,
        hasContact = sharePhone || shareEitaa,
        isOwnedByCurrentUser = false,
    )
}
