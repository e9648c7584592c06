/*
 * Runs the event bus collection each time the fragment reaches STARTED, and cancels it when the
 * lifecycle drops below STARTED.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun repeatOnStartedCoroutine(
    fragment: SolmeBexConversationDetailFragment
) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        eventBusCollectorCoroutine(fragment)
    }
}
