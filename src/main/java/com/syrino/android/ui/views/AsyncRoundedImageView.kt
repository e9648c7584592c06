package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.syrino.android.R

/**
 * An image view with rounded corners that loads its image from a url in the background, as
 * AsyncImageView does. The corners clip the image; when the background is mutated they clip it
 * as well.
 */
open class AsyncRoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Top left, top right, bottom right, bottom left, in pixels. */
    private val radii = FloatArray(4)
    private var clipBackground = false
    private val clip = Path()

    @JvmOverloads
    fun load(url: String?, @DrawableRes placeholder: Int = R.drawable.white_rectangle) {
        AsyncImageView.loadAsync(this, url, placeholder)
    }

    fun setCornerRadius(radius: Float) = setCornerRadius(radius, radius, radius, radius)

    fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        radii[0] = topLeft
        radii[1] = topRight
        radii[2] = bottomRight
        radii[3] = bottomLeft
        invalidate()
    }

    fun mutateBackground(mutate: Boolean) {
        clipBackground = mutate
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        if (clipBackground) clipCorners(canvas)
        super.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        clipCorners(canvas)
        super.onDraw(canvas)
    }

    private fun clipCorners(canvas: Canvas) {
        if (radii.all { it == 0f }) return
        clip.reset()
        clip.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            floatArrayOf(radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]),
            Path.Direction.CW,
        )
        canvas.clipPath(clip)
    }
}
