/*
 * Defines colour palettes for each opportunity role in light and dark variants, plus a composition
 * local that carries one palette down the Compose tree. Each of the five roles gets an accent, a
 * container derived from that accent with lowered alpha, and a separate label colour.
 * LightRoleColors and DarkRoleColors are built once as top-level values. Readers of
 * LocalRoleColors get whichever scheme an enclosing provider supplies, or an all-unspecified
 * default when none does.
 */
package ir.ralrovio.app.gazekala.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Accent / container / label colours per role, with light and dark variants.
 * Containers are the accent at a reduced alpha.
 */

private const val CONTAINER_ALPHA_LIGHT = 0.10f
/**
 * Dark containers are more opaque than light ones: a fully opaque accent becomes 18% opaque in
 * dark mode versus 10% in light mode.
 */
private const val CONTAINER_ALPHA_DARK = 0.18f

/**
 * Each container copies the role's light accent and changes only its alpha to 0.10, keeping the
 * accent's RGB, so changing an accent also changes its container.
 */
val LightRoleColors =
    RoleColorScheme(
        jobSeeker =
            RoleColorSet(
                accent = Role_job_seeker_accent_light,
                container = Role_job_seeker_accent_light.copy(alpha = CONTAINER_ALPHA_LIGHT),
                label = Role_job_seeker_label_light,
            ),
        employer =
            RoleColorSet(
                accent = Role_employer_accent_light,
                container = Role_employer_accent_light.copy(alpha = CONTAINER_ALPHA_LIGHT),
                label = Role_employer_label_light,
            ),
        intern =
            RoleColorSet(
                accent = Role_intern_accent_light,
                container = Role_intern_accent_light.copy(alpha = CONTAINER_ALPHA_LIGHT),
                label = Role_intern_label_light,
            ),
        specialist =
            RoleColorSet(
                accent = Role_specialist_accent_light,
                container = Role_specialist_accent_light.copy(alpha = CONTAINER_ALPHA_LIGHT),
                label = Role_specialist_label_light,
            ),
        serviceRequest =
            RoleColorSet(
                accent = Role_service_request_accent_light,
                container = Role_service_request_accent_light.copy(alpha = CONTAINER_ALPHA_LIGHT),
                label = Role_service_request_label_light,
            ),
    )

/**
 * Mirrors LightRoleColors with dark constants and 0.18 alpha. RoleColorScheme has no defaults, so
 * a new role must be added here, in LightRoleColors and in the LocalRoleColors default.
 */
val DarkRoleColors =
    RoleColorScheme(
        jobSeeker =
            RoleColorSet(
                accent = Role_job_seeker_accent_dark,
                container = Role_job_seeker_accent_dark.copy(alpha = CONTAINER_ALPHA_DARK),
                label = Role_job_seeker_label_dark,
            ),
        employer =
            RoleColorSet(
                accent = Role_employer_accent_dark,
                container = Role_employer_accent_dark.copy(alpha = CONTAINER_ALPHA_DARK),
                label = Role_employer_label_dark,
            ),
        intern =
            RoleColorSet(
                accent = Role_intern_accent_dark,
                container = Role_intern_accent_dark.copy(alpha = CONTAINER_ALPHA_DARK),
                label = Role_intern_label_dark,
            ),
        specialist =
            RoleColorSet(
                accent = Role_specialist_accent_dark,
                container = Role_specialist_accent_dark.copy(alpha = CONTAINER_ALPHA_DARK),
                label = Role_specialist_label_dark,
            ),
        serviceRequest =
            RoleColorSet(
                accent = Role_service_request_accent_dark,
                container = Role_service_request_accent_dark.copy(alpha = CONTAINER_ALPHA_DARK),
                label = Role_service_request_label_dark,
            ),
    )

/**
 * All three fields are Color.Unspecified, and only the LocalRoleColors default below uses this
 * set.
 */
private val UnspecifiedRoleColorSet =
    RoleColorSet(
        accent = Color.Unspecified,
        container = Color.Unspecified,
        label = Color.Unspecified,
    )

/**
 * With staticCompositionLocalOf, Compose does not track individual reads, so providing a new
 * scheme recomposes the whole provided subtree.
 */
val LocalRoleColors =
    staticCompositionLocalOf {
        // The default is returned when no provider is present, so a missing provider yields
        // unspecified colours rather than an exception.
        RoleColorScheme(
            jobSeeker = UnspecifiedRoleColorSet,
            employer = UnspecifiedRoleColorSet,
            intern = UnspecifiedRoleColorSet,
            specialist = UnspecifiedRoleColorSet,
            serviceRequest = UnspecifiedRoleColorSet,
        )
    }

/**
 * In the shown schemes, container always derives from accent, while label is set on its own.
 */
data class RoleColorSet(
    val accent: Color,
    val container: Color,
    val label: Color,
)

/** One colour set for each opportunity role. */
data class RoleColorScheme(
    val jobSeeker: RoleColorSet,
    val employer: RoleColorSet,
    val intern: RoleColorSet,
    val specialist: RoleColorSet,
    val serviceRequest: RoleColorSet,
)
