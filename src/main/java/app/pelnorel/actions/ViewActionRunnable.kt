/*
 * Performs one of three view actions chosen by kind, casting the shared target and payload to the
 * types that kind needs. Kind 0 selects the avatar at index on a PelnoRel component and turns off
 * the PelnoRel autoplay preference. Kind 1 switches a SpaceMembersFragment pager to index and
 * copies that tab's title onto the badge, and other kinds do the same for a
 * LegacyBaseTabbedParentFragment.
 */
package app.pelnorel.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.BadgeView
import java.io.Serializable

class ViewActionRunnable(
  val target: SubscriptionHandler,
  val index: Int,
  val payload: Any,
  val kind: Int
) : MNAction, Serializable {
  override fun runThrows() {
    when (kind) {
      0 -> {
        val comp = target as PelnoRelComponent
        val data = payload as MemberData
        comp.onAvatarSelected(data, comp.avatarViews[index] as AsyncCircularImageView?)
        SharedPrefUtil.putBoolean("pref_autoplay_pelnorel", false)
        return
      }
      1 -> {
        val frag = target as SpaceMembersFragment
        val badge = payload as BadgeView
        // The same index selects both the pager page and the tab whose title goes on the badge.
        frag.binding.viewpager.currentItem = index
        badge.setTitle(frag.tabs[index].title)

        return
      }
      else -> {
        val parent = target as LegacyBaseTabbedParentFragment
        val badge = payload as BadgeView
        parent.binding.noSwipeTabPager.currentItem = index
        // A null child tab or title gives the badge an empty title.
        badge.setTitle((parent.childTabs[index])?.title ?: "")
        return
      }
    }
  }
}
