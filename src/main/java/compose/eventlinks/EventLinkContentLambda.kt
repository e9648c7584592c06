package compose.eventlinks

import androidx.compose.runtime.Composable

import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.event.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.event.SmallContent

/**
 * Restart lambda that calls the medium/large content when kind is 0 and the small content for any
 * other kind; the captured change flags are kept, Compose itself tracks what changed.
 */
internal class EventLinkContentLambda(
    val scope: NorbeRexScope,
    val model: EventNorbeRexModel,
    val changedFlags: Int,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                scope.MediumLargeContent(model)
            }
            else -> {
                scope.SmallContent(model)
            }
        }
    }
}
