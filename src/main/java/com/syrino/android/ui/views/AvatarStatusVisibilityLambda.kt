/*
 * Receives a ConstraintSet and sets three AvatarView indicators by priority. A blacklist
 * suppresses the other two indicators, and disabled private chat suppresses presence. Example: an
 * online member who is not blacklisted but has private chat disabled shows only the disabled
 * indicator.
 */
package com.syrino.android.ui.views

import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toggleShowGone

class AvatarStatusVisibilityLambda(val avatarView: AvatarView) : (Any) -> Unit
{
    override fun invoke(o: Any)
    {
        with(avatarView)
        {
            val set = o as ConstraintSet
            val currentMember = User.current()

            val hasBlacklisted = currentMember.hasBlacklistedMember(model.id)
            blacklistIndicator.toggleShowGone(hasBlacklisted, set)

            val isPrivateChatDisabled = !User.current().isPrivateChatEnabled(model.person)
            disabledIndicator.toggleShowGone(isPrivateChatDisabled and !hasBlacklisted, set)

            presenceIndicator.toggleShowGone(
                Presence.isMemberOnline(model.id) and !hasBlacklisted and !isPrivateChatDisabled,
                set
            )
        }
    }
}
