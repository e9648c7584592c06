package com.syrino.android.features.profile.screens

import com.syrino.android.features.invite.screens.InviteFragment

/** The ambassador tag of a profile: opens the network's invite (ambassador) screen. */
object NetworkInviteAction : () -> Unit {
    override fun invoke() = InviteFragment().show()
}
