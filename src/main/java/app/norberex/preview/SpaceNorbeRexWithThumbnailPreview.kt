package app.norberex.preview

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexModel

/**
 * Holds only the style; the rest of the link content is fixed sample data built at render time.
 */
class SpaceNorbeRexWithThumbnailPreview(val style: NorbeRexStyle)

@Composable
operator fun SpaceNorbeRexWithThumbnailPreview.invoke() {
    /**
     * Setting thumbnailUrl with no actionText shows the thumbnail layout with no call-to-action
     * button.
     */
    val data = SpaceNorbeRexModel(
        avatarUrl = "url",
        title = MNString.fromString("Winter Art Show 2023"),
        subtitle = MNString.fromString("bla bla bla"),
        thumbnailUrl = "url"
    )

    /**
     * The style is passed by name so the preview can show each NorbeRexStyle with the same
     * sample data.
     */
    SpaceNorbeRexComponent(data, style = style)
}
