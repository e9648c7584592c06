/*
 * Holds a toggle gutter's on/off state, its two icon drawables, the icon size, and an optional
 * background, padding and color. signalToggle flips the state, passes the new value to the
 * handler, then marks the model dirty.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor

class ToggleGutterModel : BaseGutterModel<ToggleGutterModel>() {
  var size = 16

  var isToggleOn: Boolean = true

  @DrawableRes var toggleOnResId: Int = 0
  @DrawableRes var toggleOffResId: Int = 0

  @DrawableRes var backgroundResId: Int = 0
  var backgroundColor: MNColor = MNColor.black_alpha0

  @DimenRes var padding = R.dimen.pixel_0dp

  /**
   * A background resource id of 0 means no background.
   */
  val hasBackground: Boolean get() = backgroundResId != 0
  private var onToggleHandler: MNConsumer<Boolean>? = null

  fun setOnToggleHandler(handler: MNConsumer<Boolean>?): ToggleGutterModel {
    onToggleHandler = handler
    return this
  }

  fun signalToggle() {
    isToggleOn = !isToggleOn
    // The handler receives the state after the flip. For example, a toggle that was on passes
    // false.
    MNCallback.safeInvoke(onToggleHandler, isToggleOn)

    markDirty()
  }
}
