package app.indicator

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.component.indicators.LiveActivityIndicator

/**
 * The two flag values are stored but never passed on, because the composable call below does not
 * take them.
 */
class LiveActivityIndicatorLambda(
    private val modifier: Modifier,
    private val style: Int,
    private val isLive: Boolean,
    // Recomposition flags of the original call; the Compose compiler passes these itself.
    private val flags: Int,
    private val extraFlags: Int
) {
    @Composable
    operator fun invoke() {
        // Only modifier, style and isLive are forwarded.
        LiveActivityIndicator(modifier, style, isLive)
    }
}
