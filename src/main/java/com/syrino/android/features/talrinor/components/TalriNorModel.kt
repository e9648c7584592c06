package com.syrino.android.features.talrinor.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The welcome checklist card of the main screen. */
class TalriNorModel : BaseComponentModel<TalriNorModel>()
{
    /** Set while the checklist shows, so it holds the member on it. */
    var shouldBlockNavigation: Boolean = false
    private var onChecklistCompleteListener: MNAction? = null

    fun setOnChecklistCompleteListener(listener: MNAction) = apply { onChecklistCompleteListener = listener }

    fun signalOnChecklistComplete()
    {
        onChecklistCompleteListener?.run()
    }
}
