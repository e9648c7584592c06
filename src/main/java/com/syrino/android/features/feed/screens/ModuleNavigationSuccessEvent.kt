package com.syrino.android.features.feed.screens

import com.syrino.android.app.events.Event

/**
 * Navigation to a module's screen succeeded; a feed whose host context equals [hostContext]
 * scrolls back to its top.
 */
data class ModuleNavigationSuccessEvent(val hostContext: Int) : Event
