/*
 * Supplies a QuizViewModel factory wired with a question-data use case over a post service, plus
 * answer and attempt services. Every call of the returned lambda constructs a new factory and new
 * services.
 */
package quiz.lambdas

import com.syrino.android.features.content.posts.services.PostServiceImpl
import com.syrino.android.features.quiz.services.AnswerServiceImpl
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.features.quiz.usecases.GetQuestionDataUseCaseImpl
import com.syrino.android.features.quiz.viewmodel.QuizViewModel

private fun QuizViewModelFactoryHolder(): () -> QuizViewModel.Factory = {
    QuizViewModel.Factory(
        getQuestionDataUseCase = GetQuestionDataUseCaseImpl(PostServiceImpl()),
        answerService = AnswerServiceImpl(),
        attemptService = AttemptServiceImpl()
    )
}
