package ir.ralrovio.app.gazekala.ui.screens.operations

fun RewardType.displayLabel(): String {
    // This when must cover every RewardType, so a new value needs its label here.
    return when (this) {
        RewardType.SALAVAT -> "صلوات"
    }
}
