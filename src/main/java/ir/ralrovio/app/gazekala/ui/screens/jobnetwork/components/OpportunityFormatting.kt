/*
 * Turns job-network domain values into localized display strings inside Compose. Timestamps go
 * through relativeTimeOf, and the resulting RelativeTime case picks a plural resource. A salary
 * range is first reduced by toDisplay to a display mode. Its amounts are then digit-grouped,
 * tagged with the toman unit and followed by a pay-period label. Enum values map to string
 * resource ids, which label() resolves during composition.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CooperationType
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ExperienceLevel
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryPeriod
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryRange
import ir.ralrovio.app.gazekala.util.RelativeTime
import ir.ralrovio.app.gazekala.util.SalaryDisplay
import ir.ralrovio.app.gazekala.util.groupedDigits
import ir.ralrovio.app.gazekala.util.relativeTimeOf
import ir.ralrovio.app.gazekala.util.toDisplay

/**
 * The receiver is the earlier moment and now is the reference point. Both go to relativeTimeOf,
 * and the result is rendered by RelativeTime.text below.
 */
@Composable
fun Long.rememberRelativeTimeText(now: Long): String = relativeTimeOf(this, now).text()

/** «چند سال/ماه پیش عضو شده». */
@Composable
fun Long.rememberMembershipText(now: Long): String =
    when (val relative = relativeTimeOf(this, now)) {
        is RelativeTime.Years -> pluralStringResource(
            R.plurals.jn_member_years, relative.value, relative.value
        )
        is RelativeTime.Months -> pluralStringResource(
            R.plurals.jn_member_months, relative.value, relative.value
        )
        else -> stringResource(R.string.jn_member_new)
    }

/**
 * Each case passes value twice: once as the quantity that selects the plural form, and once as the
 * number formatted into the text. This when is an expression with no else branch, so every new
 * RelativeTime case must be added here to compile.
 */
@Composable
fun RelativeTime.text(): String = when (this) {
    RelativeTime.JustNow -> stringResource(R.string.jn_time_just_now)
    is RelativeTime.Minutes -> pluralStringResource(
        R.plurals.jn_time_minutes_ago, value, value
    )
    is RelativeTime.Hours -> pluralStringResource(R.plurals.jn_time_hours_ago, value, value)
    is RelativeTime.Days -> pluralStringResource(R.plurals.jn_time_days_ago, value, value)
    is RelativeTime.Weeks -> pluralStringResource(R.plurals.jn_time_weeks_ago, value, value)
    is RelativeTime.Months -> pluralStringResource(R.plurals.jn_time_months_ago, value, value)
    is RelativeTime.Years -> pluralStringResource(R.plurals.jn_time_years_ago, value, value)
}

/** متن حقوق به تومان؛ اگر نمایشی نداشته باشد null. */
@Composable
fun SalaryRange?.text(): String? {
    // Returns null when the range itself is null or has nothing to show. Callers can use that null
    // to leave the salary out.
    val mode = toDisplay() ?: return null
    // The unit is resolved once. In the Range case it follows only the larger amount, so it
    // appears a single time.
    val unit = stringResource(R.string.jn_salary_unit_toman)
    // Every mode except Negotiable gets the pay-period suffix appended.
    return when (mode) {
        SalaryDisplay.Negotiable -> stringResource(R.string.jn_salary_negotiable)
        is SalaryDisplay.From ->
            stringResource(R.string.jn_salary_from, "${mode.tomans.groupedDigits()} $unit") +
                mode.period.suffix()
        is SalaryDisplay.UpTo ->
            stringResource(R.string.jn_salary_up_to, "${mode.tomans.groupedDigits()} $unit") +
                mode.period.suffix()
        is SalaryDisplay.Range ->
            stringResource(
                R.string.jn_salary_range,
                mode.minTomans.groupedDigits(),
                "${mode.maxTomans.groupedDigits()} $unit"
            ) + mode.period.suffix()
        is SalaryDisplay.Exact ->
            "${mode.tomans.groupedDigits()} $unit" + mode.period.suffix()
    }
}

/**
 * The leading space separates the period label from the amount text before it.
 */
@Composable
private fun SalaryPeriod.suffix(): String = " " + stringResource(labelRes)

@get:StringRes
private val SalaryPeriod.labelRes: Int
    get() = when (this) {
        SalaryPeriod.MONTHLY -> R.string.jn_salary_period_monthly
        SalaryPeriod.DAILY -> R.string.jn_salary_period_daily
        SalaryPeriod.HOURLY -> R.string.jn_salary_period_hourly
        SalaryPeriod.PER_PROJECT -> R.string.jn_salary_period_per_project
    }

/**
 * This is public so code outside composition can hold the resource id. label() resolves it to text
 * when composing.
 */
@get:StringRes
val CooperationType.labelRes: Int
    get() = when (this) {
        CooperationType.FULL_TIME -> R.string.jn_cooperation_full_time
        CooperationType.PART_TIME -> R.string.jn_cooperation_part_time
        CooperationType.PROJECT -> R.string.jn_cooperation_project
        CooperationType.DAILY_WAGE -> R.string.jn_cooperation_daily_wage
        CooperationType.INTERNSHIP -> R.string.jn_cooperation_internship
        CooperationType.REMOTE -> R.string.jn_cooperation_remote
    }

@Composable
fun CooperationType.label(): String = stringResource(labelRes)

/**
 * Adding an ExperienceLevel value requires a matching branch here, because this when has no else
 * branch.
 */
@get:StringRes
val ExperienceLevel.labelRes: Int
    get() = when (this) {
        ExperienceLevel.NONE -> R.string.jn_experience_none
        ExperienceLevel.JUNIOR -> R.string.jn_experience_junior
        ExperienceLevel.MID -> R.string.jn_experience_mid
        ExperienceLevel.SENIOR -> R.string.jn_experience_senior
    }

@Composable
fun ExperienceLevel.label(): String = stringResource(labelRes)
