/*
 * Creates the quiz results component from the fragment's attempt data, its course and the post's
 * flag for showing correct choices. Each call builds a new one.
 */
package quiz.lambdas

import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.components.QuizResultsModel
import com.syrino.android.features.quiz.screens.QuizResultsFragment

fun QuizResultsCompositeFactory(
    fragment: QuizResultsFragment
): () -> QuizResultsComposite = {
    QuizResultsComposite(QuizResultsModel.createFromData(fragment.attemptData, fragment.course, fragment.courseItemCard.post.showCorrectChoices))
}
