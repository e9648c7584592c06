package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.data.constants.ButtonStyle

/** The outlined choices of the onboarding chooser, on its dark background. */
open class ChooserOutlineButtonStyle : ButtonComponentStyle(ButtonStyle.OUTLINE_WHITE)
