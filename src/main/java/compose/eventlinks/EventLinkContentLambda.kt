package compose.eventlinks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.event.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.event.SmallContent

/**
 * Restart lambda that calls the medium/large content when kind is 0 and the small content for any
 * other kind, reusing the captured change flags.
 */
class EventLinkContentLambda(
    val scope: NorbeRexScope,
    val model: EventNorbeRexModel,
    val changedFlags: Int,
    val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                MediumLargeContent(
                    scope,
                    model,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
            else -> {
                SmallContent(
                    scope,
                    model,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
        }
    }
}
