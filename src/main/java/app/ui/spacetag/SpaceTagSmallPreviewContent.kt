/*
 * Renders a SpaceTagComponent in the given style with a fixed sample model made of the text
 * SpaceTag, an avatar image loaded from a fixed URL, and the theme's link color as the accent.
 */
package app.ui.spacetag

import androidx.compose.runtime.Composable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNColor
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponent
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyle

class SpaceTagSmallPreviewContent(
    private val style: SpaceTagStyle,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        SpaceTagComponent(
            SpaceTagModel(
                MNString.fromString("SpaceTag"),
                ImageModel.simpleAvatarImageModel("https://images.example/avatar.gif"),
                MNTheme.colors.theme.linkColor.toMNColor(),
            ),
            style
        )
    }
}
