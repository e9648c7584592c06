package com.syrino.android.ui.components.containers

import androidx.annotation.DimenRes
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.annotation.AnnotationRetention.SOURCE

class VerticalSplitContainerModel : BaseComponentModel<VerticalSplitContainerModel>()
{
    /** Whether or not the top component has the parent's overlay color */
    var isTopOverlayOn = false

    /** Whether or not the center component has the parent's overlay color */
    var isCenterOverlayOn = false

    /** Whether or not the bottom component has the parent's overlay color */
    var isBottomOverlayOn = false

    /** All internal container padding around components. */
    var internalPadding = 0

    /** Whether or not dividers should be shown above the center and bottom components. */
    var showDivider = false

    /** The background color. */
    var backgroundColor: MNColor = MNColor.EMPTY

    /** The URL for a background image */
    @set:JvmName("assignBackgroundImageUrl")
    var backgroundImageUrl = String.empty()

    /** The color to use for the Top/Center/Bottom component overlay. */
    var overlayColor = ifDarkLight(
        MNColor.white_alpha40,
        MNColor.semantic_placeholder)

    /** Resource id of the divider left and right margins */
    @DimenRes
    var dividerHorizontalMarginRes = R.dimen.pixel_8dp

    /** One of the [Style] attributes. */
    @Style
    var style = Style.BOX
        /**
         * Changed only through setStyle, which returns the model for chaining.
         */
        private set

    /** Whether this container has a background color to paint. */
    val hasBackgroundColor: Boolean
        get() = backgroundColor.isNotEmpty()

    /** Whether this container has a background image to show. */
    val hasBackgroundImage: Boolean
        get() = !backgroundImageUrl.isBlank()

    fun setBackgroundFromTheme(theme: ThemeData): VerticalSplitContainerModel {
        // Uses the theme's button color as the container background.
        backgroundColor = theme.buttonColor
        return this
    }

    fun setBackgroundGrey8(): VerticalSplitContainerModel {
        // Picks grey_8 in dark mode and semantic_placeholder in light mode.
        backgroundColor = ifDarkLight(
            MNColor.grey_8,
            MNColor.semantic_placeholder
        )
        return this
    }

    fun setBackgroundImageUrl(url: String): VerticalSplitContainerModel {
        // Stored as given; an empty or blank value hides the background image.
        this.backgroundImageUrl = url
        return this
    }

    fun setStyle(@Style style: Int): VerticalSplitContainerModel {
        this.style = style
        return this
    }

    /**
     * Source retention: the IntDef is checked by lint only, so setStyle accepts any Int at runtime
     * and unknown values fall back to BOX rendering.
     */
    @Retention(SOURCE)
    @IntDef(Style.CARD, Style.BOX, Style.CARD_TOP_ONLY)
    annotation class Style
    {
        companion object {
            /** All rounded corners with a shadow */
            const val CARD = 1

            /** No rounded corners, no shadow */
            const val BOX = 0

            /** All rounded corners, no shadow */
            const val CARD_TOP_ONLY = 2
        }
    }
}
