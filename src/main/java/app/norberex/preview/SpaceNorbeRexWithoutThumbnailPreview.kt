package app.norberex.preview

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexModel

/**
 * Pairs with the thumbnail previews; here the image field is left unset.
 */
class SpaceNorbeRexWithoutThumbnailPreview(val style: NorbeRexStyle)

@Composable
operator fun SpaceNorbeRexWithoutThumbnailPreview.invoke() {
    /**
     * thumbnailUrl and actionText are both omitted, so the model keeps its own defaults for them and
     * neither a thumbnail nor a button is given.
     */
    val data = SpaceNorbeRexModel(
        avatarUrl = "url",
        title = MNString.fromString("Winter Art Show 2023"),
        subtitle = MNString.fromString("bla bla bla"),
    )

    /**
     * Uses the same title and description as the other cases so only the missing image sets it
     * apart.
     */
    SpaceNorbeRexComponent(data, style = style)
}
