package com.syrino.android.app.component.button.style.text

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.views.SpinnerView

/** A destructive action shown as warning-coloured text alone. */
open class WarningTextButtonStyle : ButtonComponentStyle(ButtonStyle.OUTLINE_WARNING, textOnly = true, spinnerColor = SpinnerView.Color.DARK)
