/*
 * Handles taps on a member list entry in one of two ways, fixed by which constructor is used.
 * Passing the member first opens the more-options dialog; passing the list component first toggles
 * following that member. The toggle updates the local follow state and redraws at once, then sends
 * the network request, whose callbacks redraw again and clear the in-progress flag.
 */
package app.callbacks2

import android.view.View
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.ui.utils.DialogUtil

class MemberMoreClickListener private constructor(
    private val kind: Int,
    private val listComponent: MemberListComponent,
    private val member: MemberData
) : View.OnClickListener {
    /**
     * Parameter order alone selects kind 0, the more-options dialog; the other order selects kind
     * 1, the follow toggle.
     */
    constructor(member: MemberData, listComponent: MemberListComponent) : this(
        0,
        listComponent,
        member
    )

    constructor(listComponent: MemberListComponent, member: MemberData) : this(
        1,
        listComponent,
        member
    )

    override fun onClick(v: View?) {
        when (kind) {
            // The dialog gets a consumer of kind 1, which redraws the list when it delivers a
            // string.
            0 -> DialogUtil.showMemberMoreOptions(
                Person.create(member),
                listComponent.getModel().spaceIdContext,
                MemberListResultConsumer(1, listComponent)
            )
            // Ignore taps while a follow/unfollow request is still pending
            else -> if (!listComponent.followInProgress) {
                // The flag is set before any request and is cleared only by the refresh action or
                // the error consumer passed with that request.
                listComponent.followInProgress = true
                // The local follow state flips before the request, so the redraw shows the new
                // state without waiting for the server.
                if (User.current().hasFollowedMember(member)) {
                    User.current().toggleMemberFollow(member.id, false)
                    listComponent.renderAndPopulate()
                    NetworkPresenter.unFollowUser(
                        FragmentNavigator.getCurrentFragment(),
                        member.id,
                        MemberListRefreshAction(kind = 0, listComponent),
                        MemberListResultConsumer(2, listComponent)
                    )
                } else {
                    User.current().toggleMemberFollow(member.id, true)
                    listComponent.renderAndPopulate()
                    NetworkPresenter.followUser(
                        FragmentNavigator.getCurrentFragment(),
                        member.id,
                        MemberListRefreshAction(kind = 1, listComponent),
                        MemberListResultConsumer(3, listComponent)
                    )
                }
            }
        }
    }
}
