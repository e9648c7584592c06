package app.compose.lambdas

import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.databinding.ComponentAvatarDetailBinding

/**
 * Updates the avatar detail's constraints to whether the chat button shows: with it, the invite
 * section follows the details; without it, the invite section is no longer tied to them. The mode
 * tells the call sites apart.
 */
class UiConfigLambda(
    private val isPrivateChatEnabled: Boolean,
    private val binding: ComponentAvatarDetailBinding,
    private val mode: Int
) : (ConstraintSet) -> Unit {
    override fun invoke(constraints: ConstraintSet) {
        if (isPrivateChatEnabled) {
            constraints.connect(binding.inviteLayout.id, ConstraintSet.TOP, binding.detailLayout.id, ConstraintSet.BOTTOM)
        } else {
            constraints.clear(binding.inviteLayout.id, ConstraintSet.TOP)
        }
    }
}
