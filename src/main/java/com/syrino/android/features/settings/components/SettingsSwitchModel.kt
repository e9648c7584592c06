package com.syrino.android.features.settings.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A settings row with a title, a description and a switch. A tap flips toggled, then the click
 * handler runs with the new value.
 */
class SettingsSwitchModel : BaseComponentModel<SettingsSwitchModel>() {
    var title: MNString = MNString.EMPTY
        private set
    var description: MNString = MNString.EMPTY
        private set
    var toggled: Boolean = false
    var showDivider: Boolean = true
        private set

    fun setTitle(title: String): SettingsSwitchModel = apply { this.title = MNString.fromString(title) }
    fun setTitle(@StringRes title: Int): SettingsSwitchModel = apply { this.title = MNString.fromStringRes(title) }
    fun setDescription(description: String): SettingsSwitchModel = apply { this.description = MNString.fromString(description) }
    fun setDescription(@StringRes description: Int): SettingsSwitchModel = apply { this.description = MNString.fromStringRes(description) }
    fun setToggled(toggled: Boolean): SettingsSwitchModel = apply { this.toggled = toggled }
    fun setShowDivider(show: Boolean): SettingsSwitchModel = apply { showDivider = show }
}
