package vh

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.ui.utils.DialogUtil

/**
 * The follow button of a discovery member (kind 0): follows the member, or unfollows one that is
 * already followed, then redraws the list so the button shows the new state.
 */
class FollowButtonClickListener(
    private val adapter: DiscoveryMembersAdapter,
    private val user: User,
    private val kind: Int,
    private val member: MemberData,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val follow = !user.hasFollowedMember(member.id)
        val onSuccess = MNAction {
            user.toggleMemberFollow(member.id, follow)
            adapter.notifyDataSetChanged()
        }
        val onError = MNConsumer<CommandError> { DialogUtil.showError(it) }
        if (follow) {
            NetworkPresenter.followUser(FragmentNavigator.subscriptionHandler, member.id, onSuccess, onError)
        } else {
            NetworkPresenter.unFollowUser(FragmentNavigator.subscriptionHandler, member.id, onSuccess, onError)
        }
    }
}
