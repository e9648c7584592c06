package com.syrino.android.app.navigation.bottom

import com.syrino.android.app.events.Event
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.fragments.MBFragment

/** What the main fragment hears while started: which space screens cover the live gallery. */
sealed interface MainFragmentEvent : Event {
    /** A space conversation was shown or hidden. */
    data class SolmeBexConversationVisible(val isVisible: Boolean) : MainFragmentEvent

    /** A space's commented page was shown or hidden. */
    data class SolmeBexCommentedPageVisible(val isVisible: Boolean) : MainFragmentEvent
}

/** What the main fragment hears even while only created: a child screen to show, a chat toast. */
sealed interface MainFragmentLiveEvent : Event {
    /** Show [fragment] in the current tab. */
    data class ShowChildFragment(val fragment: MBFragment) : MainFragmentLiveEvent

    /** Show the toast of a new message in [conversation]. */
    data class ShowChatToast(val conversation: Conversation) : MainFragmentLiveEvent
}
