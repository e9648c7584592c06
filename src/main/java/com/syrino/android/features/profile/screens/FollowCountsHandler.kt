package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/**
 * Keeps the followers count button of a legacy profile, so that following or unfollowing the
 * member from the options menu moves its number (see ProfileClickHandler).
 */
class FollowCountsHandler(private val fragment: LegacyProfileFragment) :
    MNBiConsumer<LegacyButtonComponent, LegacyButtonComponent>, Serializable {
    override fun accept(followersButton: LegacyButtonComponent, followingButton: LegacyButtonComponent) {
        fragment.followersButton = followersButton
    }
}
