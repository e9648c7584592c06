/*
 * Renders a fixed sample event with EventNorbeRexComponent in the supplied style. Only a
 * hard-coded date string, the given space tag and a hard-coded title go into the model.
 */
package compose.eventlinks

import androidx.compose.runtime.Composable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel

internal class PreviewWithoutThumbnailContent(
    val spaceTag: SpaceTagModel,
    val style: NorbeRexStyle
) {
    @Composable
    operator fun invoke() {
        // Nothing here is remembered, so the model is rebuilt on every recomposition.
        val model = EventNorbeRexModel(
            MNString.fromString("Today • 3:30AM"),
            spaceTag,
            MNString.fromString("Winter Art Show 2023")
        )
        EventNorbeRexComponent(model, style)
    }
}
