/*
 * An image view measured to a fixed icon size. Assigning iconSize stores the size code and
 * converts it to pixels through IconSize. onMeasure makes each axis exactly that many pixels plus
 * its padding and content padding, whatever the parent allows. An optional foreground colour is
 * drawn as a filled rectangle over the whole view after the image, and only when the colour is
 * non-empty.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize

@StabilityInferred(parameters = 0)
class IconView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  ShapeableImageView(context, attrs, defStyleAttr) {
  // region Member Variables and Fields
  /**
   * The size to be used in layout (XML) inflation. This is converted into an integer
   * dimension pointed to by [iconSizePx]
   */
  private var iconSizeSpec: Int

  /**
   * The calculated dimension in px corresponding to [iconSize]
   */
  private var iconSizePx: Int

  var iconSize: Int
    get() = iconSizeSpec
    set(newSize) {
      iconSizeSpec = newSize
      // The property setter only recomputes the pixel size. setIconSize also requests a new
      // layout.
      iconSizePx = IconSize.getDimenFromIconSize(this, newSize)
    }

  /** The same as setting iconSize, for callers that call it as a function. */
  @JvmName("changeIconSize")
  fun setIconSize(iconSize: Int) {
    this.iconSize = iconSize
    requestLayout()
  }

  private var foreground: MNColor

  private val foregroundPaint = Paint()
  private val bounds = Rect()

  init {
    // Until an icon size is set, iconSizePx is 0, so a view created in code measures to its
    // padding alone.
    iconSizeSpec = 0
    iconSizePx = 0
    foreground = MNColor.EMPTY

    if (attrs != null) {
      val a = context.obtainStyledAttributes(attrs, R.styleable.IconView)
      // A missing attribute falls back to 16. The value goes through the setter, so iconSizePx is
      // computed as well.
      iconSize = a.getInt(R.styleable.IconView_iconSize, 16)
      a.recycle()
    }
  }
  // endregion

  @set:JvmName("assignForegroundColor")
  var foregroundColor: MNColor
    get() = foreground
    set(newColor) {
      foreground = newColor
      // A colour change affects only drawing, so invalidate is enough and no layout is needed.
      invalidate()
    }

  // The property setter's JVM name is changed above, which lets this plain function keep the name
  // setForegroundColor.
  fun setForegroundColor(color: MNColor) {
    foregroundColor = color
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (foreground.isNotEmpty()) {
      // The rectangle covers the full view, padding included, not just the icon area.
      bounds.set(0, 0, width, height)
      foregroundPaint.color = foreground.get(this)
      canvas.drawRect(bounds, foregroundPaint)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // For example, with no padding and an iconSizePx of 24, the view is measured as exactly 24 by
    // 24 pixels.
    val widthSizeSpec =
      MeasureSpec.makeMeasureSpec(
        paddingLeft +
          contentPaddingLeft +
          iconSizePx +
          paddingRight +
          contentPaddingRight,
        MeasureSpec.EXACTLY)
    val heightSizeSpec =
      MeasureSpec.makeMeasureSpec(
        paddingTop +
          contentPaddingTop +
          iconSizePx +
          paddingBottom +
          contentPaddingBottom,
        MeasureSpec.EXACTLY)
    super.onMeasure(widthSizeSpec, heightSizeSpec)
  }
}
