/*
 * A serializable consumer for a location prompt card's callbacks, with its behaviour chosen by
 * mode. Mode 0 receives the next action and wraps it in SwitchDispatchAction. It then either runs
 * that action at once for a completed prompt or first saves the user's location with
 * commitChanges. Mode 1 handles the permission answer, and other modes show a command error and
 * reset the card. Mode 0 creates new instances with modes 3 and 2 as the error handlers for its
 * commits, so commit failures land in the error branch.
 */
package app.feed.location

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import app.callbacks4.ActionCallbackWrapper
import app.callbacks6.SwitchDispatchAction

class LocationPromptConsumer<T : Any>(
    private val card: LargeLocationPromptCard,
    private val mode: Int, // 0 = completion callback, 1 = location permission result, else = commit error
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (mode) {
            // The value is cast to MNAction, so any other type throws ClassCastException here.
            0 -> {
                // MN Action
                val nextAction = SwitchDispatchAction(
                    card,
                    value as MNAction,
                    1
                )

                val prompt = card.prompt
                // A completed prompt skips every location update and goes straight on to the next
                // action.
                if (prompt.isCompleted) {
                    nextAction.run()
                    return
                }

                // Only a user who already has a guessed or real location gets coordinates
                // refreshed from the device. A user with neither goes to the plain commit in the
                // last branch.
                if (User.current().hasGuessedLocation || User.current().hasRealLocation()) {
                    if (DevicePermissionHandler.hasPermission(DevicePermissionHandler.Permission.LOCATION)
                        && LocationTracker.isEnabled
                    ) {
                        // Update server via LocationTracker
                        val lat = LocationTracker.getLocationLatitude(true)
                        val lon = LocationTracker.getLocationLongitude(true)
                        // Both coordinates must be present. Otherwise the GPS error is shown, the
                        // card leaves its completing state, and nothing is committed.
                        if (lat != null && lon != null) {
                            val me = User.current()
                            me.latitude = lat
                            me.longitude = lon
                            me.hasGuessedLocation = false
                            // On success, ActionCallbackWrapper with code 21 leads on to
                            // nextAction. On failure, the mode-3 consumer shows the error and
                            // clears the card's transition state.
                            me.commitChanges(
                                FragmentNavigator.getSubscriptionHandler(),
                                ActionCallbackWrapper(21, nextAction),
                                LocationPromptConsumer(
                                    card,
                                    3,
                                )
                            )
                        } else {
                            DialogUtil.showError(R.string.error_gps_unavailable)

                            // Clear the completing state
                            card.clearTransitionState()
                        }
                    } else {
                        // Clear the completing state
                        card.clearTransitionState()
                    }
                } else {
                    // No guessed or real location yet
                    User.current().commitChanges(
                        FragmentNavigator.getSubscriptionHandler(),
                        ActionCallbackWrapper(20, nextAction),
                        LocationPromptConsumer(
                            card,
                            2,
                        )
                    )
                }
            }

            1 -> {
                // Consumer<Boolean>
                if (value as kotlin.Boolean) {
                    // A denied permission (false) does nothing, so the card stays in its current
                    // state.
                    LocationTracker.enableLocation(true)
                    LocationTracker.requestRawLocation()
                    // Coordinates are read right after the raw-location request. Valid ones move
                    // the card to its transition state; otherwise the GPS error dialog appears and
                    // the card is left as it was.
                    if (LocationTracker.areValidCoordinates(
                            LocationTracker.getLocationLatitude(true),
                            LocationTracker.getLocationLongitude(true)
                        )
                    ) {
                        card.goToTransitionState()
                    } else {
                        DialogUtil.showError(R.string.error_gps_unavailable)
                    }
                }
            }

            else -> {
                // CommandErrorConsumer
                DialogUtil.showError(value as CommandError)

                // Clear the completing state
                card.clearTransitionState()
            }
        }
    }
}
