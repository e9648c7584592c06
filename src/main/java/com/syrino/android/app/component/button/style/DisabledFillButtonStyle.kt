package com.syrino.android.app.component.button.style

import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.views.SpinnerView

/** A filled button as it looks when it can't be used. */
open class DisabledFillButtonStyle : ButtonComponentStyle(ButtonStyle.FILL_NETWORK_DISABLED, spinnerColor = SpinnerView.Color.DARK)
