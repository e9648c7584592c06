package state

import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversations
import timber.log.Timber

/**
 * The conversation list was pulled to refresh (kind 2): the indicator shows while the
 * conversations are fetched again and stops when the fetch ends either way.
 */
class PullRefreshCallback(private val isRefreshing: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        isRefreshing.value = true
        Conversations.refresh(
            MNAction { isRefreshing.value = false },
            MNConsumer<CommandError> { error ->
                Timber.w("Failed to refresh conversations: ${error.message}")
                isRefreshing.value = false
            },
        )
    }
}
