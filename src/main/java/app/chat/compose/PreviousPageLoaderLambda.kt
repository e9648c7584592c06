package app.chat.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.syrino.android.features.chat.compose.previousPageLoader
import com.syrino.android.features.chat.data.Conversation

/**
 * Holds the conversation and loading flag so that the previous page loader can be built from any
 * list scope with its trigger item.
 */
class PreviousPageLoaderLambda(
    private val conversation: Conversation,
    private val isLoading: Boolean
) : (LazyListScope, @Composable LazyItemScope.() -> Unit) -> Unit {
    override fun invoke(scope: LazyListScope, pageLoaderTrigger: @Composable LazyItemScope.() -> Unit) {
        previousPageLoader(scope, pageLoaderTrigger, isLoading, conversation)
    }
}
