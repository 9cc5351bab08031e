package ir.ralrovio.app.gazekala.data.mapper

import ir.ralrovio.app.gazekala.data.remote.dto.NotificationDto
import ir.ralrovio.app.gazekala.data.remote.dto.NotificationPageDto
import ir.ralrovio.app.gazekala.data.remote.dto.OngoingActivityDto
import ir.ralrovio.app.gazekala.domain.model.AppNotification
import ir.ralrovio.app.gazekala.domain.model.DeliveryStatus
import ir.ralrovio.app.gazekala.domain.model.NotificationPage
import ir.ralrovio.app.gazekala.domain.model.NotificationType
import ir.ralrovio.app.gazekala.domain.model.OngoingActivity

/**
 * DTO ↔ domain mappers for ongoing activities and notifications. Pure
 * functions, no I/O.
 */

/**
 * A null return means the DTO has no id or its `type` discriminator is
 * unknown.
 */
fun OngoingActivityDto.toDomainOrNull(): OngoingActivity? {
    // An id is required before the type is read, so an id-less DTO yields null even when its type
    // is known.
    val activityId = id ?: return null
    // Type matching is exact and case-sensitive, so any other spelling yields null.
    return when (type) {
        "order" -> OngoingActivity.Order(
            orderId = activityId,
            uniqid = uniqid.orEmpty(),
            deliveryStatus = DeliveryStatus.fromApi(deliveryStatus),
            itemCount = quantityItem ?: 0,
            deliveryEta = deliveryEta,
        )
        "operation" -> OngoingActivity.Operation(
            operationId = activityId,
            title = title.orEmpty(),
            // Clamped to the 0..100 range.
            progressPercent = progressPercent?.coerceIn(0, 100),
            rewardAmount = rewardAmount ?: 0,
            endsAt = endsAt,
        )
        else -> null
    }
}

fun NotificationDto.toDomain(): AppNotification = AppNotification(
    id = id,
    type = NotificationType.fromApi(type),
    title = title.orEmpty(),
    body = body.orEmpty(),
    // A blank deeplink is treated the same as an absent one.
    deeplink = deeplink?.takeIf { it.isNotBlank() },
    isRead = isRead,
    createdAt = createdAt,
)

fun NotificationPageDto.toDomain(): NotificationPage = NotificationPage(
    items = items.orEmpty().map { it.toDomain() },
    // A blank next_cursor is normalised to null.
    nextCursor = nextCursor?.takeIf { it.isNotBlank() },
)
