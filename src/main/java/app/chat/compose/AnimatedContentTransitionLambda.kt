/*
 * Picks a vertical slide for animated content keyed by a string, with the direction set by
 * comparing the target and initial states.
 */
package app.chat.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

class AnimatedContentTransitionLambda : (AnimatedContentTransitionScope<String>) -> ContentTransform {
    /**
     * Strings compare lexicographically: going from "a" to "b" slides new content down from above
     * while old content exits downward, anything else reverses this, so "9" to "10" counts as
     * backward.
     */
    override fun invoke(transition: AnimatedContentTransitionScope<String>): ContentTransform =
        if (transition.targetState.compareTo(transition.initialState) > 0) {
            (slideInVertically(initialOffsetY = SlideInNegatedLambda()) togetherWith
                    slideOutVertically(targetOffsetY = SlideOutOffsetLambda()))
        } else {
            (slideInVertically(initialOffsetY = SlideInOffsetLambda()) togetherWith
                    slideOutVertically(targetOffsetY = SlideOutNegatedLambda()))
        }
}
