package quiz.lambdas

import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.features.quiz.screens.QuizResultsFragment

/**
 * Reads the "course" argument, using Course.EMPTY when it is absent.
 */
fun QuizResultsCourseArgument(
    fragment: QuizResultsFragment
): () -> Course<Any> = {
    // Course is no Serializable bound, so the argument is read and cast here.
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    ((fragment.arguments?.getSerializable("course") as? Course<*>) ?: Course.EMPTY) as Course<Any>
}
