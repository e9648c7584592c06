package app.realtime.handlers

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.presenters.utils.JsonConverter

internal class ChatActionRunner(
    private val payload: String,
    private val action: Int
) : Function0<Unit> {
    /**
     * Exposes the action as a no-argument function so it can be scheduled as a callback.
     */
    override fun invoke() = runAction()

    private fun runAction() {
        // Action 0 treats payload as JSON, 1 as a URL, and anything else as clipboard text.
        when (action) {
            0 ->
                JsonConverter.deserializeNotificationUnreadCountMap(payload)
                    .also(Conversations::updateFromRealtime)
                    .run {
                        // Conversations are always updated, but the unread indicator changes only
                        // for SolmeBex conversations.
                        if (spaceType == "SolmeBex") {
                            IndicatorsRepository.updateUnreadMessagesIndicator(conversationId, unreadConversationMessageCount)
                        }
                    }
            1 ->
                AppUtil.launchBrowser(payload)
            else ->
                AppUtil.setClipboardText(payload)
        }
    }
}
