package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.AvatarBarModel
import java.io.Serializable

class ComposerResultConsumer(
    private val model: AvatarBarModel,
    // Selects which call site's behaviour runs.
    private val index: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(data: Any?) {
        // Only these indices redraw the bar; every index ends with the model idle.
        when (index) {
            // Success callbacks receive a count; error callbacks receive a CommandError.
            1, 4, 6 -> {
                model.markDirty()
                model.markIdle()
            }
            else -> model.markIdle()
        }
    }
}
