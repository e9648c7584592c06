/*
 * Runs one of several reactions on the conversation detail fragment, chosen by index. The
 * reactions are refreshing the adapter, posting a fragment runnable to the UI thread, sending a
 * message, idling the composer, clearing the body overlay, going back after an archive, or logging
 * the mute state and retitling. Any index without its own case, including 4, 5 and 9, calls
 * onMessageSent.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import runnables.FragmentRunnable
import timber.log.Timber
import java.io.Serializable

class ConversationDetailAction(
    private val fragment: LegacyBaseConversationDetailFragment,
    // Selects which call site's behaviour runs.
    private val index: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            0 -> fragment.adapter.notifyDataSetChanged()
            1 -> AppUtil.runOnUiThread(FragmentRunnable(fragment, 10))
            // The chained action uses index 9, which has no case of its own. So whenever that
            // action is run, it falls to the else branch and calls onMessageSent.
            2 -> fragment.sendMessage(ConversationDetailAction(fragment, 9))
            3 -> (fragment.composer.model as ComposerBarModel).markIdle()
            6 -> clearBody(fragment)
            7 -> {
                Timber.d("Conversation ${fragment.conversation.id} Archived...")
                FragmentNavigator.handleBackPressed()
            }
            8 -> {
                if (fragment.conversation.isMuted) {
                    Timber.d("Conversation ${fragment.conversation.id} is muted...")
                } else {
                    Timber.d("Conversation ${fragment.conversation.id} is not muted...")
                }
                fragment.updateTitle()
            }
            else -> fragment.onMessageSent()
        }
    }

    /**
     * Removes the current body component, makes the recycler visible again with toggleGone(false),
     * then refreshes the title so it matches the restored list.
     */
    private fun clearBody(fragment: LegacyBaseConversationDetailFragment) {
        val modal = fragment.bodyComponent
        fragment.removeBodyComponent(modal)

        val model = fragment.recycler.model
        (model as RecyclerModel).toggleGone(false)
        fragment.updateTitle()
    }
}
