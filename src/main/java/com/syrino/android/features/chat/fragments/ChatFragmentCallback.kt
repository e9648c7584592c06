package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/** A request from a chat or composer screen failed: the error is shown as a toast (the case only tells the places apart). */
class ChatFragmentCallback(private val case: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        ToastUtil.showError(error)
    }
}
