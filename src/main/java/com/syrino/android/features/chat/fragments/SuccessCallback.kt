package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * A page of an infinite list loaded: tells the list (the count loaded is not needed). Case 2 is the
 * next page, 3 the previous one.
 */
class SuccessCallback(private val onSuccess: () -> Unit, private val case: Int) : MNConsumer<Int>, Serializable {
    override fun acceptThrows(count: Int) {
        onSuccess()
    }
}
