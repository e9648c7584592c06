/*
 * Draws one slot of an event link layout inside the given NorbeRexScope, chosen by kind. Kind 0
 * draws the thumbnail, kind 1 stacks the title over the short date-time subtitle, and any other
 * kind draws the space tag in its small style. The model is fixed at construction, while the scope
 * arrives with each call.
 */
package compose.eventlinks

import androidx.compose.runtime.Composable

import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponent
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyleSmall

internal class EventLinkSlotContent(
    val model: EventNorbeRexModel,
    val kind: Int
) {
    @Composable
    operator fun invoke(scope: NorbeRexScope) {
        when (kind) {
            // orEmpty turns a null thumbnail URL into an empty string, so Thumbnail always
            // receives a non-null value.
            0 -> scope.Thumbnail(model.thumbnailUrl.orEmpty(), false)
            1 -> {
                // Title and subtitle stack as the small layout's text.
                scope.Title(model.title)
                scope.Subtitle(model.formattedSmartDateTimeShort)
            }
            else -> SpaceTagComponent(model.spaceTagModel, SpaceTagStyleSmall())
        }
    }
}
