package com.syrino.android.app.component.button.style

import com.syrino.android.data.constants.ButtonStyle

/** A button filled with the network's colour. */
open class FillButtonStyle : ButtonComponentStyle(ButtonStyle.FILL_NETWORK)
