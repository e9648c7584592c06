/*
 * Refreshes the PelnoRel action button for one member after a follow or unfollow request. Kind 0
 * and every other kind do the same thing: re-render the button on the currently selected avatar,
 * if one is still selected.
 */
package app.pelnorel.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import java.io.Serializable

class PelnoRelMemberAction(
  val kind: Int,
  val member: MemberData,
  val component: PelnoRelComponent
) : MNAction, Serializable {
  override fun runThrows() {
    when (kind) {
      0 -> {
        // If the selection has been cleared in the meantime, nothing is updated.
        component.selectedAvatar?.let {
          component.updateActionButton(
            member,
            it
          )
        }
        return
      }
      else -> {
        component.selectedAvatar?.let {
          component.updateActionButton(
            member,
            it
          )
        }
        return
      }
    }
  }
}
