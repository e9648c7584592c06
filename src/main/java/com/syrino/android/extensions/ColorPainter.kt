package com.syrino.android.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.graphics.drawable.DrawableCompat
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Stroke

/**
 * Colors views in place: "paint" colors an image, a text or those inside a layout, "paintColor"
 * tints an image or drawable, "paintBackground" fills a view's background (keeping its shape when
 * it has one), and the stroke forms draw a background border.
 * Resource forms take a color resource, the others a color int or an MNColor.
 */
object ColorPainter {

    /**
     * Colors the view with a color resource: an image is tinted, text takes the color, and a
     * layout has each of its images and texts colored.
     */
    @JvmStatic
    fun paint(view: View, @ColorRes colorRes: Int) = paintContent(view, view.resolveColor(colorRes))

    private fun paintContent(view: View, @ColorInt color: Int) {
        when (view) {
            is ImageView -> view.setColorFilter(color)
            is TextView -> view.setTextColor(color)
            is ViewGroup -> for (index in 0 until view.childCount) paintContent(view.getChildAt(index), color)
        }
    }

    /** As [paint], with a color int. */
    @JvmStatic
    fun paintColor(view: View, @ColorInt color: Int) = paintContent(view, color)

    @JvmStatic
    fun paintColor(view: View, color: MNColor) = paintContent(view, color.get(view.context))

    @JvmStatic
    fun paintColor(drawable: Drawable?, @ColorInt color: Int) {
        drawable ?: return
        if (drawable is GradientDrawable) drawable.setColor(color) else DrawableCompat.setTint(drawable, color)
    }

    @JvmStatic
    fun paintColor(drawable: Drawable?, context: Context, color: MNColor) = paintColor(drawable, color.get(context))

    /** Tints the spinner of a loading progress bar with a color resource. */
    @JvmStatic
    fun paintLoadingProgressBar(view: ProgressBar, @ColorRes colorRes: Int) {
        view.indeterminateTintList = ColorStateList.valueOf(view.resolveColor(colorRes))
    }

    /** Takes back the tint that [paintColor] left on an image, or on each image inside a layout. */
    @JvmStatic
    fun removePaint(view: View) {
        when (view) {
            is ImageView -> view.clearColorFilter()
            is ViewGroup -> for (index in 0 until view.childCount) removePaint(view.getChildAt(index))
        }
    }

    /** Fills the view's background with a color resource. */
    @JvmStatic
    fun paintBackground(view: View, @ColorRes colorRes: Int) = paintBackgroundColor(view, view.resolveColor(colorRes))

    @JvmStatic
    fun paintBackground(view: View, color: MNColor) = paintBackgroundColor(view, color.get(view.context))

    /** Fills the background with a color int; a shaped background keeps its shape. */
    @JvmStatic
    fun paintBackgroundColor(view: View, @ColorInt color: Int) {
        val background = view.background?.mutate()
        if (background == null) view.setBackgroundColor(color) else paintColor(background, color)
    }

    @JvmStatic
    fun paintBackgroundStroke(view: View, @DimenRes widthRes: Int, @ColorInt color: Int) =
        paintStroke(view.background?.mutate(), view.resolveDimen(widthRes), color)

    @JvmStatic
    fun paintBackgroundStroke(view: View, @DimenRes widthRes: Int, color: MNColor) =
        paintBackgroundStroke(view, widthRes, color.get(view.context))

    @JvmStatic
    fun paintBackgroundStroke(view: View, stroke: Stroke) =
        paintBackgroundStroke(view, stroke.strokeWidthRes, stroke.strokeColor)

    /** Tints the image's drawable. */
    @JvmStatic
    fun paintDrawable(view: ImageView, @ColorRes colorRes: Int) = paintColor(view.drawable?.mutate(), view.resolveColor(colorRes))

    @JvmStatic
    fun paintDrawable(view: ImageView, color: MNColor) = paintColor(view.drawable?.mutate(), color.get(view.context))

    /** Draws a border on the image's drawable. */
    @JvmStatic
    fun paintDrawableStroke(view: ImageView, @DimenRes widthRes: Int, color: MNColor) =
        paintStroke(view.drawable?.mutate(), view.resolveDimen(widthRes), color.get(view.context))

    @JvmStatic
    fun paintStroke(drawable: Drawable?, context: Context, stroke: Stroke) =
        paintStroke(drawable, context.resolveDimen(stroke.strokeWidthRes), stroke.strokeColor.get(context))

    /** Sets the color saturation of the images: 0 draws them in grey, 1 as they are. */
    @JvmStatic
    fun setSaturations(saturation: Float, vararg views: ImageView) {
        val filter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
        views.forEach { it.colorFilter = filter }
    }

    private fun paintStroke(drawable: Drawable?, width: Int, @ColorInt color: Int) {
        (drawable as? GradientDrawable)?.setStroke(width, color)
    }
}

fun View.paint(@ColorRes colorRes: Int) = ColorPainter.paint(this, colorRes)

fun View.paintColor(@ColorInt color: Int) = ColorPainter.paintColor(this, color)

fun View.paintColor(color: MNColor) = ColorPainter.paintColor(this, color)

fun Drawable?.paintColor(context: Context, color: MNColor) = ColorPainter.paintColor(this, context, color)

fun View.paintBackground(@ColorRes colorRes: Int) = ColorPainter.paintBackground(this, colorRes)

fun View.paintBackground(color: MNColor) = ColorPainter.paintBackground(this, color)

fun View.paintBackgroundStroke(stroke: Stroke) = ColorPainter.paintBackgroundStroke(this, stroke)

fun ImageView.paintDrawable(color: MNColor) = ColorPainter.paintDrawable(this, color)

fun ImageView.paintDrawableStroke(@DimenRes widthRes: Int, color: MNColor) = ColorPainter.paintDrawableStroke(this, widthRes, color)

fun paintStroke(drawable: Drawable?, context: Context, stroke: Stroke) = ColorPainter.paintStroke(drawable, context, stroke)
