package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.LegacyButtonComponent

import java.io.Serializable

/**
 * Lambda/consumer that assigns the followers count button.
 */

class ProfileButtonAssigner(
    private val fragment: LegacyProfileFragment
) : MNBiConsumer<LegacyButtonComponent, LegacyButtonComponent>, Serializable {
    /**
     * Only the first component is kept, as the followers button, and followingButton is ignored. A
     * null followersButton clears the fragment's followersButton, which the follow handling then skips.
     */
    override fun accept(followersButton: LegacyButtonComponent?, followingButton: LegacyButtonComponent?) {
        fragment.followersButton = followersButton
    }
}
