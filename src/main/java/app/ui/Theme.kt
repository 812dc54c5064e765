/*
 * Theme values for the app: a dark Material 3 colour scheme built once per composition site
 * through remember, plus the default Material 3 shapes and typography.
 */
package app.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/** The app's dark scheme: the colours set here, Material 3's dark defaults in the other slots. */
@Composable
fun rememberColorScheme(): ColorScheme = remember {
    // background and surface share one value, as do surfaceVariant and surfaceContainerHighest,
    // and surfaceTint repeats primary.
    darkColorScheme(
        primary = Color(0xFFFFB74D),
        onPrimary = Color(0xFF2B1700),
        primaryContainer = Color(0xFF5C3B00),
        onPrimaryContainer = Color(0xFFFFDDB3),
        secondary = Color(0xFF8AB4F8),
        background = Color(0xFF101114),
        onBackground = Color(0xFFE8E6E3),
        surface = Color(0xFF101114),
        onSurface = Color(0xFFE8E6E3),
        surfaceVariant = Color(0xFF24262B),
        onSurfaceVariant = Color(0xFFC4C6CC),
        surfaceTint = Color(0xFFFFB74D),
        error = Color(0xFFFF8A80),
        surfaceContainerHigh = Color(0xFF1A1C20),
        surfaceContainerHighest = Color(0xFF24262B),
        surfaceContainerLow = Color(0xFF2E3036),
    )
}

/**
 * Material 3's default shapes and type scale, unchanged.
 */
val Shapes = androidx.compose.material3.Shapes()

val Typography = androidx.compose.material3.Typography()
