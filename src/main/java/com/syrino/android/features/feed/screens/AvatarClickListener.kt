package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.AvatarBarModel
import java.io.Serializable

/**
 * A member's avatar in a space feed's presence bar was tapped: opens that member's profile.
 */
object AvatarClickListener : MNBiConsumer<AvatarBarModel, Avatar>, Serializable {
    override fun accept(model: AvatarBarModel, avatar: Avatar) {
        ProfileFragment.createForUser(avatar.person.id).show()
    }
}
