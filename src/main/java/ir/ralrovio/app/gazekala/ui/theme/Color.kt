/*
 * Declares the app's fixed colour palette as top-level Compose Color constants, with no logic or
 * state, so any code that imports them reads them directly. Most values come in pairs suffixed
 * light and dark, and nothing here picks between the two. The md_theme groups use the Material 3
 * color scheme role names, while later groups hold colours for wallet cards, roles, the home
 * screen and status messages. Each literal is a 32-bit ARGB value with alpha in the top byte, and
 * every one uses FF, so all colours are fully opaque. Many constants repeat another's value, so
 * editing one name never moves its twin.
 */
package ir.ralrovio.app.gazekala.ui.theme

import androidx.compose.ui.graphics.Color

// File name: ui\theme\Color.kt

// طرح رنگی روشن
val md_theme_light_primary = Color(0xFF0B7A57)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFD6F5E8)
val md_theme_light_onPrimaryContainer = Color(0xFF063225)
val md_theme_light_secondary = Color(0xFF9A774D)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFF3E3D2)
val md_theme_light_onSecondaryContainer = Color(0xFF3B2A1A)
val md_theme_light_tertiary = Color(0xFFC79A2E)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFF7E7B8)
val md_theme_light_onTertiaryContainer = Color(0xFF3D2F09)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onErrorContainer = Color(0xFF410002)
val md_theme_light_background = Color(0xFFF3F5F7)
val md_theme_light_onBackground = Color(0xFF1C1B17)
/**
 * In the light scheme, surface, surfaceBright, surfaceContainerLowest, card and bottomBar all
 * share 0xFFFFFFFF, so they cannot be told apart by fill alone.
 */
val md_theme_light_surface = Color(0xFFFFFFFF)
val md_theme_light_onSurface = Color(0xFF1C1B17)
val md_theme_light_surfaceVariant = Color(0xFFE6EFEA)
val md_theme_light_onSurfaceVariant = Color(0xFF444C47)
val md_theme_light_outline = Color(0xFF80868D)
val md_theme_light_outlineVariant = Color(0xFFCBD0D6)
val md_theme_light_scrim = Color(0xFF000000)
val md_theme_light_inverseSurface = Color(0xFF2A2F2C)
val md_theme_light_inverseOnSurface = Color(0xFFF2F1EC)
/**
 * This swaps with the dark scheme: light inversePrimary equals dark primary at 0xFF6FE3B7, and
 * dark inversePrimary equals light primary at 0xFF0B7A57, so changing one primary without its
 * counterpart leaves the inverse roles mismatched.
 */
val md_theme_light_inversePrimary = Color(0xFF6FE3B7)
val md_theme_light_surfaceBright = Color(0xFFFFFFFF)
/**
 * surfaceDim and surfaceContainerHighest hold the same value, 0xFFE3E6E9.
 */
val md_theme_light_surfaceDim = Color(0xFFE3E6E9)
val md_theme_light_surfaceContainerLowest = Color(0xFFFFFFFF)
val md_theme_light_surfaceContainerLow = Color(0xFFF5F6F8)
val md_theme_light_surfaceContainer = Color(0xFFEFF1F4)
val md_theme_light_surfaceContainerHigh = Color(0xFFE9ECEF)
val md_theme_light_surfaceContainerHighest = Color(0xFFE3E6E9)
val md_theme_light_card = Color(0xFFFFFFFF)
val md_theme_light_bottomBar = Color(0xFFFFFFFF)
val md_theme_light_homeGridTile = Color(0xFFF0EDE8)
val md_theme_light_surfaceSoft = Color(0xFFF1F6F3)
val md_theme_light_track = Color(0xFFE4E9E6)
val md_theme_light_fieldBorder = Color(0xFFD9DFDB)

