package mainnav

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import java.io.Serializable

/** True unless the tab already shows the current network's feed. */
class PinnedHeaderActionHandler(private val container: MainContainerFragment) : () -> Boolean, Serializable {
    override fun invoke(): Boolean {
        val feed = container.currentChildFragment as? GlobalFeedFragment
        return feed?.primarySpaceContext?.id != Network.current().id
    }
}
