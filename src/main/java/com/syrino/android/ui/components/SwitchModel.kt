package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of SwitchComponent: a titled on/off switch. A tap on the switch or on its title flips it
 * and then tells the click handler, which reads the new state.
 */
class SwitchModel : BaseComponentModel<SwitchModel>() {

    var title: String = ""
        private set
    var isToggled = false
        private set

    @JvmName("changeTitle")
    fun setTitle(title: String?): SwitchModel {
        this.title = title ?: ""
        return this
    }

    @JvmName("changeToggled")
    fun setToggled(toggled: Boolean): SwitchModel {
        isToggled = toggled
        return markDirty()
    }

    /** The switch itself was tapped. */
    fun signalToggle() {
        isToggled = !isToggled
        markDirty()
        signalClick()
    }

    /** The title was tapped: it works as the switch does. */
    fun signalTitleClick() = signalToggle()
}
