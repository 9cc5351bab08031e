package ir.ralrovio.app.gazekala.ui.designsystem

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Shared shapes. */
object AppShapes {
    val xs = RoundedCornerShape(8.dp)
    val sm = RoundedCornerShape(12.dp)
    val md = RoundedCornerShape(16.dp)
    val lg = RoundedCornerShape(20.dp)
    val xl = RoundedCornerShape(28.dp)

    /** Fully-rounded pill for chips/badges. */
    val pill = RoundedCornerShape(percent = 50)

    // Named component shapes — use these instead of restating sizes on call sites.
    val button = RoundedCornerShape(14.dp)
    /**
     * These are aliases, not copies: changing lg, md or sm also changes card, tile and thumbnail.
     */
    val card = lg
    /**
     * It uses the same 14dp radius as button, which sits outside the xs..xl scale.
     */
    val textField = RoundedCornerShape(14.dp)
    val tile = md
    val thumbnail = sm

    /** Rounded top corners only, for sheets/dialogs anchored to the bottom edge. */
    val bottomSheet = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)

    /** Rounded top corners only, for the docked bar anchored to the screen bottom. */
    val dockedBar = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp)
}
