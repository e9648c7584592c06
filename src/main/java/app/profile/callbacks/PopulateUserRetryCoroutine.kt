/*
 * Makes the same call as PopulateUserCoroutine, rerunning populateUser with the saved refresh flag
 * and scroll target. UserStateErrorConsumer uses this class as onRetry for variant 0.
 */
package app.profile.callbacks

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

class PopulateUserRetryCoroutine(
    private val model: ProfileEditFragmentModel,
    private val forceRefresh: Boolean,
    private val scrollTarget: ProfileEditScrollTarget
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.populateUser(forceRefresh, scrollTarget)
    }
}
