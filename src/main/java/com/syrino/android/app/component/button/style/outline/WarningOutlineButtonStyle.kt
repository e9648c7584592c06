package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.views.SpinnerView

/** A destructive action: outlined in the warning colour. */
open class WarningOutlineButtonStyle : ButtonComponentStyle(ButtonStyle.OUTLINE_WARNING, spinnerColor = SpinnerView.Color.DARK)
