package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touches on a horizontal list inside a vertically scrolling screen (kind 4 the discovery cards,
 * kind 6 the cheer list): while a finger is down the parent may not take the gesture, so sideways
 * drags scroll the list. The touch itself is left to the list.
 */
open class ResponderTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> view.parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.parent?.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }
}
