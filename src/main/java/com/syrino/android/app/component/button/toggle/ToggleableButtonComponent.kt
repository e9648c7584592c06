package com.syrino.android.app.component.button.toggle

import com.syrino.android.app.component.button.ButtonComponent

/** Shows a ToggleableButtonModel: a ButtonComponent whose icon follows the toggle state. */
class ToggleableButtonComponent(model: ToggleableButtonModel) : ButtonComponent(model)
{
    override fun getModel(): ToggleableButtonModel = super.getModel() as ToggleableButtonModel

    override fun onPopulateView()
    {
        (getModel() as ToggleableButtonModel).refreshIcon()
        super.onPopulateView()
    }
}
