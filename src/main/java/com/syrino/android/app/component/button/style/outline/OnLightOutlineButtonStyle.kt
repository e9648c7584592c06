package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.views.SpinnerView

/** A grey outline for light backgrounds. */
open class OnLightOutlineButtonStyle : ButtonComponentStyle(ButtonStyle.OUTLINE_G6_TEXT_G3, spinnerColor = SpinnerView.Color.DARK)
