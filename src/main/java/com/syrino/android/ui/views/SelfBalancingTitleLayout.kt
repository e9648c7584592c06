/*
 * Lays out a title bar with three horizontal groups created in the constructor: one pinned to the
 * start, one pinned to the end and one centered on the bar's midpoint. onLayout places the side
 * groups from their measured widths. It then narrows the middle group when its half-width would
 * reach past the smaller gap between the midpoint and a side group, keeping it centered rather
 * than shifting it. An optional bottom line is drawn in onDraw with a paint whose stroke width
 * follows bottomLineThickness.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import kotlin.math.ceil
import kotlin.math.min

@StabilityInferred(parameters = 0)
class SelfBalancingTitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The groups are added as children once in init, in left, middle, right order.
     */
    var leftGroup: LinearLayout
    var middleGroup: LinearLayout
    var rightGroup: LinearLayout

    var showBottomLine: Boolean = false
    private val bottomLinePaint: Paint = Paint()

    /**
     * The setter keeps the paint's stroke width in step, and onDraw reads that width to place the
     * line.
     */
    var bottomLineThickness: Float = 0F
        set(value) {
            field = value
            bottomLinePaint.strokeWidth = value
        }

    init {
        bottomLinePaint.color = resolveColor(ifDarkLight(R.color.grey_6, R.color.border))
        // The field is still 0 here; the 1dp thickness is applied through the setter at the end of
        // init.
        bottomLinePaint.strokeWidth = bottomLineThickness

        leftGroup = LinearLayout(context).apply {
            orientation = HORIZONTAL
            id = R.id.left_gutter
            this@SelfBalancingTitleLayout.addView(this)
        }

        middleGroup = LinearLayout(context).apply {
            orientation = HORIZONTAL
            id = R.id.centered_gutter
            this@SelfBalancingTitleLayout.addView(this)
        }

        rightGroup = LinearLayout(context).apply {
            orientation = HORIZONTAL
            id = R.id.right_gutter
            this@SelfBalancingTitleLayout.addView(this)
        }

        bottomLineThickness = resolveDimen(R.dimen.pixel_1dp).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showBottomLine) {
            // Placing the line half a stroke above the bottom keeps the whole stroke inside the
            // view: a height of 56 with a 2px stroke draws at y = 55.
            val startY: Float = this.height.toFloat() - bottomLinePaint.strokeWidth / 2
            canvas.drawLine(0f, startY, this.width.toFloat(), startY, bottomLinePaint)
        }
    }

    // Keeps the middle group centered, shrinking it when it would overlap the side groups
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // l, t, r and b place this view in its parent; the children are laid out in this view's
        // own coordinates, from 0 to its width and height.
        val halfWidth: Int = (r - l) / 2

        val leftWidth: Int = leftGroup.measuredWidth
        var centerWidth: Int = ceil(middleGroup.measuredWidth / 2f).toInt()
        // Holds the right group's width: the larger of its measured width and the summed widths of
        // its children.
        var leftActionWidth: Int = rightGroup.measuredWidth

        if (rightGroup.childCount > 0) {
            leftActionWidth = 0

            for (x: Int in 0 until rightGroup.childCount) {
                leftActionWidth += rightGroup.getChildAt(x)?.measuredWidth ?: 0
            }

            // Taking the larger value makes the right group start far enough left to fit either
            // its own measure or its children's total.
            leftActionWidth = if (leftActionWidth > rightGroup.measuredWidth) {
                leftActionWidth
            } else {
                rightGroup.measuredWidth
            }
        }

        val newLeftRight: Int = leftWidth
        // This is the right group's left edge in local coordinates.
        val newLeftLeft: Int = r - l - leftActionWidth

        leftGroup.layout(0, 0, newLeftRight, b - t)
        rightGroup.layout(newLeftLeft, 0, r - l, b - t)

        // Adds 12dp of padding inside each side group at the bar's outer edges.
        rightGroup.setPadding(0, 0, resolveDimen(R.dimen.pixel_12dp), 0)
        leftGroup.setPadding(resolveDimen(R.dimen.pixel_12dp), 0,0 , 0)

        // Distances from the midpoint to the left group's right edge and to the right group's left
        // edge.
        val leftGutterRight: Int = halfWidth - newLeftRight
        val rightGutterLeft: Int = newLeftLeft - halfWidth

        val minGutter: Int = min(leftGutterRight, rightGutterLeft)

        // Example: width 400, a left group of 80 and a right group of 100 give gutters of 120 and
        // 100; a middle group measured 260 wide has a half-width of 130, which exceeds 100, so
        // centerWidth becomes 100. Once narrowed, centerWidth equals minGutter, so the next check
        // also passes.
        if (minGutter <= centerWidth) {
            centerWidth = if (leftGutterRight < rightGutterLeft) {
                leftGutterRight
            } else {
                rightGutterLeft
            }
        }

        // Remeasures the middle group at exactly the narrowed width, 200 in the example, so its
        // children are measured against the space it gets; otherwise its earlier measure stands.
        if (minGutter <= centerWidth) {
            middleGroup.measure(
                MeasureSpec.makeMeasureSpec(centerWidth * 2, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.AT_MOST)
            )
        }

        // Centered on halfWidth: from 100 to 300 in the example.
        middleGroup.layout(
            halfWidth - centerWidth, 0,
            halfWidth + centerWidth, b - t
        )
    }

    /**
     * Restores the 1dp default through the setter so the paint follows.
     */
    fun resetBottomLineThickness() {
        bottomLineThickness = resolveDimen(R.dimen.pixel_1dp).toFloat()
    }

    fun setBottomLineColor(@ColorInt color: Int) {
        bottomLinePaint.color = color
    }
}
