/*
 * Renders a single avatar for preview: calling an instance draws SingleAvatarComponent with its
 * fixed model and style inside a white Box.
 */
package avatar.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarStyle

class ActivityAvatarPreviewContent(
    private val model: SingleAvatarModel,
    private val style: SingleAvatarStyle,
) {
    @Composable
    operator fun invoke() {
        // Without a size modifier the Box wraps the avatar, so white fills only its bounds;
        // TopStart matters only when the parent forces extra space.
        Box(
            modifier = Modifier.background(Color.White),
            contentAlignment = Alignment.TopStart,
        ) {
            SingleAvatarComponent(model, style)
        }
    }
}
