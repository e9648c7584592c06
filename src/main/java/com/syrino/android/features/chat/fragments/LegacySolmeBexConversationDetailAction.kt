package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Runs once the member joined the flex space from the join dialog of its legacy chat screen: the
 * composer's touch handler is worked out again, so the new member can type (the case only tells
 * the places apart).
 */
class LegacySolmeBexConversationDetailAction(
    private val fragment: LegacySolmeBexConversationDetailFragment,
    private val case: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        fragment.refreshTouchHandler()
    }
}
