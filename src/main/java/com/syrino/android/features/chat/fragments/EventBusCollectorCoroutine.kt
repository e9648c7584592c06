package com.syrino.android.features.chat.fragments

import androidx.activity.b0_2
import com.syrino.android.extensions.eventBus

/**
 * Collects the fragment's event bus; suspends until the collection is cancelled.
 */
suspend fun eventBusCollectorCoroutine(
    fragment: SolmeBexConversationDetailFragment
) {
    fragment.eventBus.subscribe().collect(b0_2(fragment, 8))
}
