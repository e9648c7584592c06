package com.syrino.android.features.search.models

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of the header shown before a search is run: its text and the name of the space the
 * search is limited to.
 */
class SearchInitialStateHeaderModel : BaseComponentModel<SearchInitialStateHeaderModel>() {
    /**
     * Colours of the header, worked out from the theme it sits in: the header colour fills it,
     * and text and icon take the colour that reads on it.
     */
    open class Style {
        open fun computeHeaderContainerColor(theme: ThemeData): MNColor = theme.headerColor
        open fun computeIconColor(theme: ThemeData): MNColor = theme.textOnHeaderColor
        open fun computeHeaderMainTextStyle(theme: ThemeData): Int =
            if (theme.isHeaderColorLight) R.style.TextStyle3_Grey1_Bold else R.style.TextStyle3_White_Bold
        open fun computeDescriptionTextStyle(theme: ThemeData): Int =
            if (theme.isHeaderColorLight) R.style.TextStyle5_Grey3_Regular else R.style.TextStyle5_White_Alpha80_Regular
    }

    private var headerText = ""
    private var spaceName = ""

    val text: String get() = headerText
    val space: String get() = spaceName
    val style = Style()

    fun setText(text: String?) = apply { headerText = text ?: "" }
    fun setSpace(space: String?) = apply { spaceName = space ?: "" }
}
