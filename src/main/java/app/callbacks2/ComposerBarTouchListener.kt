/*
 * Forwards finger-up touches on the composer bar to a model callback, onInputFieldTouch for mode 0
 * and onTouch otherwise, and consumes the event only when that callback returns true.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View
import com.syrino.android.features.content.shared.ComposerBarComponent

class ComposerBarTouchListener(private val owner: ComposerBarComponent, private val mode: Int) :
  View.OnTouchListener {
  // A missing callback or null result counts as not handled
  override fun onTouch(view: View, event: MotionEvent): Boolean = when (mode) {
    0 -> event.getAction() == MotionEvent.ACTION_UP && owner.getModel().onInputFieldTouch?.run() == true
    else -> event.getAction() == MotionEvent.ACTION_UP && owner.getModel().onTouch?.run() == true
  }
}
