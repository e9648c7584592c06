package com.syrino.android.app.component.button.style.text

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.views.SpinnerView

/** A secondary action shown as grey text alone. */
open class SecondaryTextButtonStyle : ButtonComponentStyle(ButtonStyle.TEXT_GREY_3, textOnly = true, spinnerColor = SpinnerView.Color.DARK)
