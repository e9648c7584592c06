/*
 * Acts as the saved state of the suspending QuizViewModel.saveAnswer call. On resume it stores the
 * result, marks label and re-enters saveAnswer with itself. The suppression is what allows it to
 * extend the stdlib-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.quiz

import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SaveAnswerContinuation(
    @JvmField val viewModel: QuizViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField
    var deferred: CompletableDeferred<Unit>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit tells saveAnswer that it is being resumed, not called fresh.
        this.label = (this.label.or(Int.MIN_VALUE))
        return viewModel.saveAnswer(0, false, this)
    }
}
