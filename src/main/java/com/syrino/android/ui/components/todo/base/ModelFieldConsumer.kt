/*
 * Reads one model field, picked by caseId, each time it is called, and passes it to the consumer
 * given as the argument.
 */
package com.syrino.android.ui.components.todo.base

import com.syrino.android.app.callbacks.MNConsumer

import java.io.Serializable

/**
 * Hands one of the model's state values, chosen by [caseId], to the given handler
 */
class ModelFieldConsumer(
    private val model: BaseComponentModel<*>,
    private val caseId: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * If the value is null or not an MNConsumer, the cast fails and throws.
     */
    override fun acceptThrows(value: Any?) {
        // Several ids share a field: 1, 3, 6 and 8 give shouldBeVisible, 0 and 7 give isBusy, and
        // any id outside 0 to 8 gives selected.
        when (caseId) {
            0 -> (value as MNConsumer<Any?>).accept(model.isBusy)
            1 -> (value as MNConsumer<Any?>).accept(model.shouldBeVisible)
            2 -> (value as MNConsumer<Any?>).accept(model.visibilityFlag)
            3 -> (value as MNConsumer<Any?>).accept(model.shouldBeVisible)
            4 -> (value as MNConsumer<Any?>).accept(model.isEnabled)
            5 -> (value as MNConsumer<Any?>).accept(model.shouldBeDirty)
            6 -> (value as MNConsumer<Any?>).accept(model.shouldBeVisible)
            7 -> (value as MNConsumer<Any?>).accept(model.isBusy)
            8 -> (value as MNConsumer<Any?>).accept(model.shouldBeVisible)
            9 -> (value as MNConsumer<Any?>).accept(model.selected)
            else -> (value as MNConsumer<Any?>).accept(model.selected)
        }
    }
}