// طرح رنگی تیره
val md_theme_dark_primary = Color(0xFF6FE3B7)
val md_theme_dark_onPrimary = Color(0xFF053124)
val md_theme_dark_primaryContainer = Color(0xFF0E3D2E)
val md_theme_dark_onPrimaryContainer = Color(0xFFCFF7E7)
val md_theme_dark_secondary = Color(0xFFE2C39A)
val md_theme_dark_onSecondary = Color(0xFF3B2A1A)
val md_theme_dark_secondaryContainer = Color(0xFF4A3524)
val md_theme_dark_onSecondaryContainer = Color(0xFFF5E2CC)
val md_theme_dark_tertiary = Color(0xFFF2D27A)
val md_theme_dark_onTertiary = Color(0xFF3D2F02)
val md_theme_dark_tertiaryContainer = Color(0xFF5A4610)
val md_theme_dark_onTertiaryContainer = Color(0xFFFFE9B3)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
val md_theme_dark_background = Color(0xFF0F1110)
val md_theme_dark_onBackground = Color(0xFFE6E4DE)
val md_theme_dark_surface = Color(0xFF171A18)
val md_theme_dark_onSurface = Color(0xFFE6E4DE)
val md_theme_dark_surfaceVariant = Color(0xFF2A332E)
val md_theme_dark_onSurfaceVariant = Color(0xFFC2CBC5)
val md_theme_dark_outline = Color(0xFF8A948E)
val md_theme_dark_outlineVariant = Color(0xFF3A443E)
val md_theme_dark_scrim = Color(0xFF000000)
/**
 * Dark inverseSurface repeats dark onSurface and onBackground (0xFFE6E4DE), and dark
 * inverseOnSurface repeats light inverseSurface (0xFF2A2F2C).
 */
val md_theme_dark_inverseSurface = Color(0xFFE6E4DE)
val md_theme_dark_inverseOnSurface = Color(0xFF2A2F2C)
val md_theme_dark_inversePrimary = Color(0xFF0B7A57)
val md_theme_dark_surfaceBright = Color(0xFF2A2F2C)
/**
 * Dark surfaceDim equals dark background, 0xFF0F1110.
 */
val md_theme_dark_surfaceDim = Color(0xFF0F1110)
val md_theme_dark_surfaceContainerLowest = Color(0xFF0B0D0C)
val md_theme_dark_surfaceContainerLow = Color(0xFF141716)
/**
 * Dark surfaceContainer, surface and homeGridTile all share 0xFF171A18, and dark bottomBar below
 * repeats surfaceContainerLow.
 */
val md_theme_dark_surfaceContainer = Color(0xFF171A18)
val md_theme_dark_surfaceContainerHigh = Color(0xFF1D211F)
val md_theme_dark_surfaceContainerHighest = Color(0xFF242826)
val md_theme_dark_card = Color(0xFF1A1D1B)
val md_theme_dark_bottomBar = Color(0xFF141716)
val md_theme_dark_homeGridTile = Color(0xFF171A18)
val md_theme_dark_surfaceSoft = Color(0xFF232A26)
val md_theme_dark_track = Color(0xFF333B36)
val md_theme_dark_fieldBorder = Color(0xFF454E49)

// گرادیان‌های کارت کیف پول
val wallet_rial_card_start = Color(0xFF0D5C4F)
/**
 * Each wallet gradient is a start and end pair with no light or dark variant, so one value serves
 * both modes.
 */
val wallet_rial_card_end = Color(0xFF147A6A)
val wallet_salavat_card_start = Color(0xFFD4A574)
val wallet_salavat_card_end = Color(0xFFC89860)

// لهجه نقش‌ها
val Role_job_seeker_accent_light = Color(0xFF10B981)
val Role_job_seeker_accent_dark = Color(0xFF34D399)
val Role_job_seeker_label_light = Color(0xFF047857)
val Role_job_seeker_label_dark = Color(0xFF6EE7B7)
val Role_employer_accent_light = Color(0xFF3B82F6)
val Role_employer_accent_dark = Color(0xFF60A5FA)
val Role_employer_label_light = Color(0xFF1D4ED8)
val Role_employer_label_dark = Color(0xFF93C5FD)
val Role_intern_accent_light = Color(0xFFF97316)
val Role_intern_accent_dark = Color(0xFFFB923C)
val Role_intern_label_light = Color(0xFFC2410C)
val Role_intern_label_dark = Color(0xFFFDBA74)
val Role_specialist_accent_light = Color(0xFF8B5CF6)
val Role_specialist_accent_dark = Color(0xFFA78BFA)
val Role_specialist_label_light = Color(0xFF6D28D9)
val Role_specialist_label_dark = Color(0xFFC4B5FD)
val Role_service_request_accent_light = Color(0xFFEF4444)
val Role_service_request_accent_dark = Color(0xFFF87171)
val Role_service_request_label_light = Color(0xFFB91C1C)
val Role_service_request_label_dark = Color(0xFFFCA5A5)

// رنگ‌های اضافی تم
val md_theme_light_textTertiary = Color(0xFF9CA3AF)
/**
 * This pair sits outside the Material role names even though it carries the md_theme prefix.
 */
val md_theme_dark_textTertiary = Color(0xFF8A938D)

