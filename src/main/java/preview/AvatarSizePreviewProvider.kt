package preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.syrino.android.ui.compose.components.avatar.AvatarSize

/** Every avatar size, one preview each. */
class AvatarSizePreviewProvider : PreviewParameterProvider<AvatarSize> {
    override val values: Sequence<AvatarSize> = AvatarSize.entries.asSequence()
}
