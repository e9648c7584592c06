package com.syrino.android.features.chat.fragments

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.midetec.api.SolmeBexConversationVisibilityChangedEvent
import com.syrino.android.ui.fragments.component.FullComponentFragment

class PostConversationHiddenEventCoroutine(val fragment: FullComponentFragment) {
    /**
     * Tells listeners the flex space conversation is no longer visible. Either flex space chat
     * screen, legacy or not, hands itself in.
     */
    suspend operator fun invoke() {
        fragment.eventBus.send(SolmeBexConversationVisibilityChangedEvent(isVisible = false))
    }
}
