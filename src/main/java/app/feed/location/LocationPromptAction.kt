/*
 * A serializable action tied to a location prompt card, whose runThrows does one step chosen by
 * mode. Mode 0 clears the user's guessed location and moves the card to its transition state. Mode
 * 1 asks for location permission and passes the answer to LocationPromptConsumer. Other modes open
 * profile edit scrolled to the location picker, and the last one first clears the card's suggested
 * members.
 */
package app.feed.location

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler

import java.io.Serializable

class LocationPromptAction(
    private val card: LargeLocationPromptCard,
    private val mode: Int, // 0 = clear guessed location, 1 = request location permission, 2 = show profile edit, else clear suggested members and show profile edit
) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            0 -> {
                User.current().clearGuessedLocation()
                card.goToTransitionState()
            }

            // The Boolean grant result goes to LocationPromptConsumer mode 1, which enables
            // tracking and moves the card on only when valid coordinates can be read.
            1 -> DevicePermissionHandler.handlePermission(
                LocationPromptConsumer(card, 1),
                DevicePermissionHandler.Permission.LOCATION,
            )

            2 -> {
                ProfileEditFragment.create(ProfileEditScrollTarget.LOCATION_PICKER).show()
            }

            else -> {
                card.completeSuggestedMembersModel.clear()
                ProfileEditFragment.create(ProfileEditScrollTarget.LOCATION_PICKER).show()
            }
        }
    }
}
