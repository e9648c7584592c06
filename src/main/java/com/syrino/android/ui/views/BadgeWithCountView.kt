/*
 * Shows a fixed-height, pill-shaped horizontal row: a spacer, then a spinner or a count, a spacer,
 * a title and a closing spacer. Setting count writes its text and picks the text colour; a
 * negative count shows an em dash. A click swaps the count for the spinner, and showSpinner
 * switches between the two.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import com.syrino.android.R
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.visible

class BadgeWithCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Picked on each read, so a dark or light theme switch later in the process is followed.
         */
        val lowCountColor get() = ifDarkLight(R.color.color_5, R.color.semantic_placeholder)
        /**
         * Read on each access, like lowCountColor, and used for counts outside 0..2.
         */
        val highCountColor get() = ifDarkLight(R.color.color_18, R.color.semantic_placeholder)
    }

    private val spinner = SpinnerView(context)
    val countText = CustomTextView(context)
    private val titleText = CustomTextView(context)
    private val emptyCountText = resolveString(R.string.symbol_em_dash)

    /**
     * The initializer writes the backing field without running the setter, so init assigns -1
     * again to fill in the text. For example, -1 shows the em dash in the high colour, 2 shows "2"
     * in the low colour, and 3 shows "3" in the high colour.
     */
    var count = -1
        set(value) {
            val text = if (value < 0) emptyCountText else value.toString()
            countText.text = text

            val color = if (value in 0..2) lowCountColor else highCountColor
            countText.setTextColorRes(color)
            field = value
        }

    private val fixedHeight: Int = resolveDimen(R.dimen.pixel_32dp)

    init {
        val horizontalPadding = resolveDimen(R.dimen.pixel_16dp)
        val spacing = resolveDimen(R.dimen.pixel_8dp)
        val minCountWidth = resolveDimen(R.dimen.pixel_10dp)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.rounded_rectangle_2dp_fill)
        ColorPainter.paintBackground(this, ifDarkLight(R.color.grey_8, R.color.semantic_placeholder))

        // Clicks only turn the spinner on. The count comes back only through showSpinner(false).
        setOnClickListener {
            showSpinner(true)
        }

        spinner.apply {
            setSize(10)
            setColor(SpinnerView.Color.DARK)
            visible(false)
        }

        countText.apply {
            minWidth = minCountWidth
            setTextAppearance(R.style.TextStyle4_Grey4_Bold)
        }
        count = -1

        titleText.apply {
            alterPaddingRes(R.dimen.pixel_4dp)
            setTextAppearance(R.style.TextStyle5_Grey4_Regular)
        }

        // Fixed-width spacers stand in for horizontal padding at both ends and between the count
        // and the title.
        addView(Space(context).apply { minimumWidth = horizontalPadding })
        addView(spinner)
        addView(countText)
        addView(Space(context).apply { minimumWidth = spacing })
        addView(titleText)
        addView(Space(context).apply { minimumWidth = horizontalPadding })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is ignored, so the badge is always exactly fixedHeight tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY))
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Width is wrap-content
        params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // A null value is passed through unchanged. Otherwise any width a caller sets is replaced
        // before the parent sees it.
        super.setLayoutParams(params)
    }

    fun setTitle(title: String) {
        titleText.text = title
    }

    /**
     * The spinner and the count are never shown together. The count setter does not change
     * visibility, so a new count stays hidden while the spinner is on.
     */
    fun showSpinner(show: Boolean = true) {
        spinner.visible(show)
        countText.visible(!show)
    }
}
