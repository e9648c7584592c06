package listeners

import android.animation.ValueAnimator
import android.content.Context
import com.syrino.android.features.live.views.ui.LiveSpeakerView

/**
 * Each frame of a highlighted speaker tile's pulse (kind 4): the tile's highlight background takes
 * the animated value (1 down to 0.4 and back) as its opacity.
 */
class PulseUpdateListener(
    private val view: LiveSpeakerView,
    private val context: Context,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        view.background?.alpha = (fraction * 255).toInt()
    }
}
