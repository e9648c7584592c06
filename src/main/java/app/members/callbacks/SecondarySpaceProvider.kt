/*
 * Reads the fragment's "secondary_space" argument with NonOwnableSpace.EMPTY as the default value
 * and casts it to NonOwnableSpace.
 */
package app.members.callbacks

import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.features.members.screens.SpaceMembersFragment

class SecondarySpaceProvider(private val fragment: SpaceMembersFragment) : () -> NonOwnableSpace {

    override fun invoke(): NonOwnableSpace = fragment.getArgumentSafe(
        "secondary_space",
        NonOwnableSpace.EMPTY
    ) as NonOwnableSpace
}
