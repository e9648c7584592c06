package com.syrino.android.features.chat.fragments

import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** A pull-to-refresh failed: its refreshing flag goes off all the same (the case only tells the places apart). */
class ChatRefreshErrorLambda(private val isRefreshing: MutableState<Boolean>, private val case: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        isRefreshing.value = false
    }
}
