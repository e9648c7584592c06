/*
 * Callback that builds a SpaceMembersFragment for the current network and the optional list type,
 * shows it in the container and returns that instance.
 */
package app.mainnav.callbacks

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment

class OpenMembersTab(
    private val listType: SpaceMembersFragment.MemberListType?,
    private val container: MainContainerFragment,
) : () -> SpaceMembersFragment {
    override fun invoke(): SpaceMembersFragment {
        // Network.current() is read on each call, so the fragment uses the network that is current
        // at that moment.
        val members = SpaceMembersFragment.create(Network.current(), listType)
        container.showFragment(members)
        return members
    }
}
