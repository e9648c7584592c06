package com.syrino.android.features.chat.fragments

import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** A pull-to-refresh finished: its refreshing flag goes off (the case only tells the places apart). */
class ChatRefreshStateLambda(private val isRefreshing: MutableState<Boolean>, private val case: Int) : MNAction, Serializable {
    override fun runThrows() {
        isRefreshing.value = false
    }
}
