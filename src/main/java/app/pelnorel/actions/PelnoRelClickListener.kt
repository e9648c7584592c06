/*
 * Handles taps on the PelnoRel component. Kind 0 clears the current avatar selection and animates
 * the avatars back to their resting centers. Any other kind acts on the selected member: it either
 * opens a private chat or toggles follow. The follow toggle changes local state and the action
 * button at once, then sends the network request along with a PelnoRelMemberAction that refreshes
 * the button again.
 */
package app.pelnorel.actions

import android.view.View
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.EmptyActionHandler
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.AsyncCircularImageView

class PelnoRelClickListener(
  val component: PelnoRelComponent,
  val kind: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        // With no selected avatar the tap does nothing.
        if (component.selectedAvatar != null) {
          ViewHelper.removeViews(component.binding.detailLayout, component.binding.inviteLayout)
          ViewHelper.showViews(component.binding.faceTitleTextview)
          // Avatar visibility is restored 100 ms later by PelnoRelLayoutAction kind 1, which shows
          // every avatar view.
          component.runAfterDelay(100L, PelnoRelLayoutAction(component, 1))
          component.selectedAvatar = null
          // Old animators are dropped so that playAnimation runs only the moves added by the loop
          // below.
          component.animators.clear()
          // Only the first visibleAvatarCount avatars are moved, each to the center with the same
          // index in avatarCenters.
          for (index in 0 until component.visibleAvatarCount) {
            val avatar = component.avatarViews[index] as AsyncCircularImageView?
            val newCenter = component.avatarCenters[index]
            component.addMoveAnimators(avatar, newCenter.x, newCenter.y)
          }
          component.playAnimation()
          return
        }
        return
      }
      else -> {
        // The member comes from the selected avatar's tag; without a selection it is null and the
        // tap is ignored.
        val member = component.selectedAvatar?.let { it.tag as MemberData }
        if (member == null) {
          return
        } else if (User.current().hasFollowedMember(member) && User.current().isPrivateChatEnabled(member)) {
          LegacyPairConversationDetailFragment.launchForMember(member)
        } else {
          // Follow is flipped locally first, so the hasFollowedMember check below reads the new
          // state; for example, a member who was not followed becomes followed and takes the
          // followUser path.
          User.current().toggleMemberFollow(member.id, !User.current().hasFollowedMember(member))
          component.selectedAvatar?.let { component.updateActionButton(member, it) }
          if (User.current().hasFollowedMember(member)) {
            NetworkPresenter.followUser(
              component,
              member.id,
              PelnoRelMemberAction(0, member, component),
              EmptyActionHandler(29)
            )
          } else {
            // Unfollowing passes CallbackConsumer(0), which casts its value to CommandError.
            NetworkPresenter.unFollowUser(
              component,
              member.id,
              PelnoRelMemberAction(1, member, component),
              CallbackConsumer(0)
            )
          }
        }
      }
    }
  }
}
