package com.syrino.android.features.content.polls.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One choice of a poll being composed; its text is edited in place. */
class PollChoiceModel : BaseComponentModel<PollChoiceModel>()
{
    @set:JvmName("assignChoice")
    var choice: ChoiceData = ChoiceData()
    var onTextChangedHandler: MNAction? = null

    fun setChoice(choice: ChoiceData) = apply {
        this.choice = choice
        markDirty()
    }

    fun signalTextChanged() = MNCallback.safeInvoke(onTextChangedHandler)
}
