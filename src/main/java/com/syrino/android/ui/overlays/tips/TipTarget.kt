/*
 * Describes the screen rectangle a tip points at, padded by a margin and clamped to the screen,
 * and optionally the view it came from. bringTargetViewFront saves the view's elevation before
 * raising it, and resetTargetViewBack restores the saved value, so the two are meant to be called
 * in that order. The view is transient, so a target restored from serialized form keeps its
 * bounds, but raising and resetting it do nothing.
 */
package com.syrino.android.ui.overlays.tips

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.extensions.resolveDimen
import java.io.Serializable

class TipTarget private constructor() : Serializable {
  var x: Int = 0
    private set

  var y: Int = 0
    private set

  var width: Int = 0
    private set

  var height: Int = 0
    private set

  private var targetZOrder: Float = 0F

  @Transient
  var targetView: View? = null
    private set

  fun getTargetCenterX(): Int {
    // Uses integer division: width 45 and x 100 give 122.
    return (width / 2) + x
  }

  fun getTargetCenterY(): Int {
    return (height / 2) + y
  }

  fun bringTargetViewFront() {
    targetView?.let {
      targetZOrder = ViewCompat.getTranslationZ(it)
      ViewCompat.setTranslationZ(it, HIGH_Z_ORDER)
    }
  }

  fun resetTargetViewBack() {
    targetView?.let {
      // If called before bringTargetViewFront, this restores the initial 0.
      ViewCompat.setTranslationZ(it, targetZOrder)
    }
  }

  companion object {
    private const val HIGH_Z_ORDER = 9999F

    @JvmStatic
    fun empty(): TipTarget {
      return TipTarget()
    }

    @JvmStatic
    fun fromRect(context: Context, rect: Rect): TipTarget {
      return TipTarget().apply {
        val margin: Int = context.resolveDimen(R.dimen.pixel_8dp)
        // Grows the rectangle by the margin on each side: with left 10 and a margin of 16 px, x
        // clamps from -6 to 0, and width and height are capped at the screen size.
        x = Math.max(rect.left - margin, 0)
        y = Math.max(rect.top - margin, 0)
        width = Math.min(rect.width() + (2 * margin), Config.getScreenWidthDeprecated())
        height = Math.min(rect.height() + (2 * margin), Config.getScreenHeightDeprecated())
      }
    }

    @JvmStatic
    fun fromView(view: View): TipTarget {
      val rect = Rect()
      view.getGlobalVisibleRect(rect)
      // Moves the top edge up by 24dp in global coordinates before the padding is applied.
      rect.top -= view.resolveDimen(R.dimen.pixel_24dp)
      return fromRect(view.context, rect).apply {
        targetView = view
      }
    }
  }
}
