/*
 * Saves the answer at the fragment's current index and reports to the navigation handler whether
 * it was stored. On success it keeps the attempt only for the last question and lets the user
 * continue. Both branches mark the next button idle again, undoing the busy state set before the
 * call.
 */
package quiz.lambdas

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Saves the current answer, passing whether this is the last question; true once it is stored.
 */
internal suspend fun saveAnswerContinuation(fragment: QuizFragment, viewModel: QuizViewModel): Boolean {
    // The save goes through fragment.viewModel, while the continue flag is set on the viewModel
    // parameter. QuizNavigationConsumer passes the same object for both.
    return when (val result = fragment.viewModel.saveAnswer(fragment.currentIndex, fragment.isLastQuestion)) {
        is SimpleResult.Success -> {
            if (fragment.isLastQuestion) fragment.attemptData = result.data.quizAttempt

            viewModel.toggleUserCanContinue(true)
            (fragment.nextButton.model as ButtonModel).markIdle()
            true
        }
        is SimpleResult.Failure -> {
            Timber.e(result.error)
            (fragment.nextButton.model as ButtonModel).markIdle()
            DialogUtil.showError(result.error)
            false
        }
    }
}
