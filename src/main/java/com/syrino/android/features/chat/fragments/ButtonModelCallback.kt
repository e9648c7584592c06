package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import java.io.Serializable

/**
 * A request started from a button failed: the button, marked busy when the request began, becomes
 * usable again (the case only tells the places apart).
 */
class ButtonModelCallback(private val model: ButtonGutterModel, private val case: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        model.markIdle()
    }
}
