package ir.ralrovio.app.gazekala.ui.designsystem

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

/**
 * Shared motion tokens: enter (decelerating, objects arriving), exit
 * (accelerating, objects leaving), a standard curve, and a spring.
 */
object AppMotion {
    const val DurationFast = 150
    const val DurationStandard = 250
    const val DurationSlow = 400
    /**
     * Exit runs 160 ms, shorter than the 250 ms standard.
     */
    const val DurationExit = 160

    /** Stagger between consecutive items in a list/grid reveal. */
    const val StaggerPerItem = 40

    /**
     * Enter rises steeply at first and then settles. Exit starts slowly and speeds up.
     */
    val EasingEnter: Easing = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1.0f)
    val EasingExit: Easing = CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f)
    val EasingStandard: Easing = CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f)

    /**
     * All durations are milliseconds. Passing DurationFast or DurationSlow changes only the
     * timing, not the curve.
     */
    fun <T> enter(durationMillis: Int = DurationStandard): FiniteAnimationSpec<T> =
        tween(durationMillis = durationMillis, easing = EasingEnter)

    fun <T> exit(durationMillis: Int = DurationExit): FiniteAnimationSpec<T> =
        tween(durationMillis = durationMillis, easing = EasingExit)

    fun <T> standard(durationMillis: Int = DurationStandard): FiniteAnimationSpec<T> =
        tween(durationMillis = durationMillis, easing = EasingStandard)

    /** Bouncy spring for moments that need physical responsiveness. */
    fun <T> springy(): FiniteAnimationSpec<T> =
        spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessMediumLow)
}
