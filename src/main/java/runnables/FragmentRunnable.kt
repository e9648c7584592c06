package runnables

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import java.io.Serializable

/** A runnable over a screen, run on the UI thread; 10 scrolls a conversation to its last message. */
class FragmentRunnable(private val fragment: Any, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            10 -> (fragment as LegacyBaseConversationDetailFragment).scrollListToEnd()
        }
    }
}
