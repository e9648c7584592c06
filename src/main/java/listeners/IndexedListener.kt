package listeners

import android.animation.Animator
import com.google.android.material.animation.AnimatableView

/** When the search bar's centre view has finished its own animation, the next animation starts (kind 18). */
class IndexedListener(private val next: Animator, private val kind: Int) : AnimatableView.Listener {
    override fun onAnimationEnd() {
        next.start()
    }
}
