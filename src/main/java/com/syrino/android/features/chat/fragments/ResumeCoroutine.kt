package com.syrino.android.features.chat.fragments

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.midetec.api.SolmeBexConversationVisibilityChangedEvent

/** The flex-space chat came back on screen: listeners are told it is visible again. */
suspend fun ResumeCoroutine(component: SolmeBexConversationDetailFragment) {
    component.eventBus.send(SolmeBexConversationVisibilityChangedEvent(isVisible = true))
}
