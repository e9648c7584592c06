/*
 * Renders the NorbeRex component with fixed sample title and subtitle text around a
 * caller-supplied space tag and style, and passes no thumbnail URL.
 */
package milerix.ui2

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.internal.InternalNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.internal.InternalNorbeRexModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel

internal class NoThumbnailPreviewContent(val model: SpaceTagModel, val style: NorbeRexStyle) {
    @Composable
    operator fun invoke() {
        // thumbnailUrl is left out, so the model's own default applies; ThumbnailPreviewContent
        // differs only by passing one.
        InternalNorbeRexComponent(
            InternalNorbeRexModel(
                spaceTagModel = model,
                title = MNString.fromString("Winter Art Show long name here bla bla bla bla bla 2023"),
                subtitle = MNString.fromString("bla bla bla")
            ),
            style
        )
    }
}
