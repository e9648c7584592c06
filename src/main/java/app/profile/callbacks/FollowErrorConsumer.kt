/*
 * Handles a failed follow or un-follow request, chosen by variant. It logs the error as a warning
 * and resets the follow button to the state it had before the attempt. Variant 0 (follow failed)
 * restores NotFollowing with a variant-3 FollowToggleAction. Any other variant (un-follow failed)
 * restores Following with a variant-7 FollowToggleAction.
 */
package app.profile.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import timber.log.Timber
import java.io.Serializable

class FollowErrorConsumer(
    private val variant: Int,
    private val userId: Long,
    private val model: ProfileFragmentModel
) : MNConsumer<Any?>,
    Serializable {
    override fun acceptThrows(it: Any?) {
        when (variant) {
            0 -> {
                // The input must be a CommandError; anything else throws ClassCastException.
                val error = it as CommandError;
                Timber.w("Could not follow user: ${error.message}")
                model.setFollowButtonState(FollowButtonState.NotFollowing(
                        FollowToggleAction(3, userId, model)
                    ))
            }

            else -> {
                val error = it as CommandError;
                Timber.w("Could not un-follow user: ${error.message}")
                model.setFollowButtonState(FollowButtonState.Following(
                        FollowToggleAction(7, userId, model)
                    ))
            }
        }
    }
}
