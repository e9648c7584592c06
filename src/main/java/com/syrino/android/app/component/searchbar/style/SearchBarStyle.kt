package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.models.colors.MNColor

/** The colours of a search bar: its field, the typed text, the hint and the icons. */
interface SearchBarStyle
{
    val backgroundColor: MNColor
    val textColor: MNColor
    val hintColor: MNColor
    val iconColor: MNColor
}
