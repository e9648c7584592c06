/*
 * Applies a loaded person to the profile model. It publishes the success state, sets the follow
 * button from the current user's followed members, and enables private chat from the person's own
 * check.
 */
package app.profile.callbacks

import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

class PersonLoadedAction(
    private val model: ProfileFragmentModel,
    private val personId: Long
) : (Person) -> Unit {

    override fun invoke(person: Person) {
        // The success state pairs the person with ProfileModelFunctionReference kind 3 on this
        // same model.
        model.setPersonState(PersonState.Success(
            person,
            ProfileModelFunctionReference(3, model)
        ))
        // The follow button is only shown for other members
        if (!person.isCurrentUser) {
            // Already following gets toggle index 0, which unfollows, and otherwise index 1, which
            // follows; the toggle uses the constructor's personId.
            model.setFollowButtonState(if (User.current().hasFollowedMember(person.id)) {
                FollowButtonState.Following(FollowToggleAction(0, personId, model))
            } else {
                FollowButtonState.NotFollowing(FollowToggleAction(1, personId, model))
            })
        }
        // Runs for every loaded person, the current user included, unlike the follow button.
        model.setPrivateChatEnabled(person.canChatWithCurrentUser())
    }
}
