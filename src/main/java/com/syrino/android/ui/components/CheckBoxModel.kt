package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of CheckBoxComponent: the checked state, its text and description, the box or radio
 * icons, the colour styles and the optional tooltip icon.
 */
class CheckBoxModel : BaseComponentModel<CheckBoxModel>() {

    /** The click handler, under the name callers assign it by. */
    var onClickHandler: MNConsumer<in CheckBoxModel>?
        get() = currentClickHandler()
        @JvmName("assignOnClickHandler") set(value) {
            setOnClickHandler(value)
        }

    enum class ColorStyle { NETWORK, SPACE, INTERMEDIATE, GREY_5, SUCCESS, ONBOARDING, PRIMARY_BRAND_COLOR, QUIZ }

    enum class TextColorStyle { GREY_1, PRIMARY_TEXT, MATCH_CHECKBOX }

    var isChecked = false
        private set
    var text: String = ""
        private set
    var isHtmlText = false
        private set
    private var themeForLinks = true
    private var hyperlinks = false
    var description: String? = null
        private set

    /** Unchecked and checked icons; setStyle(STYLE_RADIO) swaps the box for a radio button. */
    var iconMap = intArrayOf(R.drawable.square_rectangle, R.drawable.checkbox_fill_selected_24)
        private set
    @set:JvmName("assignColorStyle")
    var colorStyle = ColorStyle.NETWORK
    @set:JvmName("assignTextColorStyle")
    var textColorStyle = TextColorStyle.MATCH_CHECKBOX
    var textStyleDisabled = false
        private set
    @StyleRes
    var textStyle: Int = R.style.TextStyleBodyRegular
        private set

    @DrawableRes
    var tooltip: Int = INVALID_RESOURCE_ID
        private set
    var tooltipSize: Int = 16
        private set
    var tooltipColor: MNColor = MNColor.iconMutedColor
        private set
    var tooltipText: MNString = MNString.EMPTY
    var tooltipClickListener: MNAction? = null
        private set

    private var checkChangedListener: MNConsumer<CheckBoxModel>? = null

    fun hasDescription(): Boolean = !description.isNullOrEmpty()

    fun hasTooltip(): Boolean = tooltip != INVALID_RESOURCE_ID

    fun useThemeForLinks(): Boolean = themeForLinks

    fun supportsHyperlinks(): Boolean = hyperlinks

    /**
     * A tap on the box: it flips unless a group vetoes, then the listener is told and the box
     * redrawn.
     */
    fun signalCheckChanged(): CheckBoxModel {
        if (checkChangeGuard?.invoke(this) == false) return this
        isChecked = !isChecked
        MNCallback.safeInvoke(checkChangedListener, this)
        MNCallback.safeInvoke(groupListener, this)
        return markDirty()
    }

    /** A tap on the tooltip icon. */
    fun signalTooltipClick() {
        tooltipClickListener?.run()
    }

    /** Set by CheckboxGroup, beside the caller's own listener. */
    internal var groupListener: MNConsumer<CheckBoxModel>? = null
    internal var checkChangeGuard: ((CheckBoxModel) -> Boolean)? = null

    /** Sets the state quietly: the check-changed listener is not told. */
    @JvmOverloads
    fun toggleChecked(checked: Boolean = !isChecked): CheckBoxModel {
        isChecked = checked
        return markDirty()
    }

    @JvmOverloads
    fun setChecked(checked: Boolean = true): CheckBoxModel = toggleChecked(checked)

    fun setText(text: String?): CheckBoxModel {
        this.text = text ?: ""
        isHtmlText = false
        return this
    }

    fun setText(text: MNString): CheckBoxModel = setText(text.get(MBApplication.getContext()))

    fun setText(@StringRes stringId: Int): CheckBoxModel = setText(MNString.fromStringRes(stringId))

    @JvmOverloads
    fun setTextAsHtml(text: String?, useThemeForLinks: Boolean = true): CheckBoxModel {
        this.text = text ?: ""
        isHtmlText = true
        themeForLinks = useThemeForLinks
        return this
    }

    @JvmOverloads
    fun setTextAsHtml(text: MNString, useThemeForLinks: Boolean = true): CheckBoxModel =
        setTextAsHtml(text.get(MBApplication.getContext()), useThemeForLinks)

    fun setDescription(description: String?): CheckBoxModel {
        this.description = description
        return this
    }

    fun setSupportHyperlinks(support: Boolean): CheckBoxModel {
        hyperlinks = support
        return this
    }

    /** STYLE_CHECKBOX (0) or STYLE_RADIO (1). */
    fun setStyle(style: Int): CheckBoxModel {
        iconMap = if (style == STYLE_RADIO) {
            intArrayOf(R.drawable.radio_unselected_24, R.drawable.radio_selected_24)
        } else {
            intArrayOf(R.drawable.square_rectangle, R.drawable.checkbox_fill_selected_24)
        }
        return this
    }

    fun setColorStyle(style: ColorStyle): CheckBoxModel {
        colorStyle = style
        return this
    }

    fun setTextColorStyle(style: TextColorStyle): CheckBoxModel {
        textColorStyle = style
        return this
    }

    fun setTextStyleDisabled(disabled: Boolean): CheckBoxModel {
        textStyleDisabled = disabled
        return this
    }

    fun setTextStyle(@StyleRes style: Int): CheckBoxModel {
        textStyle = style
        return this
    }

    fun setTooltip(@DrawableRes icon: Int): CheckBoxModel {
        tooltip = icon
        return this
    }

    fun setTooltipSize(size: Int): CheckBoxModel {
        tooltipSize = size
        return this
    }

    fun setTooltipColor(color: MNColor): CheckBoxModel {
        tooltipColor = color
        return this
    }

    fun setTooltipClickListener(listener: MNAction?): CheckBoxModel {
        tooltipClickListener = listener
        return this
    }

    fun setOnCheckChangedListener(listener: MNConsumer<CheckBoxModel>?): CheckBoxModel {
        checkChangedListener = listener
        return this
    }

    companion object {
        const val STYLE_CHECKBOX = 0
        const val STYLE_RADIO = 1
    }
}
