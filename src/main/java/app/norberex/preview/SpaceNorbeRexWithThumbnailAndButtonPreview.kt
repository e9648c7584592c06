package app.norberex.preview

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexModel

/**
 * Same sample link as the thumbnail-only preview, plus a button label, so the two differ only in
 * the button.
 */
class SpaceNorbeRexWithThumbnailAndButtonPreview(val style: NorbeRexStyle)

@Composable
operator fun SpaceNorbeRexWithThumbnailAndButtonPreview.invoke() {
    /**
     * Both thumbnailUrl and actionText are set, so this covers the layout with a thumbnail and a
     * "Join" button together.
     */
    val data = SpaceNorbeRexModel(
        avatarUrl = "url",
        title = MNString.fromString("Winter Art Show 2023"),
        subtitle = MNString.fromString("bla bla bla"),
        thumbnailUrl = "url",
        actionText = MNString.fromString("Join")
    )

    /**
     * Shares the style parameter with the other link previews so each case can be shown in every
     * style.
     */
    SpaceNorbeRexComponent(data, style = style)
}
