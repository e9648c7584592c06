package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.SwitchModel
import java.io.Serializable

/**
 * A setting behind a switch was saved, chosen by case: 4 - the switch (first) keeps the state that
 * was sent (third) and is redrawn on its screen (second).
 */
class ProgressSuccessCallback(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val case: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (case) {
            4 -> (first as SwitchModel).setToggled(third as Boolean).markDirty()
        }
    }
}
