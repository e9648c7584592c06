/*
 * Receives a ConstraintSet and sets only the blacklist indicator's visibility. The indicator is on
 * exactly when the current user has blacklisted the avatar's model id.
 */
package com.syrino.android.ui.views

import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toggleShowGone

class BlacklistVisibilityLambda(val avatarView: AvatarView) :
    (Any) -> Unit
{
    override fun invoke(o: Any)
    {
        with(avatarView)
        {
            val set = o as ConstraintSet
            val currentMember = User.current()

            val hasBlacklisted = currentMember.hasBlacklistedMember(model.id)

            blacklistIndicator.toggleShowGone(hasBlacklisted, set)
        }
    }
}
