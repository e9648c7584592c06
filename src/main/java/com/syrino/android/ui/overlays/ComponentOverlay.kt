/*
 * Shows a component's view as a popup near the bottom of the main activity window for a given
 * time, then fades it out over 300 ms and dismisses it. The component builds its view once, in the
 * constructor, and that view stays the popup's content until clearReusableView drops it.
 */
package com.syrino.android.ui.overlays

import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.components.todo.base.BaseComponent

class ComponentOverlay(
  private val component: BaseComponent<*, *>
) : PopupWindow(
    component.run {
      /**
       * The view is built with the application context, not an activity context.
       */
      createView(LayoutInflater.from(MBApplication.context))
      model.markDirty()
      rootView
    },
    WRAP_CONTENT,
    WRAP_CONTENT
) {
  var gravity: Int = Gravity.BOTTOM or Gravity.CENTER
  // This is the vertical offset from the edge chosen by gravity, resolved to pixels once.
  private val dimenPx: Int = contentView.context.resolveDimen(R.dimen.pixel_70dp)

  companion object {
    const val INITIAL_ALPHA: Float = 1.0f
    const val FINAL_ALPHA: Float = 0.0f

    const val ANIMATION_DURATION: Long = 300L
    const val ANIMATION_TICKS: Long = 20L
  }

  // Shows the overlay, keeps it for the given duration, then fades it out and dismisses it.
  /** Lets go of the component's view, so that the popup no longer holds it once its screen is gone. */
  fun clearReusableView() {
    if (isShowing) dismiss()
    contentView = null
  }

  fun show(duration: Long) {
    AppUtil.runOnUiThread {
      // With no main activity window there is nothing to anchor to, so the call returns without
      // showing.
      val anchor = MBApplication.mainActivity?.window?.decorView ?: return@runOnUiThread
      contentView.alpha = INITIAL_ALPHA
      showAtLocation(anchor, gravity, 0, dimenPx)
      // The fade starts only after the view has been fully opaque for duration ms.
      contentView.postDelayed({
        object : CountDownTimer(ANIMATION_DURATION, ANIMATION_TICKS) {
          override fun onTick(millisUntilFinished: Long) {
            // Alpha falls linearly with the time left: with 150 of 300 ms left, 0 + 1 * 150 / 300
            // gives 0.5. The safe call covers content that was cleared while the fade was running.
            contentView?.alpha = FINAL_ALPHA + (INITIAL_ALPHA - FINAL_ALPHA) * millisUntilFinished / ANIMATION_DURATION
          }

          override fun onFinish() {
            dismiss()
          }
        }.start()
      }, duration)
    }
  }
}
