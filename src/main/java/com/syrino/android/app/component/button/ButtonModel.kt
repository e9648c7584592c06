/*
 * Holds the state a ButtonComponent renders: size and horizontal anchor, style, icon resource and
 * alignment, text, and whether that text is HTML. Each chaining setter returns the model itself,
 * so calls can be strung together. Two property setters are renamed on the JVM with JvmName, and
 * the click-handler property's setter is renamed as well. Without that, the generated
 * setComponentStyle and setButtonText would clash with the same-named chaining methods below, and
 * the click-handler setter with setOnClickHandler.
 */
package com.syrino.android.app.component.button

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.HorizontallyAdjustableModel
import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

open class ButtonModel : BaseComponentModel<ButtonModel>(),
                         HorizontallyAdjustableModel,
                         HeightAdjustableModel {

    /**
     * Every size starts as MNDimen.EMPTY and the anchor as LEFT until a caller sets them.
     */
    override var width                 : MNDimen              = MNDimen.EMPTY
    override var minimumWidth          : MNDimen              = MNDimen.EMPTY
    override var minimumHeight         : MNDimen              = MNDimen.EMPTY
    override var height                : MNDimen              = MNDimen.EMPTY
    override var horizontalAnchor      : HorizontalAlignment  = HorizontalAlignment.LEFT

    /**
     * Renamed so the generated setter does not share the JVM signature of setComponentStyle below.
     */
    @set:JvmName("assignComponentStyle")
    var componentStyle  : ButtonComponentStyle = ButtonComponentStyle.EMPTY
    var iconAlignment   : HorizontalAlignment  = HorizontalAlignment.LEFT
    /**
     * Zero stands for no icon; hasIcon tests exactly this, and the component then clears the icon.
     */
    var iconResId       : Int                  = 0
    @set:JvmName("assignButtonText")
    var buttonText      : MNString             = MNString.EMPTY
    /**
     * Only setHtmlText sets this flag. setButtonText and plain assignment leave it as it was, so
     * text assigned after HTML text is still rendered as HTML.
     */
    var isHtmlText      : Boolean              = false

    fun hasText() = buttonText.isNotBlank

    // Sets the text and marks it to be rendered as HTML
    fun setHtmlText(htmlText: MNString) {
        this.buttonText = htmlText
        this.isHtmlText = true
    }
    val hasIcon get() = iconResId != 0

    /** The click handler, under the name callers assign it by. */
    var onClickHandler: MNConsumer<in ButtonModel>?
        get() = currentClickHandler()
        /**
         * The setter hands off to setOnClickHandler, and the getter reads back through
         * currentClickHandler.
         */
        @JvmName("assignOnClickHandler") set(value) {
            setOnClickHandler(value)
        }

    /**
     * This setter changes buttonText but not isHtmlText.
     */
    fun setButtonText(text: MNString): ButtonModel = apply { buttonText = text }

    fun setComponentStyle(style: ButtonComponentStyle): ButtonModel = apply { componentStyle = style }

    /** The button is as tall as its content. */
    fun setWrapContentHeight(): ButtonModel = apply { height = MNDimen.fromDimension(ViewGroup.LayoutParams.WRAP_CONTENT) }

    /** The button is as wide as its content instead of its parent. */
    fun setWrapContentWidth(): ButtonModel = apply { width = MNDimen.fromDimension(ViewGroup.LayoutParams.WRAP_CONTENT) }
}
