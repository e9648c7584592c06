package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.LegacyButtonComponent

import java.io.Serializable

/**
 * Lambda/consumer that assigns the ChatButton.
 */

class ProfileButtonAssigner(
    private val fragment: LegacyProfileFragment
) : MNBiConsumer<LegacyButtonComponent, LegacyButtonComponent>, Serializable {
    /**
     * Only the first component is kept, as the chat button, and u is ignored. A null t clears the
     * fragment's chatButton, which the follow handling then skips.
     */
    override fun accept(t: LegacyButtonComponent?, u: LegacyButtonComponent?) {
        fragment.chatButton = t
    }
}
