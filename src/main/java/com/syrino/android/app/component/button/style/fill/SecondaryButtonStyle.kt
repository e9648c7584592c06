package com.syrino.android.app.component.button.style.fill

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.views.SpinnerView

/** A secondary action: a light grey fill. */
open class SecondaryButtonStyle : ButtonComponentStyle(ButtonStyle.FILL_G8_G5, spinnerColor = SpinnerView.Color.DARK)
