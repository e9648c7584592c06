/*
 * Turns edit-model callbacks from an external onboarding question into signals on the composite's
 * model. One class covers two callbacks, and the kind fixed at construction chooses between them.
 */
package onboarding.question

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalQuestionAnswerComposite

import java.io.Serializable

private class ExternalQuestionAnswerConsumer(
    private val composite: ExternalQuestionAnswerComposite,
    private val kind: Int
) : MNBiConsumer<EditModel, Any?>, Serializable {
    /**
     * The edit model argument is ignored; only kind and value decide what is signalled.
     */
    override fun accept(model: EditModel, value: Any?) {
        // kind 0 receives the changed answer text, any other kind a focus change
        when (kind) {
            0 -> {
                // A null or non-String value fails at this cast.
                composite.model.signalAnswerChanged(value as String)
            }
            else -> {
                composite.model.signalOnFocus()
            }
        }
    }
}
