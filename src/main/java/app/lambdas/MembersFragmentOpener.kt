/*
 * Each call builds a new SpaceMembersFragment for the given segment in the network current at that
 * moment, then shows it.
 */
package app.lambdas

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.features.members.screens.SpaceMembersFragment

class MembersFragmentOpener(
    private val segment: Segment,
) : () -> Unit {
    override fun invoke() {
        SpaceMembersFragment
            .create(Network.current(), segment)
            .show()
    }
}
