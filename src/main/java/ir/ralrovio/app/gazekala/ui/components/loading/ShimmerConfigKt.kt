/*
 * Passes a shimmer config down through composition. shimmerEffect reads it from the nearest
 * AppShimmerTheme, and falls back to the light palette when no provider is above it.
 */
@file:JvmName("ShimmerConfigKt")

package ir.ralrovio.app.gazekala.ui.components.loading

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * This is a static local, so providing a new value recomposes the whole provided subtree.
 */
val LocalShimmerConfig: ProvidableCompositionLocal<ShimmerConfig> =
    staticCompositionLocalOf { AppShimmerDefaults.Light }

@Composable
fun AppShimmerTheme(
    config: ShimmerConfig = AppShimmerDefaults.defaultConfig(),
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalShimmerConfig provides config, content = content)
}
