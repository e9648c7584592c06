package mainnav

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import java.io.Serializable

/** True unless the tab already shows the member list of the current network. */
class ProfileClickHandler(private val container: MainContainerFragment) : () -> Boolean, Serializable {
    override fun invoke(): Boolean {
        val members = container.currentChildFragment as? SpaceMembersFragment
        return members?.primarySpaceContext?.id != Network.current().id
    }
}
