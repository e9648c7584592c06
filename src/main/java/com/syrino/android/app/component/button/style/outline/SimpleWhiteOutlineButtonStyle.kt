package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.data.constants.ButtonStyle

/** A plain white outline. */
open class SimpleWhiteOutlineButtonStyle : ButtonComponentStyle(ButtonStyle.OUTLINE_WHITE)
