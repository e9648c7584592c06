/*
 * Starts a deep link jump to a message in a conversation. The context's space id, message id and
 * reply-to id go to Conversations.getOrFetch, with a DeepLinkNavigationConsumer carrying
 * autoLaunch for the result. Failures go to DeepLinkErrorHandler kind 3, which logs and calls
 * signalError.
 */
package app.deeplink.callbacks

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations

suspend fun goToConversationMessageJob(context: DeepLinkContext, autoLaunch: Boolean)
{
    val subscriptionHandler = FragmentNavigator.subscriptionHandler
    val spaceId = context.spaceId
    val goToMessageData = Conversation.GoToMessageData(context.messageIdParam, context.replyToIdParam)
    Conversations.getOrFetch(subscriptionHandler, spaceId, goToMessageData, DeepLinkNavigationConsumer(context, autoLaunch),
                             DeepLinkErrorHandler(context, 3))
}
