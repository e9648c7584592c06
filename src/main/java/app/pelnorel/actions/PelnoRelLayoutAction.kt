/*
 * Runs delayed layout steps for the PelnoRel component, chosen by kind. Kind 0 resolves overlap or
 * a gap between the face title and the avatar row by adding margin. Kind 1 makes every avatar
 * visible. Any other kind also shows every avatar and then removes the selected avatar when its
 * member is an invite placeholder or empty. Kind 0 reads laid-out view positions, which are zero
 * until Android has laid the views out.
 */
package app.pelnorel.actions

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.AsyncCircularImageView
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.min

class PelnoRelLayoutAction(
  val component: PelnoRelComponent,
  val kind: Int
) : MNAction, Serializable {
  override fun runThrows() {
    when (kind) {
      0 -> {
        val params = component.binding
          .faceTitleTextview.layoutParams as ViewGroup.MarginLayoutParams
        val titleBottom: Int = component.binding
          .faceTitleTextview.bottom + params.bottomMargin
        val avatars = component.avatarViews
        // A missing avatar view counts as top 0.
        val avatarTop = component.avatarViews[0]?.top?.toFloat() ?: 0f
        // Gap between the title's bottom edge and the highest of the first three avatars
        val delta: Int = (min(avatarTop, component.avatarViews[1]?.top?.toFloat() ?: 0.0f)
          .coerceAtMost(component.avatarViews[2]?.top?.toFloat() ?: 0.0f)
          .toInt()) - titleBottom

        // Example: if the title bottom plus its margin is 120 and the highest avatar top is 100,
        // delta is -20 and each visible avatar gains 20 in the third margin argument. If the
        // highest top is 150, delta is 30 and the title gains 30 instead.
        if (delta < 0) {
          for (element in avatars) {
            val it = element as AsyncCircularImageView?
            if (ViewHelper.isViewVisible(it)) {
              it?.let { ViewHelper.incrementMargins(it, null, null, abs(delta), null) }
              // requestLayout makes the changed margin take effect.
              it?.requestLayout()
            }
          }
        } else {
          ViewHelper.incrementMargins(component.binding.faceTitleTextview, null, null, delta, null)
          component.binding.faceTitleTextview.requestLayout()
        }

        return
      }
      1 -> {
        for (element in component.avatarViews) {
          val it = element as AsyncCircularImageView?
          ViewHelper.showViews(it)
        }
        return
      }
      else -> {
        for (element in component.avatarViews) {
          val it = element as AsyncCircularImageView?
          ViewHelper.showViews(it)
        }

        val member = component.selectedAvatar?.let { it.tag as MemberData }
        // A missing selection or tag leaves the avatar in place; only placeholder or empty members
        // lose their avatar view.
        if (member?.isInvitePlaceholder == true || member?.isEmpty() == true) {
          ViewHelper.removeViews(component.selectedAvatar)
        }

        return
      }
    }
  }
}
