package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of ContainerComponent: the colors, border, corners, height and background image that the
 * container's style draws. The children themselves live on the component.
 */
open class ContainerModel : BaseComponentModel<ContainerModel>() {

    /** The click handler, under the name callers assign it by. */
    var onClickHandler: MNConsumer<in ContainerModel>?
        get() = currentClickHandler()
        @JvmName("assignOnClickHandler") set(value) {
            setOnClickHandler(value)
        }

    @set:JvmName("assignBackgroundColor")

    var backgroundColor: MNColor = MNColor.EMPTY
    var borderColor: MNColor = MNColor.borderColor
        private set
    /** A dimension resource; null means the default stroke width. */
    @DimenRes
    var borderWidth: Int? = null
        private set
    @DimenRes
    var cornersRadius: Int = R.dimen.pixel_4dp
        private set

    var minimumHeight: MNDimen? = null
    @set:JvmName("assignFixedHeight")
    var fixedHeight: MNDimen? = null
    var matchParentHeight = false
        private set

    var backgroundImageUrl: String? = null
    var backgroundImageColor: MNColor = MNColor.EMPTY
    var backgroundImageTint: MNColor = MNColor.black_alpha0
    @DrawableRes
    var iconResId: Int? = null
    var iconSize: Int = 0

    /** Whether children may draw outside the container's bounds and padding. */
    @set:JvmName("assignClipComponents")
    var clipComponents = true

    fun setClipComponents(clip: Boolean): ContainerModel = apply { clipComponents = clip }

    /** True while the background is the plain white one. */
    var whiteColor: Boolean
        get() = backgroundColor === WHITE
        @JvmName("changeWhiteColor") set(value) {
            setWhiteColor(value)
        }

    /** The same flag under the name some callers use. */
    var isLightColor: Boolean
        get() = whiteColor
        @JvmName("changeLightColor") set(value) { whiteColor = value }

    fun setLightColor(light: Boolean): ContainerModel = apply { isLightColor = light }

    /** The same resource as [cornersRadius]. */
    var cornerRadius: Int
        get() = cornersRadius
        @JvmName("assignCornerRadius") set(value) { cornersRadius = value }

    fun hasMinimumHeight(): Boolean = minimumHeight != null

    fun hasFixedHeight(): Boolean = fixedHeight != null

    fun hasBackgroundImageUrl(): Boolean = !backgroundImageUrl.isNullOrEmpty()

    fun hasBackgroundImageColor(): Boolean = backgroundImageColor.isNotEmpty()

    fun hasBackgroundImage(): Boolean = hasBackgroundImageUrl() || hasBackgroundImageColor()

    fun hasIconOverlay(): Boolean = iconResId != null

    fun setBackgroundColor(color: MNColor): ContainerModel {
        backgroundColor = color
        return this
    }

    /** The background takes the theme's header color. */
    fun setColorFromThemeHeader(theme: ThemeData): ContainerModel = setBackgroundColor(theme.headerColor)

    fun setBorderColor(color: MNColor): ContainerModel {
        borderColor = color
        return this
    }

    /** The border then takes the background's color, so it doesn't show. */
    fun clearBorderColor(): ContainerModel {
        borderColor = MNColor.EMPTY
        return this
    }

    fun setBorderWidth(@DimenRes width: Int): ContainerModel {
        borderWidth = width
        return this
    }

    fun setCornerRadius(@DimenRes radius: Int): ContainerModel {
        cornersRadius = radius
        return this
    }

    /** With false the background goes back to none. */
    @JvmOverloads
    fun setWhiteColor(white: Boolean = true): ContainerModel =
        setBackgroundColor(if (white) WHITE else MNColor.EMPTY)

    /** The grey_2 fill. */
    fun setGrey2Color(): ContainerModel = setBackgroundColor(MNColor.grey_2)

    /** White (or no) background with the light border. */
    fun setWhiteColorLightBorder(white: Boolean): ContainerModel =
        setWhiteColor(white).setBorderColor(MNColor.borderColor)

    /** The informer box: the secondary fill with its border. */
    fun setInformerColor(): ContainerModel = setSecondaryColor()

    fun setDarkColor(): ContainerModel = setBackgroundColor(MNColor.grey_1)

    fun setWhiteAlpha15Color(): ContainerModel = setBackgroundColor(MNColor.white_alpha15)

    fun setSecondaryColor(): ContainerModel =
        setBackgroundColor(ifDarkLight(MNColor.grey_7, MNColor.fillSecondaryColor)).setBorderColor(MNColor.borderColor)

    fun setCautionColor(): ContainerModel =
        setBackgroundColor(MNColor.fillCautionSubtleColor).setBorderColor(MNColor.borderCautionColor)

    fun setWarningColor(): ContainerModel =
        setBackgroundColor(MNColor.fillWarningSubtleColor).setBorderColor(MNColor.borderWarningColor)

    @JvmOverloads
    fun setMatchParentHeight(matchParent: Boolean = true): ContainerModel {
        matchParentHeight = matchParent
        return this
    }

    /** In pixels. */
    fun setFixedHeight(height: Int): ContainerModel {
        fixedHeight = MNDimen.fromDimension(height)
        return this
    }

    companion object {
        private val WHITE = MNColor.white
    }
}
