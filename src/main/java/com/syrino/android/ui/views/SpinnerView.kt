/*
 * An always-indeterminate ProgressBar drawn in one of a fixed set of tints and measured to an
 * exact icon size. Both constructors call applyAttributes, which reads size and color from the
 * SpinnerView styleable and applies them through the chainable setters. setColor tints the
 * drawable, and setSize requests a layout that onMeasure turns into exact, equal width and height.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ProgressBar
import com.syrino.android.R
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDrawable

class SpinnerView : ProgressBar {

    /**
     * The JvmName renames stop these property setters from clashing on the JVM with setSize and
     * setColor below. Assigning the property directly skips the relayout and the tint.
     */
    @set:JvmName("assignSize")
    var size = 0
    @set:JvmName("assignColor")
    var color = Color.LIGHT

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.progressBarStyle
    ) : super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs, defStyleAttr, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        applyAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        isIndeterminate = true
        // mutate() keeps the tint from reaching other users of the same drawable.
        indeterminateDrawable = resolveDrawable(R.drawable.loading_circle_dark).mutate()
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SpinnerView, defStyleAttr, defStyleRes)
        // Index 1 of the SpinnerView styleable holds the size, index 0 the color
        setSize(ta.getInt(1, 16))

        val default: Color = ifDarkLight(Color.LIGHT, Color.DEFAULT)
        // An attribute value past the enum, such as 7 when there are five entries, yields null and
        // falls back to the default.
        Color.values().getOrNull(ta.getInt(0, default.ordinal))?.let {
            setColor(it)
        } ?: setColor(default)
        // Recycle only after every read.
        ta.recycle()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(IconSize.getDimenFromIconSize(this, size), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(IconSize.getDimenFromIconSize(this, size), MeasureSpec.EXACTLY))

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    fun setColor(color: Color): SpinnerView {
        this.color = color
        // SRC_IN keeps the drawable's shape but replaces its color.
        indeterminateDrawable.setColorFilter(resolveColor(this.color.value), PorterDuff.Mode.SRC_IN)
        return this
    }

    fun setSize(size: Int): SpinnerView {
        this.size = size
        requestLayout()
        return this
    }

    /**
     * The XML color attribute is read as an ordinal, so reordering entries changes existing
     * layouts.
     */
    enum class Color(val value: Int) {
        LIGHT(R.color.white),
        DARK(R.color.grey_3),
        DEFAULT(R.color.icon),
        DEFAULT_INVERTED(R.color.icon_inverted),
        ON_WARNING(R.color.icon_on_warning),
    }
}
