/*
 * Maps each OpportunityRole to its theme colors and its label string, which RoleBadge and RoleDot
 * draw. colors() reads AppTheme.roleColors, so it can only be called during composition and
 * follows the active theme. labelRes needs no composition, while label() resolves that id with
 * stringResource for the current locale.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.ui.theme.RoleColorSet

/**
 * Resolves to this role's colors from the current theme's palette.
 */
@Composable
fun OpportunityRole.colors(): RoleColorSet {
    val roleColors = AppTheme.roleColors
    // The when has no else branch, so adding a role constant fails to compile until a color is
    // chosen for it here.
    return when (this) {
        OpportunityRole.JOB_SEEKER -> roleColors.jobSeeker
        OpportunityRole.EMPLOYER -> roleColors.employer
        OpportunityRole.INTERN -> roleColors.intern
        OpportunityRole.SPECIALIST -> roleColors.specialist
        OpportunityRole.SERVICE_REQUEST -> roleColors.serviceRequest
    }
}

/** Resource id of the label for this role. */
val OpportunityRole.labelRes: Int
    get() =
        when (this) {
            // Also exhaustive, so each new role needs its own string resource.
            OpportunityRole.JOB_SEEKER -> R.string.jn_role_job_seeker
            OpportunityRole.EMPLOYER -> R.string.jn_role_employer
            OpportunityRole.INTERN -> R.string.jn_role_intern
            OpportunityRole.SPECIALIST -> R.string.jn_role_specialist
            OpportunityRole.SERVICE_REQUEST -> R.string.jn_role_service_request
        }

/** Localized label for this role. */
@Composable
fun OpportunityRole.label(): String = stringResource(labelRes)
