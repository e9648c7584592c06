package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.models.colors.MNColor

/** A translucent field with white text, for dark screens. */
open class DarkWithWhiteTextSearchBarStyle : SearchBarStyle
{
    override val backgroundColor: MNColor get() = MNColor.white_alpha10
    override val textColor: MNColor get() = MNColor.white
    override val hintColor: MNColor get() = MNColor.white_alpha60
    override val iconColor: MNColor get() = MNColor.white_alpha80
}
