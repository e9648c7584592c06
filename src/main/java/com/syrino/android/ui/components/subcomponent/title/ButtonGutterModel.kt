package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle

/**
 * A text button in a title bar gutter.
 */
class ButtonGutterModel : BaseGutterModel<ButtonGutterModel>() {

    var text: MNString = MNString.EMPTY
        private set
    var style: ButtonStyle = ButtonStyle.FILL_NETWORK
        private set

    fun setText(text: MNString): ButtonGutterModel {
        this.text = text
        return this
    }

    fun setStyle(style: ButtonStyle): ButtonGutterModel {
        this.style = style
        return this
    }
}
