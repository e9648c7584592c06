/*
 * Holds the layout and look settings a split container reads while rendering: divider visibility
 * and margins, column width preset, height, style, background colors and inner padding. Some
 * setters return the model for chaining and others return nothing, so only the chainable ones can
 * be used in a builder chain.
 */
package com.syrino.android.ui.components.containers

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.INVALID_COLOR
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isValidColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.data.constants.ColumnWidth

/**
 * Split Container Component Model
 *
 * Allows for Horizontally stretching containers to be laid out side by side (left, center, right-aligned). Each dividing container can hold a single component.
 */
class HorizontalSplitContainerModel : BaseComponentModel<HorizontalSplitContainerModel>() {

    private var showDivider: Boolean = false
    /**
     * Renames the generated setter for JVM callers so it does not share the name setColumnWidth
     * with the chainable function below.
     */
    @set:JvmName("assignColumnWidth")
    var columnWidth: Int = ColumnWidth.EQUAL
    private var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var style: Style = Style.BOX
    /**
     * EMPTY makes hasBackgroundColor false, and a BOX-style container then clears its background.
     */
    private var backgroundColor: MNColor = MNColor.EMPTY
    private var internalPaddingRes  = R.dimen.pixel_0dp
    private var dividerVerticalMarginRes = R.dimen.pixel_8dp
    /**
     * While this stays INVALID_COLOR, hasCustomRightComponentBgColor is false and the right column
     * gets no background of its own.
     */
    private var customRightComponentBgColor: Int = INVALID_COLOR

    fun clearCustomRightComponentBgColor() = apply {
        customRightComponentBgColor = INVALID_COLOR
    }

    fun getBackgroundColor(): MNColor = backgroundColor
    fun getCustomRightComponentBgColor() = customRightComponentBgColor
    fun getDividerVerticalMarginRes() = dividerVerticalMarginRes
    fun getHeight(): Int = height
    fun getInternalPaddingRes(): Int = internalPaddingRes

    fun getShowDivider(): Boolean = showDivider
    fun getStyle(): Style = style

    /**
     * Returns the same value as columnWidth.
     */
    fun getWeight(): Int = columnWidth

    fun hasBackgroundColor(): Boolean = backgroundColor.isNotEmpty()
    fun hasCustomRightComponentBgColor() = customRightComponentBgColor.isValidColor()

    fun setBackgroundColor(backgroundColor: MNColor) {
        this.backgroundColor = backgroundColor
    }

    fun setBackgroundFromTheme(theme: ThemeData): HorizontalSplitContainerModel {
        this.backgroundColor = theme.getButtonColor()
        return this
    }

    fun setBackgroundGrey8(): HorizontalSplitContainerModel {
        // ifDarkLight chooses between grey_8 and semantic_placeholder, so the color follows the
        // current theme.
        this.backgroundColor = ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder)
        return this
    }

    fun setColumnWidth(columnWidth: Int): HorizontalSplitContainerModel {
        this.columnWidth = columnWidth
        return this
    }

    fun setCustomRightComponentBgColor(customRightComponentBgColor: Int) {
        this.customRightComponentBgColor = customRightComponentBgColor
    }

    fun setDividerVerticalMarginRes(dividerVerticalMarginRes: Int) {
        this.dividerVerticalMarginRes = dividerVerticalMarginRes
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setInternalPaddingRes(internalPaddingRes: Int) {
        this.internalPaddingRes = internalPaddingRes
    }

    fun setShowDivider(showDivider: Boolean) {
        this.showDivider = showDivider
    }

    fun setStyle(style: Style): HorizontalSplitContainerModel {
        this.style = style
        return this
    }

    /**
     * BOX draws a flat color; CARD and CARD_TOP_ONLY use rounded drawables and differ only in the
     * shape given to a custom right-column background.
     */
    enum class Style {
        BOX,
        CARD,
        CARD_TOP_ONLY
    }
}
