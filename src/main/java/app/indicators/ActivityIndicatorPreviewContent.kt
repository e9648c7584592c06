package app.indicators

import androidx.compose.runtime.Composable
import com.syrino.android.features.indicators.components.MoreActivityPill

/** Preview body of the "more activity" pill; the click does nothing in a preview. */
@Composable
fun ActivityIndicatorPreviewContent() {
    MoreActivityPill(onClick = {})
}
