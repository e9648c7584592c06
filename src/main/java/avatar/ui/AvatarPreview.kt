package avatar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.ui.compose.components.avatar.AvatarComponent
import com.syrino.android.ui.compose.components.avatar.AvatarModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Empty image URLs give no real image, so the preview shows the unread count, online indicator
 * and sub-avatar on a small avatar.
 */
@Preview
@Composable
private fun AvatarPreview() {
    AvatarComponent(
        model = AvatarModel(
            imageModels = listOf(
                ImageModel.simpleAvatarImageModel(imageUrl = "")
            ),
            unreadCount = 9,
            indicatorType = SingleAvatarIndicator.Online,
            subAvatarModel = ImageModel.simpleAvatarImageModel(
                imageUrl = "",
            ),
        ),
        avatarSize = AvatarSize.SMALL
    )
}
