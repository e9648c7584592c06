/*
 * Collects the fragment's event bus subscription with a ComposerStateCollector built for the
 * fragment with index 8.
 */
package com.syrino.android.features.chat.fragments

import androidx.activity.ComposerStateCollector
import com.syrino.android.extensions.eventBus

suspend fun eventBusCollectorCoroutine(
    fragment: SolmeBexConversationDetailFragment
) {
    fragment.eventBus.subscribe().collect(ComposerStateCollector(fragment, 8))
}
