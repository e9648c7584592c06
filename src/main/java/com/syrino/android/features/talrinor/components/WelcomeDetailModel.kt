package com.syrino.android.features.talrinor.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The welcome checklist's introduction card; its close button hides it for good. */
class WelcomeDetailModel : BaseComponentModel<WelcomeDetailModel>()
{
    private var onCloseButtonClickHandler: MNAction? = null

    fun setOnCloseButtonClickHandler(handler: MNAction) = apply { onCloseButtonClickHandler = handler }

    fun signalOnCloseButtonClick()
    {
        onCloseButtonClickHandler?.run()
    }
}
