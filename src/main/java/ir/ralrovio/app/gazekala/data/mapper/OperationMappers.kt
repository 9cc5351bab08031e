/*
 * Turns server operation DTOs into the UI models used by the operations screens. Missing numbers
 * and text get defaults, and lowercase string codes become enums. OperationDetailDto.toUiModel
 * hands its own participation and open submission to OperationDto.toUiModel. That function calls
 * resolveParticipationStatus, which uses an explicit participation status when there is one and
 * otherwise infers it from the open submission and the metric type. toPendingConfirmationUiModel
 * handles peer submissions and turns the request timestamp into a relative label with Persian
 * digits. Every code passes through normalize first, so case and surrounding whitespace never
 * affect matching.
 */
package ir.ralrovio.app.gazekala.data.mapper

import ir.ralrovio.app.gazekala.data.remote.dto.OperationDetailDto
import ir.ralrovio.app.gazekala.data.remote.dto.OperationDto
import ir.ralrovio.app.gazekala.data.remote.dto.OperationParticipationDto
import ir.ralrovio.app.gazekala.data.remote.dto.OperationSubmissionDto
import ir.ralrovio.app.gazekala.domain.utils.DigitUtils
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationConfirmationMode
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationMetricType
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationParticipationMode
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationParticipationStatus
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationParticipationUiModel
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationScope
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationStatus
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationUiModel
import ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationUiModel
import ir.ralrovio.app.gazekala.ui.screens.operations.RewardType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A missing id becomes "0", and a targetCount or maxPerSubmit of zero or less becomes null, so the
 * UI treats it as unset.
 */
fun OperationDto.toUiModel(
    participation: OperationParticipationDto? = this.participation,
    openSubmission: OperationSubmissionDto? = null
): OperationUiModel = run {
    // This local shadows the DTO's string property; the right-hand side still reads the string. It
    // is parsed once and used both for the status and for the model.
    val metricType = metricType.toMetricType()
    val reward = rewardAmount ?: 0
    val parsedParticipationStatus = resolveParticipationStatus(
        participation = participation,
        openSubmission = openSubmission,
        metricType = metricType
    )
    OperationUiModel(
        id = (id ?: 0L).toString(),
        title = title.orEmpty(),
        description = description.orEmpty(),
        bannerUrl = bannerUrl?.takeIf { it.isNotBlank() },
        scope = scope.toScope(),
        mokebId = mokebId?.toString(),
        participationMode = participationMode.toParticipationMode(),
        confirmationMode = confirmationMode.toConfirmationMode(),
        metricType = metricType,
        targetCount = targetCount?.takeIf { it > 0 },
        currentCount = currentCount ?: 0,
        maxPerSubmit = maxPerSubmit?.takeIf { it > 0 },
        rewardType = rewardType.toRewardType(),
        rewardAmount = reward,
        startAt = startAt,
        endAt = endAt,
        status = status.toOperationStatus(),
        myParticipation = participation?.toUiModel(parsedParticipationStatus, reward)
    )
}

/**
 * Returns null when operation is null. Participation from the detail level wins over the copy
 * nested in the operation.
 */
fun OperationDetailDto.toUiModel(): OperationUiModel? =
    operation?.toUiModel(
        participation = participation ?: operation?.participation,
        openSubmission = openSubmission
    )

/**
 * rewardEarned is contribution times reward amount, e.g. 3 contributed at 10 each gives 30. A
 * missing contribution gives 0.
 */
private fun OperationParticipationDto.toUiModel(
    parsedStatus: OperationParticipationStatus,
    rewardAmount: Int
): OperationParticipationUiModel {
    val mySalavat = contributedValue ?: 0
    return OperationParticipationUiModel(
        status = parsedStatus,
        contributedValue = mySalavat,
        rewardEarned = mySalavat * rewardAmount,
        participationId = id?.toString(),
        consecutiveRejections = consecutiveRejections ?: 0
    )
}

private fun resolveParticipationStatus(
    participation: OperationParticipationDto?,
    openSubmission: OperationSubmissionDto?,
    metricType: OperationMetricType
): OperationParticipationStatus {
    // With no participation the status is NOT_JOINED, whatever the submission says.
    if (participation == null) return OperationParticipationStatus.NOT_JOINED

    // A recognised explicit status returns at once, even if the open submission disagrees.
    participation.status.toParticipationStatusOrNull()?.let { return it }

    // Without an explicit participation status, derive it from the open submission
    return when (openSubmission?.status?.trim()?.lowercase(Locale.US)) {
        "pending_peer_confirm" -> OperationParticipationStatus.PENDING_PEER_CONFIRM
        "approved" -> approvedOrInProgress(metricType)
        "rejected" -> OperationParticipationStatus.REJECTED
        else ->
            if (metricType == OperationMetricType.DONE && (participation.contributedValue ?: 0) > 0) {
                OperationParticipationStatus.APPROVED
            } else {
                OperationParticipationStatus.IN_PROGRESS
            }
    }
}

/**
 * An approved submission finishes only a DONE operation; a COUNT participant keeps going.
 */
private fun approvedOrInProgress(metricType: OperationMetricType): OperationParticipationStatus =
    if (metricType == OperationMetricType.DONE) {
        OperationParticipationStatus.APPROVED
    } else {
        OperationParticipationStatus.IN_PROGRESS
    }

