package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.AvatarBarModel
import java.io.Serializable

/**
 * Marks the avatar bar dirty so it redraws; index never changes the behaviour.
 */
class AvatarBarDirtyAction(
    val avatarBar: AvatarBarModel,
    // Identifies the call site; every call site marks the bar dirty.
    private val index: Int
) : MNAction, Serializable {
    override fun runThrows() {
        avatarBar.markDirty()
    }
}
