/*
 * Hands the placeholder and the space id to Conversations.getOrFetch, with SolmeBexConsumer
 * variant 5 on success. That variant falls into its Conversation branch, which installs the chat
 * page and redraws it.
 */
package solmebex

import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import consumers.FailureConsumer

suspend fun fetchConversation(
    result: PlaceholderFragment,
    fragment: SolmeBexFragment,
    owner: SolmeBexFragmentAdapter
)
{
    Conversations.getOrFetch(
        result,
        fragment.primarySpaceContext.id,
        onSuccess = SolmeBexConsumer(owner, fragment, 5),
        onError = FailureConsumer(22)
    )
}
