package quiz.lambdas

import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.features.quiz.screens.QuizResultsFragment

/**
 * Reads the "course" argument, using Course.EMPTY when it is absent.
 */
private fun QuizResultsCourseArgument(
    fragment: QuizResultsFragment
): () -> Course<Any> = { fragment.getArgumentSafe("course", Course.EMPTY) }
