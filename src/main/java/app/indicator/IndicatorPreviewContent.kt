package app.indicator

import androidx.compose.runtime.Composable
import com.syrino.android.app.component.indicators.CoachmarkIndicator
import com.syrino.android.app.component.indicators.LiveActivityIndicator

/** Preview body of the coachmark indicator, at its default size. */
@Composable
fun CoachmarkIndicatorPreviewContent() {
    CoachmarkIndicator()
}

/** Preview body of the live activity indicator, with a comment count and its icon. */
@Composable
fun LiveActivityIndicatorPreviewContent() {
    LiveActivityIndicator(count = 5, withIcon = true)
}
