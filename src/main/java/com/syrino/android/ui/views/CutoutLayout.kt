package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.syrino.android.ui.overlays.tips.TipTarget

/**
 * The frame of a full-screen overlay: it paints its background color everywhere except a clear
 * hole over the tip's target, so the target shows through the dimmed screen.
 */
class CutoutLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var fillColor = Color.TRANSPARENT
    private var cutout: TipTarget? = null
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val location = IntArray(2)

    init {
        setWillNotDraw(false)
        // The hole is cleared in an offscreen layer, so it shows what lies under the overlay.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun setBackgroundColor(color: Int) {
        fillColor = color
        invalidate()
    }

    fun setCutout(target: TipTarget) {
        cutout = target
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(fillColor)
        val target = cutout ?: return
        if (target.width == 0 || target.height == 0) return
        // The target is measured on screen; this frame may not start at the screen's corner.
        getLocationOnScreen(location)
        val left = (target.x - location[0]).toFloat()
        val top = (target.y - location[1]).toFloat()
        val radius = minOf(target.width, target.height) / 4f
        canvas.drawRoundRect(RectF(left, top, left + target.width, top + target.height), radius, radius, clearPaint)
    }
}
