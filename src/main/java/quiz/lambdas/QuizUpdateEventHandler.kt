/*
 * Leaves the quiz screen through a back navigation when a QuizUpdatedEvent arrives for the quiz it
 * shows. Other events, and updates to other quizzes, are ignored.
 */
package quiz.lambdas

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.quiz.realtime.QuizUpdatedEvent
import com.syrino.android.features.quiz.screens.QuizFragment

private suspend fun quizUpdateEventHandler(
    event: Event,
    fragment: QuizFragment
) {
    if (event is QuizUpdatedEvent && event.quizId == fragment.viewModel.quizData.postId) {
        FragmentNavigator.handleBackPressed()
    }
}
