/*
 * Renders one chat message as a bubble that springs in from zero scale when it first appears. User
 * messages sit on the right with a gradient fill, and others sit on the left after an avatar with
 * a flat fill. The palette follows the brightness of the theme background rather than the system
 * setting.
 */
package ir.ralrovio.app.gazekala.ui.screens.chat.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.Text

@Composable
fun MessageBubble(
    text: String,
    isUser: Boolean,
    modifier: Modifier = Modifier
) {
    // A background luminance below 0.5 picks the dark palette, so a white background, with
    // luminance 1, gets the light colours.
    val isDarkTheme = luminanceIsDark(MaterialTheme.colorScheme.background)
    val userGradient = if (isDarkTheme) listOf(Color(0xFF8B5CF6), Color(0xFF22D3EE)) else listOf(Color(0xFF7C4DFF), Color(0xFF448AFF))
    val assistantBg = if (isDarkTheme) Color(0xFF1E1E2E).copy(0.85f) else Color(0xFFF1F1F6)

    val anim = remember { Animatable(0f) }
    // The effect keyed on Unit runs once per entry into composition, so a changed text does not
    // replay the pop-in. A damping ratio below 1 lets the scale overshoot 1 before settling.
    LaunchedEffect(Unit) { anim.animateTo(1f, spring(dampingRatio = 0.5f, stiffness = 200f)) }

    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = 4.dp).graphicsScale(anim.value),
        horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        if (!isUser) { AiAvatar(); Spacer(Modifier.width(8.dp)) }
        // The arguments run top-start, top-end, bottom-end, bottom-start, so the sharp 6dp corner
        // points toward the sender's side.
        val shape = if (isUser) RoundedCornerShape(24.dp,24.dp,6.dp,24.dp) else RoundedCornerShape(24.dp,24.dp,24.dp,6.dp)
        // Clipping before the background keeps the fill inside the rounded shape, and padding
        // after it keeps the text inset within the fill.
        Box(
            modifier = Modifier.widthIn(max = 300.dp).clip(shape)
                .then(if (isUser) Modifier.background(Brush.linearGradient(userGradient)) else Modifier.background(assistantBg))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(text, color = if (isUser) Color.White else MaterialTheme.colorScheme.onSurface, textAlign = TextAlign.Start, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/** Whether [color] is dark enough to call for the dark chat palette. */
private fun luminanceIsDark(color: Color): Boolean = color.luminance() < 0.5f

/** Scales the content by [scale] from its centre, without changing its layout size. */
private fun Modifier.graphicsScale(scale: Float): Modifier = graphicsLayer {
    // The scale starts at 0, so the bubble is invisible until the spring begins.
    scaleX = scale
    scaleY = scale
}
