package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.models.colors.MNColor

/** The onboarding network search on its dark background. */
open class DarkOnboardingSearchBarStyle : SearchBarStyle
{
    override val backgroundColor: MNColor get() = MNColor.white_alpha15
    override val textColor: MNColor get() = MNColor.white
    override val hintColor: MNColor get() = MNColor.white_alpha50
    override val iconColor: MNColor get() = MNColor.white_alpha80
}
