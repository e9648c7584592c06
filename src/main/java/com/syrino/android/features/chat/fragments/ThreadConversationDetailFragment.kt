/*
 * Shows a reply thread under a root message, listed in non-reversed order and without updating the
 * title. During setup it fetches the root message data when its createdAt is empty. show decides
 * from the root conversation whether to open at once or to ask first about blocked members.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import kotlinx.coroutines.launch

class ThreadConversationDetailFragment : BaseConversationDetailFragment() {

    //region Data
    override val isReversed: Boolean get() {
        return false
    }
    //endregion


    //region Data
    override fun updateTitle() {}

    override fun onSetupConversation() {
        super.onSetupConversation()

        // The root message has not been loaded yet
        if (conversation.messageData.createdAt.isEmpty()) {
            // lifecycleScope cancels the fetch when the fragment's lifecycle ends.
            lifecycleScope.launch {
                conversation.fetchMessageData()
            }
        }
    }

    //endregion

    companion object {

        //region Methods
        fun show(conversation: Conversation, inputFocused: Boolean = false) {
            val showRunnable = MNAction {
                val fragment = ThreadConversationDetailFragment()
                HackUtil.attachFragmentArg(fragment, "conversation", conversation)
                // Stored under the base class's shared key, so the base reads whether to focus the
                // input.
                HackUtil.attachFragmentArg(fragment, BaseConversationDetailFragment.ARGUMENT_INPUT_FOCUSED, inputFocused)
                fragment.show()
            }
            when {
                // A single-user root opens with no check.
                conversation.isRootConversationSingleUser -> showRunnable.run()
                // The dialog appears only for a private root with blocked members, and it offers
                // just a continue action, with no archive option.
                conversation.rootConversationType == ConversationType.PRIVATE && conversation.hasBlockedMembers -> {
                    SmallDialogBuilder()
                            .withTitle(R.string.thread_chat_with_blocked_members_title)
                            .withSubtitle(R.string.chat_with_blocked_members_text)
                            .withGutter(ActionWithTitle(R.string.continue_text) { MNCallback.safeInvoke(showRunnable) })
                            .show()
                }
                else -> MNCallback.safeInvoke(showRunnable)
            }


        }
        //endregion Methods
    }
}
