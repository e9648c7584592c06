/*
 * Follows or unfollows one person through the model, picking the call by an index fixed at
 * construction. Indices 1, 3, 4 and 6 follow, while 0, 2, 5 and any other value unfollow.
 */
package app.profile.callbacks

import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

class FollowToggleAction(
    private val actionIndex: Int,
    private val personId: Long,
    private val model: ProfileFragmentModel
) : () -> Unit {

    override fun invoke() = when (actionIndex) {
        0 -> model.unfollowPerson(personId)
        1 -> model.followPerson(personId)
        2 -> model.unfollowPerson(personId)
        3 -> model.followPerson(personId)
        4 -> model.followPerson(personId)
        5 -> model.unfollowPerson(personId)
        6 -> model.followPerson(personId)
        else -> model.unfollowPerson(personId)
    }
}
