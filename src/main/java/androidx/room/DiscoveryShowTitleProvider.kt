package androidx.room

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.carousel.screens.DiscoveryFragment

/**
 * Shared lazy initializer; [kind] selects the call site. 27: whether a discovery screen shows its
 * title bar, which it does only as the network's global feature, as the events screen does.
 */
class DiscoveryShowTitleProvider(private val target: Any, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = (target as DiscoveryFragment).space is Network
}
