package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import androidx.annotation.StringRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

/**
 * Model of TextComponent: the text (plain or HTML), its style and color override, and how the
 * text view limits, sizes and links it.
 */
class TextModel : BaseComponentModel<TextModel>() {

    /** The click handler, under the name callers assign it by. */
    var onClickHandler: MNConsumer<in TextModel>?
        get() = currentClickHandler()
        @JvmName("assignOnClickHandler") set(value) {
            setOnClickHandler(value)
        }

    @set:JvmName("assignText")

    var text: MNString = MNString.EMPTY
    private var htmlText = false
    /** Unstyled labels sit on the legacy white surfaces (the quiz's question count), so grey_1 in both modes. */
    var style: TextStyle = TextStyle.TEXT_STYLE_3_GREY_1_REGULAR
        private set
    /** Wins over the style's own color when set. */
    var overrideTextColor: MNColor? = null
        private set
    var maxLines = INVALID_VALUE
        private set
    @set:JvmName("assignUseThemeForLinks")
    var useThemeForLinks = true
    @set:JvmName("assignHtmlLinkClickEnabled")
    var htmlLinkClickEnabled = true
    var autosizeEnabled = false
    var coachMark = false
    var spinnerSize = IconSize.SIZE_24
    var spinnerColor = SpinnerView.Color.DEFAULT

    fun hasText(): Boolean = text.isNotBlank

    fun isHtmlText(): Boolean = htmlText

    fun isHtmlLinkClickEnabled(): Boolean = htmlLinkClickEnabled

    fun setHtmlLinkClickEnabled(enabled: Boolean): TextModel = apply { htmlLinkClickEnabled = enabled }

    fun isAutosizeEnabled(): Boolean = autosizeEnabled

    fun hasCoachMark(): Boolean = coachMark

    fun hasMaxLines(): Boolean = maxLines != INVALID_VALUE

    // Each plain setter clears the HTML flag, so the last text setter decides how text renders.
    fun setText(text: MNString): TextModel {
        this.text = text
        htmlText = false
        return this
    }

    fun setText(text: String?): TextModel = setText(MNString.fromString(text ?: ""))

    fun setText(@StringRes stringId: Int): TextModel = setText(MNString.fromStringRes(stringId))

    fun setTextAsHtml(text: MNString): TextModel {
        this.text = text
        htmlText = true
        return this
    }

    fun setTextAsHtml(text: String?): TextModel = setTextAsHtml(MNString.fromString(text ?: ""))

    fun setTextAsHtml(@StringRes stringId: Int): TextModel = setTextAsHtml(MNString.fromStringRes(stringId))

    @JvmOverloads
    fun setStyle(style: TextStyle, overrideTextColor: MNColor? = null): TextModel {
        this.style = style
        this.overrideTextColor = overrideTextColor
        return this
    }

    /** The semantic color in light mode, the legacy one in dark mode (below). */
    fun setStyle(style: TextStyle, overrideTextColor: MNColor?, semanticTextColor: MNColor): TextModel =
        setStyle(style, overrideTextColor, style, semanticTextColor)

    /** The semantic style and color in light mode, the legacy style in dark mode (below). */
    fun setStyle(style: TextStyle, semanticStyle: TextStyle, semanticTextColor: MNColor): TextModel =
        setStyle(style, null, semanticStyle, semanticTextColor)

    /**
     * The legacy style and color in dark mode, the semantic ones otherwise, as ifDarkLight picks the
     * surfaces these texts sit on (the settings' and invite screen's white cards in dark mode).
     */
    fun setStyle(
        style: TextStyle,
        overrideTextColor: MNColor?,
        semanticStyle: TextStyle,
        semanticTextColor: MNColor,
    ): TextModel = if (ifDarkLight(true, false)) setStyle(style, overrideTextColor) else setStyle(semanticStyle, semanticTextColor)

    fun setMaxLines(maxLines: Int): TextModel {
        this.maxLines = maxLines
        return this
    }

    /** No line limit: the text shows whole. */
    fun clearMaxLines(): TextModel = setMaxLines(INVALID_VALUE)

    /** A colour for the HTML text's links, given over the theme's. */
    @set:JvmName("assignLinkColor")
    var linkColor: MNColor? = null

    fun setLinkColor(color: MNColor): TextModel = apply { linkColor = color }

    fun setUseThemeForLinks(useTheme: Boolean): TextModel {
        useThemeForLinks = useTheme
        return this
    }
}
