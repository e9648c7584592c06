/*
 * Renders the NorbeRex component with fixed sample title and subtitle text and a literal thumbnail
 * URL, around a caller-supplied space tag and style.
 */
package milerix.ui2

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.internal.InternalNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.internal.InternalNorbeRexModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel

internal class ThumbnailPreviewContent(val model: SpaceTagModel, val style: NorbeRexStyle) {
    @Composable
    operator fun invoke() {
        // Passing thumbnailUrl is the only difference from NoThumbnailPreviewContent, so this
        // shows the case where the model carries a thumbnail URL.
        InternalNorbeRexComponent(
            InternalNorbeRexModel(
                spaceTagModel = model,
                title = MNString.fromString("Winter Art Show long name here bla bla bla bla bla 2023"),
                subtitle = MNString.fromString("bla bla bla"),
                thumbnailUrl = "url"
            ),
            style
        )
    }
}
