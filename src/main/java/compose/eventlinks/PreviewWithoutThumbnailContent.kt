package compose.eventlinks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel

/**
 * Preview body that builds an event link with fixed sample text and the given space tag and no
 * thumbnail, then draws it in the given style.
 */
class PreviewWithoutThumbnailContent(
    val spaceTag: SpaceTagModel,
    val style: NorbeRexStyle
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // With only bits under 0xb checked, 2 means nothing forces a recompose, so the preview
        // skips while the composer is skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-953996564, changed, -1, "com.syrino.android.ui.compose.components.milerix.event.PreviewWithoutThumbnail.<anonymous> (EventNorbeRexComponent.kt:149)")
        }
        // The model is created anew on every recomposition; its values are fixed preview text.
        val model = EventNorbeRexModel(
            MNString.fromString("Today • 3:30AM"),
            spaceTag,
            MNString.fromString("Winter Art Show 2023")
        )
        EventNorbeRexComponent(
            model,
            style,
            null,
            composer,
            0,
            4
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