fun OperationSubmissionDto.toPendingConfirmationUiModel(): PendingConfirmationUiModel {
    // Uses "name family" from the nested submitter. If both parts are missing or blank, it falls
    // back to the flat submitterName field.
    val submitterName = listOfNotNull(submitter?.name, submitter?.family).joinToString(" ").trim()
        .takeIf { it.isNotBlank() }
        ?: submitterName?.trim().orEmpty()

    // A non-null nested title is used even if it trims to blank, which skips the flat field; the
    // ifBlank below then applies the fixed label.
    val operationTitle = operation?.title?.trim()
        ?: operationTitle?.trim().orEmpty()

    return PendingConfirmationUiModel(
        submissionId = (id ?: 0L).toString(),
        operationId = (operationId ?: operation?.id)?.toString(),
        operationTitle = operationTitle.ifBlank { "عملیات" },
        submitterName = submitterName.ifBlank { "یکی از اعضا" },
        contributedValue = value ?: 0,
        metricType = (metricType ?: operation?.metricType).toMetricType(),
        submittedAgo = requestedAt.toRelativePersianTime()
    )
}

/**
 * Null becomes the empty string, which every mapper below sends to its else default.
 */
private fun String?.normalize(): String = this?.trim()?.lowercase(Locale.US).orEmpty()

private fun String?.toScope(): OperationScope = when (normalize()) {
    "assigned" -> OperationScope.ASSIGNED
    "mokeb", "mowkeb" -> OperationScope.MOKEB
    else -> OperationScope.PUBLIC
}

private fun String?.toParticipationMode(): OperationParticipationMode = when (normalize()) {
    "collective" -> OperationParticipationMode.COLLECTIVE
    else -> OperationParticipationMode.INDIVIDUAL
}

private fun String?.toConfirmationMode(): OperationConfirmationMode = when (normalize()) {
    "peer" -> OperationConfirmationMode.PEER
    else -> OperationConfirmationMode.SELF
}

private fun String?.toMetricType(): OperationMetricType = when (normalize()) {
    "done" -> OperationMetricType.DONE
    else -> OperationMetricType.COUNT
}

/**
 * Every input, known or not, maps to SALAVAT.
 */
private fun String?.toRewardType(): RewardType = when (normalize()) {
    "salavat" -> RewardType.SALAVAT
    else -> RewardType.SALAVAT
}

private fun String?.toOperationStatus(): OperationStatus = when (normalize()) {
    "expired" -> OperationStatus.EXPIRED
    "archived" -> OperationStatus.ARCHIVED
    else -> OperationStatus.ACTIVE
}

/**
 * Returns null for unknown or missing codes so resolveParticipationStatus can infer a status
 * instead.
 */
private fun String?.toParticipationStatusOrNull(): OperationParticipationStatus? = when (normalize()) {
    "in_progress" -> OperationParticipationStatus.IN_PROGRESS
    "pending_peer_confirm" -> OperationParticipationStatus.PENDING_PEER_CONFIRM
    "approved" -> OperationParticipationStatus.APPROVED
    "rejected" -> OperationParticipationStatus.REJECTED
    else -> null
}

private fun String?.toRelativePersianTime(): String {
    // A null or unparseable timestamp gives an empty label.
    val sourceDate = parseIsoTimestamp(this) ?: return ""
    val diffMillis = System.currentTimeMillis() - sourceDate.time
    // A timestamp in the future gets a fixed label and no count.
    if (diffMillis < 0L) return "همین حالا"

    val minutes = TimeUnit.MILLISECONDS.toMinutes(diffMillis)
    val hours = TimeUnit.MILLISECONDS.toHours(diffMillis)
    val days = TimeUnit.MILLISECONDS.toDays(diffMillis)

    // Checks run in order. For example, 90 minutes gives minutes 90 and hours 1, so the hours
    // label is used. Exactly one day has its own label, and 30 days or more falls back to a
    // yyyy/MM/dd date.
    val label = when {
        minutes < 1L -> "لحظاتی پیش"
        minutes < 60L -> "$minutes دقیقه پیش"
        hours < 24L -> "$hours ساعت پیش"
        days == 1L -> "دیروز"
        days < 30L -> "$days روز پیش"
        else -> SimpleDateFormat("yyyy/MM/dd", Locale.US).format(sourceDate)
    }

    // Digits are converted after formatting, so counts and dates are both covered.
    return DigitUtils.toPersianDigits(label)
}

/**
 * A trailing "+03:30" becomes "+0330", and fractional seconds are cut to three digits, e.g.
 * ".123456" becomes ".123".
 */
private fun parseIsoTimestamp(raw: String?): Date? {
    // Rewrite "Z" and "+hh:mm" offsets into the "+hhmm" form SimpleDateFormat accepts
    val normalized = raw
        ?.trim()
        ?.replace(Regex("Z$"), "+0000")
        ?.replace(Regex("([+-]\\d{2}):(\\d{2})$"), "$1$2")
        ?.replace(Regex("(\\.\\d{3})\\d+"), "$1")
        ?: return null

    // Order matters. parse(String) accepts a matching prefix, so trying an offset-less pattern
    // first would quietly drop the offset. Offset-less inputs are read in the default time zone.
    val patterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss"
    )

    // The first pattern that parses wins. Exceptions from the others are swallowed.
    for (pattern in patterns) {
        try {
            return SimpleDateFormat(pattern, Locale.US).parse(normalized)
        } catch (_: Exception) {
        }
    }

    // Reached only when no pattern matched.
    return null
}
