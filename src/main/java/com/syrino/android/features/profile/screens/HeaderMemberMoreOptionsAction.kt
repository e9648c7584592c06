/*
 * Shows the member more-options dialog for the given person in the current network, with a
 * SwitchConsumer wrapping the follow button state.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.ui.utils.DialogUtil
import app.deferred.SwitchConsumer

class HeaderMemberMoreOptionsAction(
    private val person: Person,
    private val state: FollowButtonState
) : () -> Unit {
    override fun invoke() {
        // Network.current() is read when the action runs, not when it is built, so the dialog gets
        // the network current at tap time.
        DialogUtil.showMemberMoreOptions(
            person,
            Network.current().id,
            SwitchConsumer(state, 29)
        )
    }
}
