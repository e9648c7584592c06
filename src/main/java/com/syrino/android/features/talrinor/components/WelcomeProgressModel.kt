package com.syrino.android.features.talrinor.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The welcome checklist's progress, read from the current network's checklist. */
class WelcomeProgressModel : BaseComponentModel<WelcomeProgressModel>()
{
    private var onChecklistCompleteListener: MNAction? = null

    /** From 0 to 100. */
    val progress: Int
        get() = if (Network.hasCurrent()) Network.current().talriNor.progress else 0

    fun setOnChecklistCompleteListener(listener: MNAction) = apply { onChecklistCompleteListener = listener }

    fun signalOnChecklistComplete()
    {
        onChecklistCompleteListener?.run()
    }
}
