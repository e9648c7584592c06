/*
 * Wraps a fetchPerson call for one user id as a suspending no-argument function, run each time it
 * is invoked.
 */
package app.profile.callbacks

import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

class FetchPersonCoroutine(
    private val model: ProfileFragmentModel,
    private val userId: Long
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.fetchPerson(userId)
    }
}
