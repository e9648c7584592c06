package com.syrino.android.features.live.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The messages shown while a live broadcast gets ready: [messagesList] in turn, each for
 * [messageFrequencyMillis], then [endMessage] for [endMessageMillis] and a count-down, after which
 * [onLoadingFinishes] runs.
 */
class LiveBroadcastLoadingModel : BaseComponentModel<LiveBroadcastLoadingModel>()
{
    var messagesList: List<String> = emptyList()
    var messageFrequencyMillis = 3000L
    var endMessage: String? = null
    var endMessageMillis = 2000L
    var onMessagesRoundComplete: MNAction? = null
    var onLoadingFinishes: MNAction? = null
}
