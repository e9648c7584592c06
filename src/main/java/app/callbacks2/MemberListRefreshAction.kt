/*
 * Rebuilds a member list after a follow request, then clears its in-progress flag so that new
 * follow taps are accepted again.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.MemberListComponent
import java.io.Serializable

class MemberListRefreshAction(
    private val kind: Int,
    private val listComponent: MemberListComponent
) : MNAction, Serializable {
    override fun runThrows() {
        listComponent.renderAndPopulate()
        listComponent.followInProgress = false
    }
}
