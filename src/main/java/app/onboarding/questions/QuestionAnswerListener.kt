/*
 * Turns the two edit field callbacks of an internal question answer into signals on its model,
 * chosen by index.
 */
package app.onboarding.questions

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalQuestionAnswerComposite
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalQuestionAnswerModel
import java.io.Serializable

/**
 * Edit field callbacks of a question answer: index 0 reports a changed answer,
 * any other value reports a focus change.
 */
class QuestionAnswerListener(
    val composite: InternalQuestionAnswerComposite,
    val callbackIndex: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(first: Any?, second: Any?) {
        if (callbackIndex == 0) {
            // The new text must be a non-null String, and a null second argument fails the cast
            // before the model learns of the change.
            val editModel = first as EditModel?
            val value = second as String
            (composite.model as InternalQuestionAnswerModel).signalAnswerChanged(value)
        } else {
            // signalOnFocus takes no arguments, so each focus callback signals the model the same
            // way whether focus was gained or lost.
            val editModel = first as EditModel?
            val hasFocus = second as Boolean?
            (composite.model as InternalQuestionAnswerModel).signalOnFocus()
        }
    }
}
