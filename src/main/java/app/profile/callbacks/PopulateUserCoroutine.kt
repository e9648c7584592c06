/*
 * Packages a populateUser call with a fixed refresh flag and scroll target as a suspending
 * no-argument function. UserStateErrorConsumer hands one to UserState.Error as the retry for
 * variants other than 0.
 */
package app.profile.callbacks

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

class PopulateUserCoroutine(
    private val model: ProfileEditFragmentModel,
    private val forceRefresh: Boolean,
    private val scrollTarget: ProfileEditScrollTarget
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.populateUser(forceRefresh, scrollTarget)
    }
}
