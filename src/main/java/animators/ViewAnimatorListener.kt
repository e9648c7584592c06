package animators

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** After the centre view has faded in and out, it is hidden and the next animation starts. */
class ViewAnimatorListener(private val centerView: View, private val next: Animator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        centerView.visibility = View.GONE
        next.start()
    }
}
