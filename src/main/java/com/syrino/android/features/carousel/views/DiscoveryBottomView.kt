/*
 * Draws the fixed-height bottom bar of a discovery card: a more icon, left text and status icon on
 * the left, a weighted spacer, then right text. The children are added once in init, and the show
 * and remove methods only toggle visibility. showLeftText, showMoreMenu and showStatusTag each
 * hide the other two left items, so after one of them at most one left item is visible. setStyle
 * recolours the background and all four visible children; it is applied as DARK at construction,
 * and only its THEME branch reads themeContext.
 */
package com.syrino.android.features.carousel.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Space
import androidx.media3.ui.DiscoveryCardClickListener
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView
import kotlin.jvm.JvmOverloads
import com.syrino.android.data.constants.IconSize

class DiscoveryBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Only stored by setOnMoreClickListener; the more icon's own click goes to
     * DiscoveryCardClickListener.
     */
    var moreClickListener: OnClickListener? = null
    private val moreIcon = IconView(context)
    private val leftText = CustomTextView(context)
    private val statusIcon = IconView(context)
    private val rightText = CustomTextView(context)
    private val middleSpace = Space(context)

    /**
     * Taken from the current network when the view is built; a later network change is not
     * reflected unless this is reassigned.
     */
    lateinit var themeContext: ThemeData
    /**
     * Resolved once, in pixels, and used by onMeasure as the bar's fixed height.
     */
    private val cardHeight = resolveDimen(R.dimen.discovery_card_bottom_height)

    init {
        themeContext = Network.current().theme

        gravity = Gravity.CENTER_VERTICAL

        // The order of these calls sets the left-to-right order of the children.
        addView(moreIcon)
        addView(leftText)
        addView(statusIcon)
        addView(middleSpace)
        addView(rightText)

        setBackgroundResource(R.drawable.card_rectangle_bottom)

        // More Button
        with(moreIcon) {
            setIconSize(IconSize.SIZE_24)
            setImageResource(R.drawable.more_24)
            setMarginsRes(R.dimen.pixel_5dp)
            setOnClickListener(DiscoveryCardClickListener(this@DiscoveryBottomView, 17))
        }

        // Left Text
        with(leftText) {
            setMarginsRes(left = R.dimen.pixel_15dp)
            // Left and right text start hidden, while the more icon and the check status icon both
            // start visible until a show method picks one.
            gone()
        }

        // Status Icon
        with(statusIcon) {
            setIconSize(IconSize.SIZE_16)
            setImageResource(R.drawable.check_circle_fill_16)
            setMarginsRes(left = R.dimen.pixel_10dp)
        }

        // Middle Space
        with(middleSpace) {
            (layoutParams as LinearLayout.LayoutParams).apply {
                weight = 1f
                width = 0
            }.also {
                // Reassigning the params makes the spacer request a new layout with the changed
                // weight.
                layoutParams = it
            }
        }

        // Right Text
        with(rightText) {
            gone()
            setMarginsRes(right = R.dimen.pixel_15dp)
        }

        setStyle(Style.DARK)
    }

    override fun onMeasure(wms: Int, hms: Int) {
        // Height is always forced to cardHeight EXACTLY while the width spec passes through; a
        // parent offering AT_MOST 500px still gets a bar exactly cardHeight tall.
        val hSpec = MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY)
        super.onMeasure(wms, hSpec)
    }

    fun removeLeftItems() {
        moreIcon.gone()
        leftText.gone()
        statusIcon.gone()
    }

    fun removeRightText() {
        rightText.gone()
    }

    /**
     * Any value other than DARK, TRANSPARENT or THEME, including LIGHT, takes the else branch;
     * THEME passes colour values from the theme, the others pass colour resource ids.
     */
    fun setStyle(style: Int) {
        when (style) {
            Style.DARK -> {
                ColorPainter.paintBackground(this, DARK_BACKGROUND_COLOR)
                ColorPainter.paint(moreIcon, LIGHT_TEXT_COLOR)
                leftText.setTextColorRes(LIGHT_TEXT_COLOR)
                ColorPainter.paint(statusIcon, LIGHT_TEXT_COLOR)
                rightText.setTextColorRes(LIGHT_TEXT_COLOR)
            }
            Style.TRANSPARENT -> {
                ColorPainter.paintBackground(this, BG_COLOR_TRANSPARENT)
                ColorPainter.paint(moreIcon, LIGHT_TEXT_COLOR)
                leftText.setTextColorRes(LIGHT_TEXT_COLOR)
                ColorPainter.paint(statusIcon, LIGHT_TEXT_COLOR)
                rightText.setTextColorRes(LIGHT_TEXT_COLOR)
            }
            Style.THEME -> {
                ColorPainter.paintBackground(this, themeContext.buttonTextTransparentBackground)
                ColorPainter.paintColor(moreIcon, themeContext.textOnButtonColor)
                leftText.setTextColor(themeContext.textOnButtonColor)
                ColorPainter.paintColor(statusIcon, themeContext.textOnButtonColor)
                rightText.setTextColor(themeContext.textOnButtonColor)
            }
            else -> {
                ColorPainter.paintBackground(this, LIGHT_BACKGROUND_COLOR)
                ColorPainter.paint(moreIcon, DARK_TEXT_COLOR)
                leftText.setTextColorRes(DARK_TEXT_COLOR)
                ColorPainter.paint(statusIcon, DARK_TEXT_COLOR)
                rightText.setTextColorRes(DARK_TEXT_COLOR)
            }
        }
    }

    fun showLeftText(text: String) {
        moreIcon.gone()
        statusIcon.gone()
        leftText.text = text
        leftText.visible()
    }

    /**
     * Calling it with false leaves every left item hidden.
     */
    fun showMoreMenu(show: Boolean = true) {
        leftText.gone()
        statusIcon.gone()
        moreIcon.visible(show)
    }

    fun showRightText(text: String) {
        rightText.visible()
        rightText.text = text
    }

    fun showStatusTag(statusType: Int) {

        // An unknown type keeps whatever image the icon already has, but the icon is still made
        // visible.
        when (statusType) {
            StatusType.MEMBER -> statusIcon.setImageResource(R.drawable.check_circle_fill_16)
            StatusType.HOST -> statusIcon.setImageResource(R.drawable.crown_fill_16)
        }

        moreIcon.gone()
        leftText.gone()
        statusIcon.visible(true)
    }

    fun setOnMoreClickListener(listener: OnClickListener) {
        this.moreClickListener = listener
    }

    companion object {
        // Colour resources of the bottom bar's styles: light text on the dark and transparent
        // bars, dark text on the light one.
        const val DARK_BACKGROUND_COLOR = R.color.black_alpha50
        const val LIGHT_BACKGROUND_COLOR = R.color.white
        const val BG_COLOR_TRANSPARENT = android.R.color.transparent
        const val LIGHT_TEXT_COLOR = R.color.white
        const val DARK_TEXT_COLOR = R.color.grey_3
    }

    /**
     * Source-only retention: the constants are plain Ints, so any Int compiles as a style.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        companion object {
            const val LIGHT = 0
            const val DARK = 1
            const val TRANSPARENT = 2
            const val THEME = 3
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusType {
        companion object {
            const val MEMBER = 0
            const val HOST = 1
        }
    }
}
