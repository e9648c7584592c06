package com.syrino.android.app.component.button.style.fill

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.data.constants.ButtonStyle

/** A button filled with the theme (space) colour. */
open class FillThemeBoldButtonStyle : ButtonComponentStyle(ButtonStyle.FILL_SPACE)
