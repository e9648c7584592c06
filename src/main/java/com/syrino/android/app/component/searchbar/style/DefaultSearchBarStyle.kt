package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.models.colors.MNColor

/** The search bar on a light screen: a light grey field with dark text. */
open class DefaultSearchBarStyle : SearchBarStyle
{
    override val backgroundColor: MNColor get() = MNColor.grey_7
    override val textColor: MNColor get() = MNColor.grey_1
    override val hintColor: MNColor get() = MNColor.grey_4
    override val iconColor: MNColor get() = MNColor.grey_3
}
