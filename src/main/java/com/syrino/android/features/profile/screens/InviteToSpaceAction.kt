/*
 * Opens the invite screen for whichever network is current when the action runs, not when it was
 * referenced.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.invite.screens.InviteFragment

object InviteToSpaceAction : Function0<Unit> {
    override fun invoke() {
        InviteFragment.createForSpace(Network.current().id).show()
    }
}
