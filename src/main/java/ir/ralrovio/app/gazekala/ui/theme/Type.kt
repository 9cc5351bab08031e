package ir.ralrovio.app.gazekala.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R

// --- Vazirmatn Font Family ---
val AppFontFamily = FontFamily(
    Font(R.font.vazirmatn_light, FontWeight.Light),
    Font(R.font.vazirmatn_regular, FontWeight.Normal),
    Font(R.font.vazirmatn_medium, FontWeight.Medium),
    Font(R.font.vazirmatn_semibold, FontWeight.SemiBold),
    Font(R.font.vazirmatn_bold, FontWeight.Bold),
    Font(R.font.vazirmatn_extrabold, FontWeight.ExtraBold),
    Font(R.font.vazirmatn_black, FontWeight.Black),
)

/**
 * Every style goes through this copy, so the family and letter spacing set here override any
 * passed in. Turning off font padding leaves the spacing between lines to the fixed lineHeight
 * alone. Center alignment splits the extra line height evenly above and below the glyphs, and
 * Trim.None keeps that space on the first and last lines too. For example, bodyLarge at 16sp in a
 * 27sp line gets 5.5sp above and 5.5sp below, so single-line text keeps its full 27sp height.
 */
private fun appDefaults(style: TextStyle) = style.copy(
    fontFamily = AppFontFamily,
    letterSpacing = 0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None
    )
)

// Every style uses the Vazirmatn family with a fixed line height.
val AppTypography = Typography(
    // Display Large: line height 72sp (1.26x)
    displayLarge = appDefaults(TextStyle(
        fontWeight = FontWeight.ExtraBold,
        fontSize = 57.sp,
        lineHeight = 72.sp
    )),
    // Display Medium: line height 58sp (1.29x)
    displayMedium = appDefaults(TextStyle(
        fontWeight = FontWeight.ExtraBold,
        fontSize = 45.sp,
        lineHeight = 58.sp
    )),
    // Display Small: line height 48sp (1.33x)
    displaySmall = appDefaults(TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 36.sp,
        lineHeight = 48.sp
    )),
    // Headline Large: line height 44sp (1.37x)
    headlineLarge = appDefaults(TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 32.sp,
        lineHeight = 44.sp
    )),
    // Headline Medium: line height 40sp (1.43x)
    headlineMedium = appDefaults(TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp,
        lineHeight = 40.sp
    )),
    // Headline Small: line height 34sp (1.42x)
    headlineSmall = appDefaults(TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        lineHeight = 34.sp
    )),
    // Title Large: line height 32sp (1.45x)
    titleLarge = appDefaults(TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 22.sp,
        lineHeight = 32.sp
    )),
    // Title Medium: line height 26sp (1.62x)
    titleMedium = appDefaults(TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 26.sp
    )),
    // Title Small: line height 22sp (1.57x)
    titleSmall = appDefaults(TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 22.sp
    )),
    // Body Large: line height 27sp (1.69x)
    bodyLarge = appDefaults(TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 27.sp
    )),
    // Body Medium: line height 23sp (1.64x)
    bodyMedium = appDefaults(TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 23.sp
    )),
    // Body Small: line height 20sp (1.67x)
    bodySmall = appDefaults(TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 20.sp
    )),
    // Label Large: line height 20sp (1.43x)
    labelLarge = appDefaults(TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 20.sp
    )),
    // Label Medium: line height 18sp (1.5x)
    labelMedium = appDefaults(TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        lineHeight = 18.sp
    )),
    // Label Small: line height 16sp (1.45x)
    labelSmall = appDefaults(TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 11.sp,
        lineHeight = 16.sp
    )),
)
