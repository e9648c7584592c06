package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.data.constants.ButtonStyle

/** A white outline for dark backgrounds. */
open class OnDarkOutlineButtonStyle : ButtonComponentStyle(ButtonStyle.OUTLINE_WHITE)
