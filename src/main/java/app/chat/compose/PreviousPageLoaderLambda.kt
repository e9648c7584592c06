package app.chat.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.compose.previousPageLoader
import com.syrino.android.features.chat.data.Conversation

/**
 * Holds the conversation and whether it is a thread so that the previous page loader can be built from any
 * list scope with its trigger item.
 */
class PreviousPageLoaderLambda(
    private val conversation: Conversation,
    private val isThread: Boolean
) : (LazyListScope, LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit {
    override fun invoke(scope: LazyListScope, pageLoaderTrigger: LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) {
        scope.previousPageLoader(pageLoaderTrigger, isThread, conversation)
    }
}
