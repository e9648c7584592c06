package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.models.view.BadgeModel
import java.io.Serializable

/** Taps on a legacy profile's badges; [kind] 2 is the ambassador badge, which opens the ambassador (invite) screen. */
class ProfileBadgeHandler(private val kind: Int) : MNConsumer<BadgeModel>, Serializable {
    override fun acceptThrows(badge: BadgeModel) {
        if (kind == 2) InviteFragment().show()
    }
}
