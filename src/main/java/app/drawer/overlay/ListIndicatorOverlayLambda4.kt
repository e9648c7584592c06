/*
 * Composable that ignores its count and shows MoreActivityPill with the do-nothing NoOpUnitAction.
 */
package app.drawer.overlay

import androidx.compose.runtime.Composable
import com.syrino.android.features.indicators.components.MoreActivityPill

@Composable
fun ListIndicatorOverlayLambda4(indicatorCount: Int) {
    MoreActivityPill(NoOpUnitAction)
}