// —— Home ——
val home_emerald_light = Color(0xFF0F6B4C)
val home_emerald_dark = Color(0xFF0C5A40)
/**
 * home_on_emerald, home_gold_on_emerald and home_gold have no light or dark suffix. home_gold
 * shares 0xFFE9CF8E with both medal_gold values and with home_on_gold_container_dark.
 */
val home_on_emerald = Color(0xFFFFFFFF)
val home_gold_on_emerald = Color(0xFFF3E3B8)
val home_gold = Color(0xFFE9CF8E)
val home_gold_deep_light = Color(0xFFB08D3E)
val home_gold_deep_dark = Color(0xFFD9B865)
val home_gold_container_light = Color(0xFFF6EED9)
val home_gold_container_dark = Color(0xFF2B261A)
val home_on_gold_container_light = Color(0xFF7A5C1B)
val home_on_gold_container_dark = Color(0xFFE9CF8E)
val home_gold_track_light = Color(0xFFEADCB5)
val home_gold_track_dark = Color(0xFF4A4029)
val home_card_border_light = Color(0xFFECE5D3)
val home_card_border_dark = Color(0xFF2C322F)
val home_segmented_container_light = Color(0xFFF2EDE1)
val home_segmented_container_dark = Color(0xFF212624)
val nav_indicator_light = Color(0xFFE7F1EC)
val nav_indicator_dark = Color(0xFF1C3A2F)
/**
 * shop_tile_green_light repeats nav_indicator_light, and both shop_tile_gold values repeat the
 * matching home_gold_container values.
 */
val shop_tile_green_light = Color(0xFFE7F1EC)
val shop_tile_green_dark = Color(0xFF1B2A23)
val shop_tile_green_circle_light = Color(0xFFD3E7DC)
val shop_tile_green_circle_dark = Color(0xFF23372D)
val shop_tile_gold_light = Color(0xFFF6EED9)
val shop_tile_gold_dark = Color(0xFF2B261A)
val shop_tile_gold_circle_light = Color(0xFFEEDFB9)
val shop_tile_gold_circle_dark = Color(0xFF3A3222)
val shop_tile_stone_light = Color(0xFFEFEDE7)
val shop_tile_stone_dark = Color(0xFF242321)
val shop_tile_stone_circle_light = Color(0xFFE2DED3)
val shop_tile_stone_circle_dark = Color(0xFF302E2A)
val medal_gold_light = Color(0xFFE9CF8E)
/**
 * medal_gold, on_medal, on_ink_surface and on_ink_surface_muted keep the same value under both
 * suffixes, so a future split between modes only needs one side edited.
 */
val medal_gold_dark = Color(0xFFE9CF8E)
val medal_silver_light = Color(0xFFE4E0D5)
val medal_silver_dark = Color(0xFFCFCAC0)
val medal_bronze_light = Color(0xFFEAD3B8)
val medal_bronze_dark = Color(0xFFD9BC98)
val on_medal_light = Color(0xFF3A2C0C)
val on_medal_dark = Color(0xFF3A2C0C)
val ink_surface_light = Color(0xFF1C1A15)
val ink_surface_dark = Color(0xFF2A2722)
val on_ink_surface_light = Color(0xFFFFFFFF)
val on_ink_surface_dark = Color(0xFFFFFFFF)
val on_ink_surface_muted_light = Color(0xFFC9C2B0)
val on_ink_surface_muted_dark = Color(0xFFC9C2B0)
val pager_inactive_light = Color(0xFFD9D1BD)
val pager_inactive_dark = Color(0xFF3A403C)
/**
 * Both purity scale ends are single values named for drawing on the emerald colour, with no light
 * or dark variant.
 */
val purity_scale_low_on_emerald = Color(0xFFF4A08C)
val purity_scale_high_on_emerald = Color(0xFF9BE3A0)

// Status colours
val success_light = Color(0xFF1B875A)
val success_dark = Color(0xFF5FD39A)
val success_container_light = Color(0xFFDFF3E8)
val success_container_dark = Color(0xFF173A2B)
val on_success_container_light = Color(0xFF0B4D33)
/**
 * on_success_container_dark repeats md_theme_dark_onPrimaryContainer, 0xFFCFF7E7.
 */
val on_success_container_dark = Color(0xFFCFF7E7)
/**
 * Warning has only container and on-container pairs, unlike success, which also has a base colour
 * pair.
 */
val warning_container_light = Color(0xFFFFF1D6)
val warning_container_dark = Color(0xFF4A3A12)
val on_warning_container_light = Color(0xFF7A4B00)
val on_warning_container_dark = Color(0xFFFFDDA0)
