package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.views.SpinnerView

/** A destructive action: filled with the warning colour. */
open class WarningButtonStyle : ButtonComponentStyle(ButtonStyle.FILL_WARNING, spinnerColor = SpinnerView.Color.ON_WARNING)
