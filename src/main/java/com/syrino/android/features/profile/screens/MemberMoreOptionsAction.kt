/*
 * Handles a tap on the icon gutter by showing the member options dialog for the fragment's person
 * in the current network. The model itself is not used, and a ProfileClickHandler with id 10 is
 * passed as that dialog's handler.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.utils.DialogUtil

internal class MemberMoreOptionsAction(private val profileFragment: LegacyProfileFragment) :
    (IconGutterModel) -> Unit {

    override fun invoke(model: IconGutterModel) {
        profileFragment.run {
            DialogUtil.showMemberMoreOptions(
                person, Network.current().id,
                ProfileClickHandler(profileFragment, 10)
            )
        }
    }
}
