/*
 * Pairs a dimension resource id for width with an MNColor. Instances come only from the companion
 * factories, and the nullable isEmpty extension treats null, the zero-width resource or an empty
 * color as no stroke.
 */
package com.syrino.android.data.models

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.getResourceId

/**
 * The width is kept as a resource id, not a pixel size, so it must be resolved against resources
 * before drawing.
 */
class Stroke private constructor(
  val strokeWidthRes: Int,
  val strokeColor: MNColor
) {
  companion object {
    fun create(@DimenRes widthResId: Int, color: MNColor): Stroke {
      return Stroke(widthResId, color)
    }

    fun createDefaultWidth(color: MNColor): Stroke = create(R.dimen.pixel_1dp, color)

    fun empty(): Stroke {
      return Stroke(R.dimen.pixel_0dp, MNColor.EMPTY)
    }
  }

  override fun toString(): String {
    // Prints the width through getResourceId rather than as the raw int.
    return "Stroke { Width: ${strokeWidthRes.getResourceId()}, Color: $strokeColor }"
  }
}

val Stroke?.isEmpty: Boolean get() = this == null || this.strokeWidthRes == R.dimen.pixel_0dp || this.strokeColor.isEmpty()
val Stroke?.isNotEmpty: Boolean get() = !this.isEmpty
