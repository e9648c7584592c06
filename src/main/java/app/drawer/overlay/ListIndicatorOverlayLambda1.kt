/*
 * Composable that takes an indicator count and emits no UI for any value.
 */
package app.drawer.overlay

import androidx.compose.runtime.Composable

@Composable
fun ListIndicatorOverlayLambda1(indicatorCount: Int) {
}
