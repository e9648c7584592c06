package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * The error callback that wallet signing imports from here (kind 20): the signing error goes on
 * to the caller's error callback as it is. The onboarding class of the same name uses its kind 20
 * for list results, so it can't stand in for this one.
 */
class ErrorCallbackConsumer(
    private val kind: Int,
    private val callback: MNConsumer<Any?>,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(error: Any?) {
        callback.accept(error as CommandError)
    }
}
