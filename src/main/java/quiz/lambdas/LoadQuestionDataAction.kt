/*
 * Loads one question's data through the quiz view model and, on success, stores the card on the
 * fragment, sets whether the user may continue from any saved answer, and redraws the question
 * count and question. On failure it logs and shows the error. The wrapper class lets this run as a
 * coroutine launch block.
 */
package quiz.lambdas

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

private suspend fun loadQuestionDataAction(fragment: QuizQuestionFragment) {
    when (val result = fragment.quizViewModel.getQuestionData(fragment.questionIndex)) {
        is SimpleResult.Success -> {
            fragment.courseItemCard = result.data

            // This must come after the assignment above, because the answer check reads the card's
            // postId that was just stored.
            fragment.quizViewModel.toggleUserCanContinue(fragment.quizViewModel.hasAnswer(fragment.courseItemCard?.postId))
            fragment.updateQuestionCount()
            fragment.renderQuestion()
        }
        is SimpleResult.Failure -> {
            Timber.e(result.error)
            DialogUtil.showError(result.error)
        }
    }
}

/** Launch block that runs [loadQuestionDataAction] for the fragment; the scope is not used. */
class LoadQuestionDataAction(private val fragment: QuizQuestionFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadQuestionDataAction(fragment)
}
