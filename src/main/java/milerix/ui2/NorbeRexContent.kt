/*
 * Fills one slot of a NorbeRex layout from a shared model, choosing what to draw by the integer
 * index given at construction.
 */
package milerix.ui2

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.milerix.internal.InternalNorbeRexModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponent
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyleSmall

// index picks the slot to fill: 0 = thumbnail, 1 = title and subtitle, anything else = space tag
internal class NorbeRexContent(val model: InternalNorbeRexModel, val index: Int) {
    @Composable
    operator fun invoke(scope: NorbeRexScope) {
        // Only 0 and 1 are special; any other value, such as 2 or -1, renders the space tag in the
        // small style.
        when (index) {
            // orEmpty makes a missing URL reach Thumbnail as an empty string rather than null.
            0 -> scope.Thumbnail(model.thumbnailUrl.orEmpty())
            1 -> {
                scope.Title(model.title)
                scope.Subtitle(model.subtitle)
            }
            else -> SpaceTagComponent(model.spaceTagModel, SpaceTagStyleSmall())
        }
    }
}
