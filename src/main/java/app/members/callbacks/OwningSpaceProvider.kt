/*
 * Supplies the fragment's "owning_space" argument, with Network.current() passed to
 * getArgumentSafe as the default, and casts the result to OwnableSpace.
 */
package app.members.callbacks

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.members.screens.SpaceMembersFragment

class OwningSpaceProvider(private val fragment: SpaceMembersFragment) : () -> OwnableSpace {

    override fun invoke(): OwnableSpace = fragment.getArgumentSafe(
        "owning_space",
        Network.current()
    ) as OwnableSpace
}
