/*
 * Fills the members presence bar from a fetched user list and shows or hides the bar's container
 * to match.
 */
package com.syrino.android.ui.fragments

import app.actions2.ActionCallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.UserData
import com.syrino.android.features.chat.fragments.MoreClickListener
import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import java.io.Serializable

class MembersListConsumer<T>(
    private val fragment: BaseInfoFragment<*>,
    private val presenceBar: LegacyPresenceBarComponent,
    private val hasMoreMembers: Boolean,
    private val memberCount: Int,
    private val container: ContainerComponent,
    private val onMoreButtonClicked: MNAction
) : MNConsumer<T>, Serializable {
  /**
   * The more icon shows only when hasMoreMembers is false and memberCount exceeds 10, so 11
   * members show it and exactly 10 do not.
   */
  override fun acceptThrows(users: T) {
    // A value that is not a List of UserData makes this cast throw.
    users as List<UserData>
    // An empty list hides the container without configuring or rendering the bar.
    if (users.isNotEmpty()) {
      (presenceBar.setStyle(0)
          .setMoreClickListener(MoreClickListener(hasMoreMembers, onMoreButtonClicked, 7))
          .setItemClickListener(ActionCallbackDispatcher(fragment, 7))
          .model as LegacyAvatarBarModel)
          .syncFromMembersList(users)
          .setMoreIconChevron()
          .setShowMoreIcon(!hasMoreMembers && memberCount > 10).markDirty()
      (container.model as ContainerModel).show()
      // Runs last, once the model holds the synced members.
      presenceBar.renderAndPopulate()
    } else {
      (container.model as ContainerModel).gone()
    }
  }
}
