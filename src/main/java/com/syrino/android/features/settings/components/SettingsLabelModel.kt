package com.syrino.android.features.settings.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A settings row: a small label over a title, with an optional left icon and a chevron on the
 * right when the row opens something.
 */
class SettingsLabelModel : BaseComponentModel<SettingsLabelModel>() {
    var label: MNString = MNString.EMPTY
        private set
    var title: MNString = MNString.EMPTY
        private set
    @DrawableRes
    var leftIcon: Int = INVALID_RESOURCE_ID
        private set
    @ColorRes
    var leftIconColor: Int? = null
        private set
    var hasChevron: Boolean = false
        private set

    fun setLabel(label: String): SettingsLabelModel = setLabel(MNString.fromString(label))
    fun setLabel(label: MNString): SettingsLabelModel = apply { this.label = label }
    fun setTitle(title: String): SettingsLabelModel = setTitle(MNString.fromString(title))
    fun setTitle(title: MNString): SettingsLabelModel = apply { this.title = title }
    fun setLeftIcon(@DrawableRes icon: Int): SettingsLabelModel = apply { leftIcon = icon }
    fun setLeftIconColor(@ColorRes color: Int?): SettingsLabelModel = apply { leftIconColor = color }
    fun setIconChevron(): SettingsLabelModel = apply { hasChevron = true }
}
