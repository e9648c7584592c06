package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.Feed

/**
 * Jobs that a dispatcher launches in the app's scope after it cleared the cached lists they fill.
 */

/** Loads the first page of conversations again after they were cleared, then reports the result. */
suspend fun ClearConversationsJob(onSuccess: MNAction, onFailure: MNConsumer<CommandError>) {
    Conversations.fetchNext({ onSuccess.run() }, onFailure)
}

/** Loads the first page of conversations in the background; its outcome goes nowhere. */
suspend fun FetchConversationsJob() {
    Conversations.fetchNext({ }, { })
}

/** Fetches the main feed, or refreshes it when it was fetched before, then runs [onSuccess]. */
suspend fun FetchFeedJob(onSuccess: MNAction) {
    Feed.prefetchMainFeed(onSuccess)
}
