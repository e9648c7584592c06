package tasks

import com.syrino.android.features.quiz.screens.QuizAttemptSubmitJob
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Submits the quiz's attempt from the fragment's scope (QuizAttemptSubmitJob does the work). */
class QuizSubmitTask(
    private val fragment: QuizFragment,
    private val viewModel: QuizViewModel,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        QuizAttemptSubmitJob(fragment).submit()
    }
}
