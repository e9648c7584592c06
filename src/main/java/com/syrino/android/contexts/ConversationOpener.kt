/*
 * Serializable action that either opens the pair conversation screen or applies a mute update,
 * depending on the type field. For type 0, a network feature flag picks between the Compose screen
 * and the legacy fragment, and onSuccess is wrapped in an ActionConsumer. Any other type hands
 * onSuccess and value straight to the conversation's applyMuteUpdate.
 */
package com.syrino.android.contexts

import app.callbacks.adapters.ActionConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import java.io.Serializable

class ConversationOpener(
    val conversation: Conversation,
    val value: Boolean,
    val onSuccess: MNAction,
    // 0 opens the pair conversation screen, anything else applies the update to the conversation
    val type: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            0 -> when {
                // The flag is read from Network.current() on every run, so the screen chosen
                // follows the flag at call time rather than at construction.
                Network.current()
                    .isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION) -> PairConversationDetailFragment
                    .beginCreate(
                        conversation,
                        value,
                        ActionConsumer(24, onSuccess)
                    )
                else -> LegacyPairConversationDetailFragment
                    .beginCreate(
                        conversation,
                        ActionConsumer(25, onSuccess)
                    )
            }
            else -> conversation
                .applyMuteUpdate(
                    onSuccess,
                    value
                )
        }
    }
}
