/*
 * Holds a completion flag and two callbacks so that a later run can ask the coursework model to
 * record the post's completion state.
 */
package coursework.quiz

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

class PostCompletionAction(
    private val model: CourseworkCompositeModel,
    private val handler: SubscriptionHandler,
    private val isComplete: Boolean,
    private val onSuccess: MNAction,
    private val onError: MNAction
) : MNAction, Serializable {
    override fun runThrows() {
        // Every run sends the same flag and callbacks, because all four values are fixed at
        // construction.
        model.updatePostCompletionStatus(handler, isComplete, onSuccess, onError)
    }
}
