/*
 * Picks one avatar preview composable by integer position and runs it with a shared style, so one
 * class stands for any of six previews.
 */
package avatar.preview

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.avatar.single.ActivityAvatarPreview
import com.syrino.android.ui.compose.components.avatar.single.BlockedAvatarPreview
import com.syrino.android.ui.compose.components.avatar.single.ChatOffAvatarPreview
import com.syrino.android.ui.compose.components.avatar.single.OnlineAvatarPreview
import com.syrino.android.ui.compose.components.avatar.single.PlainAvatarPreview
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SubAvatarPreview

/** Re-runs one of the avatar previews, picked by [index]; any index above 4 selects the sub-avatar preview. */
class AvatarPreviewSwitchLambda(
    private val style: SingleAvatarStyle,
    private val index: Int,
) {
    /**
     * index is a val, so one instance always shows the same preview.
     */
    @Composable
    operator fun invoke() {
        // Only 0 through 4 have their own branch; negative values fall through to else as well, so
        // index -1 also renders SubAvatarPreview.
        when (index) {
            0 -> ActivityAvatarPreview(style)
            1 -> BlockedAvatarPreview(style)
            2 -> ChatOffAvatarPreview(style)
            3 -> OnlineAvatarPreview(style)
            4 -> PlainAvatarPreview(style)
            else -> SubAvatarPreview(style)
        }
    }
}
