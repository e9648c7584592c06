/*
 * Runs one of several callback behaviours, chosen by mode, when invoked as an MNAction. It either
 * passes the stored conversation straight to onSuccess or wraps it in a detail fragment and passes
 * that fragment instead.
 */
package app.chat.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.presenters.utils.HackUtil
import java.io.Serializable

class ConversationCallbackAction(
    val onSuccess: MNConsumer<Any>,
    val conversation: Conversation,
    val mode: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // Modes 0 and 1 behave the same way; any other value, such as 2 or -1, falls through to
        // the fragment branch.
        when (mode) {
            0 -> {
                onSuccess.accept(conversation)
            }
            1 -> {
                onSuccess.accept(conversation)
            }
            else -> {
                // Opens the detail screen for the conversation and hands the fragment to the callback
                val fragment = LegacyPairConversationDetailFragment()
                HackUtil.attachFragmentArg(fragment, "conversation", conversation)
                MNCallback.safeInvoke(onSuccess, fragment)
            }
        }
    }
}
