package com.syrino.android.app.component.button.style.fill

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.views.SpinnerView

/** A white fill with grey text, for dark backgrounds. */
open class WhiteGrey3FillButtonStyle : ButtonComponentStyle(ButtonStyle.FILL_WHITE_G4, spinnerColor = SpinnerView.Color.DARK)
