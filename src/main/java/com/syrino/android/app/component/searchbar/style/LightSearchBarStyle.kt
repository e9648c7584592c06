package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.models.colors.MNColor

/** A white field with dark text, for grey screens. */
open class LightSearchBarStyle : SearchBarStyle
{
    override val backgroundColor: MNColor get() = MNColor.white
    override val textColor: MNColor get() = MNColor.grey_1
    override val hintColor: MNColor get() = MNColor.grey_5
    override val iconColor: MNColor get() = MNColor.grey_4
}
