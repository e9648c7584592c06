/*
 * Shows one avatar for a given model and style, wrapped in a white-backed box, for preview use.
 */
package avatar.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarStyle

/**
 * The operator invoke lets an instance be called like a composable function with no arguments.
 */
internal class SubAvatarPreviewContent(
    private val model: SingleAvatarModel,
    private val style: SingleAvatarStyle,
) {
    @Composable
    operator fun invoke(){
        // Box sizes to the avatar inside it, so the white fill covers the avatar's bounds, and any
        // transparent cut-outs show white.
        Box(
            modifier = Modifier.background(color = Color.White)
        ) {
            SingleAvatarComponent(
                model = model,
                style = style
            )
        }
    }
}
