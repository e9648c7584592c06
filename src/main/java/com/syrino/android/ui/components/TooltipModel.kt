package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of TooltipComponent: a short tag of text on a colored pill, centered on an x position
 * (in pixels from the left of its parent) when one is set.
 */
class TooltipModel : BaseComponentModel<TooltipModel>() {

    var text: MNString = MNString.EMPTY
        private set
    var textColor: MNColor = MNColor.white
        private set
    var backgroundColor: MNColor = MNColor.grey_1
        private set
    /** INVALID_VALUE leaves the tag where its parent puts it. */
    var xPosition: Int = INVALID_VALUE
        private set

    fun hasXPosition(): Boolean = xPosition != INVALID_VALUE

    fun setText(text: MNString): TooltipModel {
        this.text = text
        return this
    }

    fun setColors(textColor: MNColor, backgroundColor: MNColor): TooltipModel {
        this.textColor = textColor
        this.backgroundColor = backgroundColor
        return this
    }

    @JvmName("changeXPosition")
    fun setXPosition(x: Int): TooltipModel {
        xPosition = x
        return this
    }

    companion object {
        /** "Save N%" for an annual plan's discount. */
        @JvmStatic
        fun createPriceSave(discountPercent: Int): TooltipModel = TooltipModel()
            .setText(saveText(discountPercent))
            .setColors(MNColor.white, MNColor.fillSuccessColor)

        /**
         * The same tag beside a monthly/annual toggle: lit while the annual interval is chosen,
         * muted otherwise, on a dark or light card.
         */
        @JvmStatic
        fun createPriceSaveToggle(isDark: Boolean, annualSelected: Boolean, discountPercent: Int): TooltipModel {
            val model = TooltipModel().setText(saveText(discountPercent))
            return if (annualSelected) {
                model.setColors(MNColor.white, MNColor.fillSuccessColor)
            } else {
                model.setColors(
                    if (isDark) MNColor.white_alpha60 else ifDarkLight(MNColor.grey_5, MNColor.textSecondaryColor),
                    if (isDark) MNColor.white_alpha15 else ifDarkLight(MNColor.grey_7, MNColor.fillSecondaryColor),
                )
            }
        }

        private fun saveText(discountPercent: Int) =
            MNString.fromStringRes(R.string.save_post_template, "$discountPercent%")
    }
}
