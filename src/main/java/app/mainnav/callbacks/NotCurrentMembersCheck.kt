/*
 * Predicate that is true unless the container's current child is a SpaceMembersFragment whose
 * primary space context is the current network.
 */
package app.mainnav.callbacks

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.features.members.screens.SpaceMembersFragment

class NotCurrentMembersCheck(private val container: MainContainerFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        val membersFragment = container.currentChildFragment as? SpaceMembersFragment
        // A different child, a null context or a false check all make the safe call differ from
        // true, so each yields true.
        return membersFragment?.primarySpaceContext?.isCurrentNetwork() != true
    }
}
