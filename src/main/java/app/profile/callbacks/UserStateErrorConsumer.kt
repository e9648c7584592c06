/*
 * Turns a failed user load into UserState.Error on the edit model, with a retry that reruns
 * populateUser using the same refresh flag and scroll target. The two variants differ only in the
 * retry class: variant 0 uses PopulateUserRetryCoroutine, and any other variant uses
 * PopulateUserCoroutine.
 */
package app.profile.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import java.io.Serializable

class UserStateErrorConsumer<T>(
    private val model: ProfileEditFragmentModel,
    private val forceRefresh: Boolean,
    private val scrollTarget: ProfileEditScrollTarget,
    private val variant: Int
) : MNConsumer<T>,
    Serializable {
    override fun acceptThrows(it: T) {
        when (variant) {
            0 -> {
                // Any input other than CommandError throws ClassCastException, despite the generic
                // T.
                val error = it as CommandError;
                model.userState = UserState.Error(
                    error = error,
                    onRetry = PopulateUserRetryCoroutine(model, forceRefresh, scrollTarget)
                )
            }

            else -> {
                val error = it as CommandError;
                model.userState = UserState.Error(error, PopulateUserCoroutine(model, forceRefresh, scrollTarget))
            }
        }
    }
}
