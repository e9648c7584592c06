package com.syrino.android.features.settings.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A settings card with an icon, a title, a description and a switch. A tap flips toggled, then
 * the click handler runs with the new value.
 */
class SettingsSwitchCardModel : BaseComponentModel<SettingsSwitchCardModel>() {
    @DrawableRes
    var icon: Int = INVALID_RESOURCE_ID
        private set
    var title: MNString = MNString.EMPTY
        private set
    var description: MNString = MNString.EMPTY
        private set
    var toggled: Boolean = false

    fun setIcon(@DrawableRes icon: Int): SettingsSwitchCardModel = apply { this.icon = icon }
    fun setTitle(@StringRes title: Int): SettingsSwitchCardModel = apply { this.title = MNString.fromStringRes(title) }
    fun setDescription(@StringRes description: Int): SettingsSwitchCardModel = apply { this.description = MNString.fromStringRes(description) }
    fun setToggled(toggled: Boolean): SettingsSwitchCardModel = apply { this.toggled = toggled }
}
