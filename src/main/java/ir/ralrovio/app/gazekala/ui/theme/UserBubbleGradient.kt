/*
 * Builds three shared linear gradient brushes from fixed opaque colors, two with two color stops
 * and one with three.
 */
package ir.ralrovio.app.gazekala.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

val UserBubbleGradient = Brush.linearGradient(colors = listOf(Color(0xFF7C4DFF), Color(0xFF448AFF)))

val UserBubbleGradientDark = Brush.linearGradient(colors = listOf(Color(0xFF8B5CF6), Color(0xFF22D3EE)))

val AiAvatarGradient = Brush.linearGradient(colors = listOf(Color(0xFFEC4899), Color(0xFF8B5CF6), Color(0xFF22D3EE)))
