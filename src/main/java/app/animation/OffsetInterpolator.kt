package app.animation

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.core.motion.utils.DifferentialInterpolator
import androidx.constraintlayout.core.motion.utils.Easing

// Holds either an offset state (used by updateOffset) or an easing (used by the interpolator methods).
class OffsetInterpolator private constructor(
    val target : Any?
) : DifferentialInterpolator {
     /**
      * Holds the fractional carry between updateOffset calls, or the last x given to
      * getInterpolation.
      */
     var lastY: Float = 0.0f

    constructor(offsetY: MutableState<Int>) : this(offsetY as Any)

    constructor(easing: Easing?) : this(easing as Any?)

    // Adds the whole part of the accumulated delta to the offset and keeps the fraction.
    fun updateOffset(curY: Float) {
        lastY += curY
        // toInt truncates toward zero, so a negative carry stays in (-1, 0); 0.6 + 0.7 adds 1 and
        // keeps 0.3.
        val intLastY = lastY.toInt()
        lastY -= intLastY
        @Suppress("UNCHECKED_CAST")
        val offsetState = this@OffsetInterpolator.target as MutableState<Int>
        // Throws ClassCastException if this instance was built with an Easing.
        offsetState.value += intLastY
    }

    override fun getInterpolation(x: Float): Float {
        lastY = x
        // Saves x so getVelocity can take the easing derivative at that point; throws if built
        // with an offset state.
        return (target as Easing).get(x.toDouble()).toFloat()
    }

    override fun getVelocity(): Float {
        return (this@OffsetInterpolator.target as Easing).getDiff(lastY.toDouble()).toFloat()
    }
}
