/*
 * Announces that the SolmeBex conversation became visible by sending a visibility event with
 * isVisible true on the fragment's event bus.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.midetec.api.SolmeBexConversationVisibilityChangedEvent

class PostConversationVisibleEventCoroutine(val fragment: LegacySolmeBexConversationDetailFragment) {
    suspend operator fun invoke() {
        fragment.eventBus.send(SolmeBexConversationVisibilityChangedEvent(isVisible = true))
    }
}
