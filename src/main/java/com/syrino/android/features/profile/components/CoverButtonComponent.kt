package com.syrino.android.features.profile.components

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.profile.screens.CoverButtonStyle

/** The profile edit button that opens the cover photo (profile background) picker. */
class CoverButtonComponent : ButtonComponent(ButtonModel().apply {
    buttonText = MNString.fromStringRes(R.string.make_background)
    iconResId = R.drawable.camera_fill_24
    componentStyle = CoverButtonStyle()
})
