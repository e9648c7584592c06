package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.text.LineBreaker
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.enableAutosizing

/**
 * An icon with a line of text beside it (or above or below it: see setTextPosition), and a
 * spinner that can stand in for the icon. A count, when set, is shown as the text.
 */
open class IconWithTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon = ImageView(context)
    private val label = CustomTextView(context)
    private val spinner = SpinnerView(context)
    private var textPosition = POSITION_RIGHT
    private var textIconMargin = 0

    var text: CharSequence?
        get() = label.text
        set(value) {
            label.text = value
            label.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /** Shown as the text; 0 shows no text. */
    var count: Int = 0
        @JvmName("assignCount") set(value) {
            field = value
            text = if (value > 0) value.toString() else ""
        }

    init {
        gravity = Gravity.CENTER
        spinner.visibility = View.GONE
        label.visibility = View.GONE
        arrange()
    }

    fun setText(@StringRes stringId: Int) {
        text = context.getString(stringId)
    }

    fun setText(string: MNString) {
        text = string.get(context)
    }

    fun setText(string: String) {
        text = string
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun setTextSizeRes(@DimenRes size: Int) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(size))
    }

    /** Lets the text shrink to fit its bounds. */
    fun enableAutosizing(enable: Boolean) {
        label.enableAutosizing(enable)
    }

    fun clearIcon() {
        icon.setImageDrawable(null)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        icon.setImageResource(iconRes)
    }

    /** An icon fetched from a url; an empty url leaves no icon. */
    fun setIcon(iconUrl: String) {
        AsyncImageView.loadAsync(icon, iconUrl, 0)
    }

    /** In dp (one of IconSize). */
    fun setIconSize(size: Int) {
        val pixels = IconSize.getDimenFromIconSize(this, size)
        icon.layoutParams = (icon.layoutParams as LayoutParams).apply {
            width = pixels
            height = pixels
        }
        spinner.setSize(size)
    }

    fun setIconColor(color: MNColor) {
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color.get(context)))
    }

    fun setIconColorRes(@ColorRes colorRes: Int) {
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    }

    fun clearIconColor() {
        ImageViewCompat.setImageTintList(icon, null)
    }

    fun setOverrideTextColor(color: MNColor) {
        label.setTextColor(color.get(context))
    }

    fun setOverrideTextColorRes(@ColorRes colorRes: Int) {
        label.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /** Both the icon and the text. */
    fun setColor(color: MNColor) {
        setIconColor(color)
        setOverrideTextColor(color)
    }

    fun setTextStyle(@StyleRes style: Int) {
        label.setTextAppearance(style)
    }

    fun resetTextStyle() {
        label.setTextAppearance(R.style.TextStyleBodyRegular)
    }

    fun setTextMaxLines(maxLines: Int) {
        label.maxLines = maxLines
    }

    fun setBreakStrategyBalanced() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            label.breakStrategy = LineBreaker.BREAK_STRATEGY_BALANCED
        }
    }

    /** POSITION_TOP, POSITION_RIGHT, POSITION_BOTTOM or POSITION_LEFT of the icon. */
    fun setTextPosition(position: Int) {
        textPosition = position
        arrange()
    }

    fun setTextIconMarginRes(@DimenRes margin: Int) {
        textIconMargin = resources.getDimensionPixelSize(margin)
        arrange()
    }

    fun setBackground(@DrawableRes background: Int, tint: MNColor) {
        setBackgroundResource(background)
        backgroundTintList = ColorStateList.valueOf(tint.get(context))
    }

    /** The spinner takes the icon's place until hideSpinner. */
    fun showSpinner() {
        spinner.visibility = View.VISIBLE
        icon.visibility = View.GONE
    }

    fun hideSpinner() {
        spinner.visibility = View.GONE
        icon.visibility = View.VISIBLE
    }

    private fun arrange() {
        removeAllViews()
        val vertical = textPosition == POSITION_TOP || textPosition == POSITION_BOTTOM
        orientation = if (vertical) VERTICAL else HORIZONTAL
        val textFirst = textPosition == POSITION_TOP || textPosition == POSITION_LEFT
        val iconParams = (icon.layoutParams as? LayoutParams) ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val labelParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            when (textPosition) {
                POSITION_TOP -> bottomMargin = textIconMargin
                POSITION_BOTTOM -> topMargin = textIconMargin
                POSITION_LEFT -> marginEnd = textIconMargin
                else -> marginStart = textIconMargin
            }
        }
        label.gravity = if (vertical) Gravity.CENTER_HORIZONTAL else Gravity.CENTER_VERTICAL
        if (textFirst) addView(label, labelParams)
        addView(icon, iconParams)
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        if (!textFirst) addView(label, labelParams)
    }

    companion object {
        const val POSITION_TOP = 0
        const val POSITION_RIGHT = 1
        const val POSITION_BOTTOM = 2
        const val POSITION_LEFT = 3
    }
}
