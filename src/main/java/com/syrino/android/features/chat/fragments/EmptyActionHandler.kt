package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * A handler that does nothing, for places that need one but have nothing to do (the case only
 * tells the places apart).
 */
class EmptyActionHandler<T>(private val case: Int) : MNConsumer<T>, MNAction, Serializable {
    override fun acceptThrows(value: T) = Unit

    override fun runThrows() = Unit
}
