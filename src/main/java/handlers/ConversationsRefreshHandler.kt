package handlers

import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber

/** Success of a conversations list refresh: kind 11 the first refresh, 12 a retry. */
class ConversationsRefreshHandler(private val kind: Int) : MNAction {
    override fun runThrows() {
        Timber.d(if (kind == 12) "Conversations refreshed on retry" else "Conversations refreshed")
    }
}
