/*
 * Holds reusable composable UI pieces for a zekr counter card as lambda values: labels, icon
 * content, animated banner surfaces and two sample card renderings. Each surface lambda passes a
 * matching text or card lambda as its content, so the inner lambda is drawn inside the themed
 * shape and color. The two banner surfaces take an AnimatedVisibilityScope receiver, so they can
 * only be invoked inside that scope. Nothing here holds state; every lambda reads colors and type
 * styles from MaterialTheme when it is composed.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.material.icons.outlined.TrackChanges
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * Storing the lambdas as vals of a singleton object means each is built once and the same instance
 * is handed to every caller.
 */
internal object ComposableSingletons {
    /**
     * The text uses onTertiaryContainer so it reads against the tertiaryContainer background that
     * lambda_goalReachedSurface draws behind it.
     */
    val lambda_goalReachedText: @Composable () -> Unit = {
        Text("هدف تکمیل شد ✨", modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp), color = MaterialTheme.colorScheme.onTertiaryContainer, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
    }
    /**
     * This surface wraps its text with 16dp rounded corners, while the banner at
     * lambda_todayGoalSurface stretches to the full width instead.
     */
    val lambda_goalReachedSurface: @Composable AnimatedVisibilityScope.() -> Unit = {
        Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.tertiaryContainer, content = lambda_goalReachedText)
    }
    /**
     * This icon has a content description because it appears with no text label, unlike the icon
     * in lambda_newZekrButtonContent.
     */
    val lambda_incrementIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Outlined.TrackChanges, contentDescription = "افزایش شمارنده", modifier = Modifier.size(30.dp))
    }
    /**
     * The icon's description is null because the text beside it already names the action; icon and
     * text both use onPrimary so they share one color.
     */
    val lambda_newZekrButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Outlined.TrackChanges, contentDescription = null, tint = MaterialTheme.colorScheme.onPrimary)
        Spacer(Modifier.width(8.dp))
        Text("ذکر جدید", color = MaterialTheme.colorScheme.onPrimary, fontWeight = FontWeight.Bold)
    }
    val lambda_todayGoalText: @Composable () -> Unit = {
        Text("امروز به هدف تعیین‌شده رسیدی 🌱", modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp), color = MaterialTheme.colorScheme.onTertiaryContainer, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
    }
    /**
     * fillMaxWidth makes this banner span its parent, and it uses 18dp corners.
     */
    val lambda_todayGoalSurface: @Composable AnimatedVisibilityScope.() -> Unit = {
        val shape = RoundedCornerShape(18.dp)
        val color = MaterialTheme.colorScheme.tertiaryContainer
        Surface(modifier = Modifier.fillMaxWidth(), shape = shape, color = color, content = lambda_todayGoalText)
    }
    /**
     * The icon is decorative since the text labels the row; Arrangement.Center centers the icon,
     * spacer and text horizontally.
     */
    val lambda_decreaseButtonRow: @Composable () -> Unit = {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                Icon(imageVector = Icons.Outlined.Remove, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("کاهش", fontWeight = FontWeight.Medium)
            }
    }
    /**
     * Uses the same centered layout as lambda_decreaseButtonRow, differing only in the icon and
     * label.
     */
    val lambda_resetButtonRow: @Composable () -> Unit = {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                Icon(imageVector = Icons.Outlined.Refresh, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("ریست", fontWeight = FontWeight.Medium)
            }
    }
    /**
     * The fraction 0.76 equals 76 divided by 100, the fourth and fifth arguments; the four empty
     * lambdas make every callback a no-op.
     */
    val lambda_previewCard: @Composable () -> Unit = {
        ZekrCounterCard("صلوات", "اللهم صل علی محمد و آل محمد", 128, 76, 100, 0.76f, {}, {}, {}, {}, mode = ZekrCounterCardMode.Full)
    }
    /**
     * The 16dp padding and background color frame the card against the theme background.
     */
    val lambda_previewSurface: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.background, content = lambda_previewCard)
    }
    /**
     * In this Compact sample the fraction 0.36 equals 18 divided by 50.
     */
    val lambda_compactCard: @Composable () -> Unit = {
        ZekrCounterCard("استغفار", "استغفرالله ربی و اتوب الیه", 42, 18, 50, 0.36f, {}, {}, {}, {}, mode = ZekrCounterCardMode.Compact)
    }
    /**
     * Frames the compact card in the same way as lambda_previewSurface.
     */
    val lambda_compactSurface: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.background, content = lambda_compactCard)
    }
}
