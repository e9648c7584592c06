/*
 * Handles results for a member list component, with kind choosing how the result is read: 0 is an
 * attribution tap, 1 a string result, and 2 and above a command error. The error kinds log the
 * message, redraw the list and clear the follow flag, which the more-options listener sets before
 * sending a follow or unfollow request.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.profile.screens.ProfileFragment
import timber.log.Timber
import java.io.Serializable

class MemberListResultConsumer<T : Any>(
    private val kind: Int,
    private val listComponent: MemberListComponent
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(result: T) {
        when (kind) {
            0 -> {
                result as AttributionModel
                // A tap on a collapsed item expands it first; only a tap on an item that is
                // already expanded opens that member's profile.
                if (listComponent.getModel().isExpanded) {
                    val member = listComponent.getModel().member
                    Timber.d("Launching Member Profile %s", member.id)
                    val fragment = ProfileFragment.createForUser(member.id)
                    FragmentNavigator.showFragment(fragment)
                } else {
                    listComponent.expand()
                }
            }
            1 -> {
                // Any string result triggers a redraw, whatever its content.
                result as String
                listComponent.renderAndPopulate()
            }
            2 -> {
                result as CommandError
                Timber.d(result.message)
                listComponent.renderAndPopulate()
                listComponent.followInProgress = false
            }
            else -> {
                result as CommandError
                Timber.d(result.message)
                listComponent.renderAndPopulate()
                listComponent.followInProgress = false
            }
        }
    }
}
