package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber

/**
 * Outcome of a conversations refresh, by kind: 21 and 22 a failed list refresh (22 the retry),
 * 23 a conversation that was reloaded (Conversations has already registered it), 24 a failed
 * reload of one conversation.
 */
class ConversationsRefreshCallback<T>(private val kind: Int) : MNConsumer<T> {
    override fun acceptThrows(value: T) {
        when (kind) {
            21 -> Timber.w("Failed to refresh conversations: ${(value as CommandError).message}")
            22 -> Timber.w("Failed to refresh conversations on retry: ${(value as CommandError).message}")
            23 -> Timber.d("Refreshed conversation: $value")
            else -> Timber.w("Failed to refresh conversation: ${(value as CommandError).message}")
        }
    }
}
