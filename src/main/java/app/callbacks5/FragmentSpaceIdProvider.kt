/*
 * Supplies a space id as a no-argument callback by reading the fragment's "space" argument, with
 * the current network's id passed alongside, each time it is invoked.
 */
package app.callbacks5

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.invite.screens.UserLevelFragment

class FragmentSpaceIdProvider(private val fragment: UserLevelFragment) : Function0<Long> {
    override fun invoke(): Long {
        return fragment.getArgumentSafe("space", Network.current().id)
    }
}
