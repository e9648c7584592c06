/*
 * Resolves the chat conversation of the fragment's live space through Conversations.getOrFetch,
 * keyed by the live space id, and passes a successful result to a DispatchConsumer built from the
 * fragment and the given action.
 */
package app.live

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import solmebex.DispatchConsumer
import kotlinx.coroutines.CoroutineScope

class FetchConversationsCoroutine(
    val fragment: LiveBroadcastFragment,
    val consumer: MNConsumer<CommandError?>?,
    val action: MNAction
) : suspend (CoroutineScope) -> Unit {

    // looks up or fetches the conversation of the live space
    override suspend fun invoke(scope: CoroutineScope) {
        val id = fragment.broadcast.liveSpace.id
        Conversations.getOrFetch(
            fragment,
            id,
            onSuccess = DispatchConsumer(fragment, action, 6),
            onError = MNConsumer { consumer?.accept(it) }
        )
    }
}
