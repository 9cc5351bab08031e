/*
 * Maps operation enums to the Persian labels shown in the UI; each mapping is an exhaustive
 * `when`, so a new enum constant fails to compile until it gets a label.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

fun RewardType.displayLabel(): String {
    return when (this) {
        RewardType.SALAVAT -> "صلوات"
    }
}

/**
 * Unlike the other two mappings, this one is a plain function that takes the scope as an argument.
 */
fun scopeLabel(scope: OperationScope): String = when (scope) {
    OperationScope.PUBLIC -> "همگانی"
    OperationScope.MOKEB -> "موکبی"
    OperationScope.ASSIGNED -> "اختصاصی"
}

fun OperationParticipationStatus.displayLabel(): String = when (this) {
    OperationParticipationStatus.NOT_JOINED -> "عضو نشده‌اید"
    OperationParticipationStatus.IN_PROGRESS -> "در حال انجام"
    OperationParticipationStatus.PENDING_PEER_CONFIRM -> "در انتظار تایید"
    OperationParticipationStatus.APPROVED -> "تایید شده"
    OperationParticipationStatus.REJECTED -> "رد شده"
}
