/*
 * Fetches the quiz attempt for a course through the composite's model. It then either opens the
 * results screen with that attempt or shows the error in a dialog.
 */
package coursework.quiz

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.quiz.screens.QuizResultsFragment
import com.syrino.android.ui.utils.DialogUtil

suspend fun CourseworkComposite.loadQuizAttempt(courseId: Long, card: ActionCardModel) {
    when (val result = model.fetchQuizAttempt(courseId)) {
        is SimpleResult.Success -> {
            // The card is put back to idle before either outcome is shown, so both branches reset
            // it.
            card.markIdle()
            QuizResultsFragment.create(model.course, model.courseItemCard, result.data).show()
        }
        is SimpleResult.Failure -> {
            card.markIdle()
            DialogUtil.showError(result.error)
        }
    }
}
