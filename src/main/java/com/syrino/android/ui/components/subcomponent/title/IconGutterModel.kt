package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

/**
 * A tappable icon in a title bar gutter, with an optional activity indicator (a dot, or a count
 * when indicatorCount is above 0).
 */
class IconGutterModel : BaseGutterModel<IconGutterModel>() {

    @DrawableRes
    var iconResId: Int = INVALID_RESOURCE_ID
        private set
    var iconColor: MNColor = MNColor.iconColor
        private set
    var indicatorShown = false
        private set
    var indicatorCount = 0
        set(value) {
            field = value
            markDirty()
        }

    /** The drawer icon is the one the title bar's drawer shortcut uses. */
    val isDrawerIcon: Boolean
        get() = iconResId == R.drawable.menu_show_24

    /** Set when the icon sits over a header image and needs a backdrop to stay readable. */
    var hasHeaderBackground = false
        private set

    fun applyHeaderBackground(): IconGutterModel {
        hasHeaderBackground = true
        return markDirty()
    }

    /** A drawable shown behind the icon, tinted with [iconBackgroundColor] when that is set. */
    @DrawableRes
    var iconBackgroundRes: Int? = null
        private set
    var iconBackgroundColor: MNColor? = null
        private set

    fun setBackgroundRes(@DrawableRes background: Int): IconGutterModel {
        iconBackgroundRes = background
        return markDirty()
    }

    fun clearBackgroundRes(): IconGutterModel {
        iconBackgroundRes = null
        return markDirty()
    }

    fun setBackgroundColor(color: MNColor): IconGutterModel {
        iconBackgroundColor = color
        return markDirty()
    }

    fun clearBackgroundColor(): IconGutterModel {
        iconBackgroundColor = null
        return markDirty()
    }

    fun hasIndicator(): Boolean = indicatorShown || indicatorCount > 0

    fun setIconRes(@DrawableRes icon: Int): IconGutterModel {
        iconResId = icon
        return this
    }

    fun setIconSearch(): IconGutterModel = setIconRes(R.drawable.search_24)

    fun setIndicatorShown(shown: Boolean): IconGutterModel {
        indicatorShown = shown
        return markDirty()
    }

    /** Same choices as the text items: light icons on dark bars, the theme's on themed ones. */
    override fun alignColors(colorStyle: TitleColorStyle, theme: ThemeData): IconGutterModel {
        iconColor = when (colorStyle) {
            TitleColorStyle.THEME_BUTTON -> theme.textOnButtonColor
            TitleColorStyle.THEME -> theme.textOnHeaderColor
            TitleColorStyle.DEFAULT_DARK,
            TitleColorStyle.DEFAULT_TRANSPARENT,
            TitleColorStyle.CUSTOM_DARK,
            TitleColorStyle.DEFAULT_DEBUG ->
                if (isEnabled) ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                else ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
            TitleColorStyle.DEFAULT -> MNColor.iconColor
            else ->
                if (isEnabled) ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
                else ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
        }
        return this
    }
}
