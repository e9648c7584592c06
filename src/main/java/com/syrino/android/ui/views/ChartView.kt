package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.View

/**
 * A bar of STEPS cells shading from cold (blue) to hot (red), with a marker on one cell. Each
 * draw tells the marker listener the marker cell's color and position, so a caller can place
 * its own marker to match.
 */
class ChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    interface OnMarkerRenderEventListener {
        fun onRenderMarker(color: Int, position: Int)
    }

    var markerRenderEventListener: OnMarkerRenderEventListener? = null
    private var markerPosition = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The (choice value, tally) points last given to [initialize]. */
    var points: List<Point> = emptyList()
        private set
    private var markerXListener: ((Float) -> Unit)? = null

    /** Shows the results: the marker goes to the cell of [userChoice] on the 0..[maxValue] scale. */
    fun initialize(points: List<Point>, userChoice: Int, maxValue: Int) {
        this.points = points
        setMarkerPosition(if (maxValue > 0) userChoice * (STEPS - 1) / maxValue else 0)
    }

    /** After each draw the listener gets the marker cell's centre x, in pixels; null removes it. */
    fun setMarkerRenderEventListener(listener: ((Float) -> Unit)?) {
        markerXListener = listener
        invalidate()
    }

    fun setMarkerPosition(position: Int) {
        markerPosition = position.coerceIn(0, STEPS - 1)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cellWidth = width.toFloat() / STEPS
        for (i in 0 until STEPS) {
            paint.color = colorAt(i)
            paint.alpha = if (i == markerPosition) 255 else 128
            canvas.drawRect(i * cellWidth, 0f, (i + 1) * cellWidth, height.toFloat(), paint)
        }
        markerRenderEventListener?.onRenderMarker(colorAt(markerPosition), markerPosition)
        markerXListener?.invoke((markerPosition + 0.5f) * cellWidth)
    }

    companion object {
        const val STEPS = 10

        /** From blue at 0 to red at STEPS - 1. */
        fun colorAt(position: Int): Int {
            val fraction = position.toFloat() / (STEPS - 1)
            return Color.rgb((255 * fraction).toInt(), 64, (255 * (1 - fraction)).toInt())
        }
    }
}
