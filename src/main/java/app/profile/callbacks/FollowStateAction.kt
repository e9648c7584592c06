/*
 * Applies a confirmed follow or un-follow, selected by variant. It logs success, changes the
 * loaded person's follower count by one, and switches the follow button to the opposite state with
 * a fresh toggle action. Variant 0 handles a follow, and any other value handles an un-follow.
 */
package app.profile.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import timber.log.Timber
import java.io.Serializable

class FollowStateAction(
    private val variant: Int,
    private val userId: Long,
    private val model: ProfileFragmentModel
) : MNAction,
    Serializable {
    override fun runThrows() {
        when (variant) {
            0 -> {
                Timber.d("Successfully followed user $userId")
                // Skipped when no person is loaded; the button state below still updates.
                model.person?.let {
                    it.followers++
                }
                model.setFollowButtonState(FollowButtonState.Following(FollowToggleAction(2, userId, model)))
            }

            else -> {
                Timber.d("Successfully un-followed user $userId")
                model.person?.let {
                    it.followers--
                }
                model.setFollowButtonState(FollowButtonState.NotFollowing(FollowToggleAction(6, userId, model)))
            }
        }
    }
}
