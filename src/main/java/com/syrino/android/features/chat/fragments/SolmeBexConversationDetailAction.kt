/*
 * A Serializable MNAction that uses an integer id to choose one of three operations on a SolmeBex
 * conversation detail fragment.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction

import java.io.Serializable

import kotlinx.coroutines.launch

class SolmeBexConversationDetailAction(
    val fragment: SolmeBexConversationDetailFragment,
    val actionId: Int
) : MNAction, Serializable {
    /**
     * An id of 0 marks the composer model dirty. An id of 1 sends the hidden-visibility event. Any
     * other id, negatives included, calls refreshTouchHandler.
     */
    override fun runThrows() {
        when (actionId) {
            0 -> fragment.composer.model.markDirty()
            // lifecycleScope ties the coroutine to the fragment's lifecycle, so it is cancelled if
            // that lifecycle is destroyed.
            1 -> fragment.lifecycleScope.launch { PostConversationHiddenEventCoroutine(fragment)() }
            else -> fragment.refreshTouchHandler()
        }
    }
}
