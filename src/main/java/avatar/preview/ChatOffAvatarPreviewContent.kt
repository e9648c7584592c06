/*
 * Preview content holding one avatar model and style; invoking it composes SingleAvatarComponent
 * with them in a white Box aligned top-start.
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

class ChatOffAvatarPreviewContent(
    private val model: SingleAvatarModel,
    private val style: SingleAvatarStyle,
) {
    @Composable
    operator fun invoke() {
        // Background is applied without a size, so it paints only the area the avatar occupies
        // unless the parent imposes a larger minimum size.
        Box(
            modifier = Modifier.background(Color.White),
            contentAlignment = Alignment.TopStart,
        ) {
            SingleAvatarComponent(model, style)
        }
    }
}
