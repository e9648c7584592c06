package app.norberex.preview

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexModel

/**
 * Covers the case with a button but no thumbnail image.
 */
class SpaceNorbeRexWithoutThumbnailAndButtonPreview(val style: NorbeRexStyle)

@Composable
operator fun SpaceNorbeRexWithoutThumbnailAndButtonPreview.invoke() {
    /**
     * actionText is given while thumbnailUrl is left out, so the "Join" button shows without a
     * thumbnail beside it.
     */
    val data = SpaceNorbeRexModel(
        avatarUrl = "url",
        title = MNString.fromString("Winter Art Show 2023"),
        subtitle = MNString.fromString("bla bla bla"),
        actionText = MNString.fromString("Join")
    )

    /**
     * The same component and style parameter as the other link previews, so all four variants stay
     * directly comparable.
     */
    SpaceNorbeRexComponent(data, style = style)
}
