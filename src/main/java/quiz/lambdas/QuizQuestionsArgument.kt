/*
 * Lazily reads the fragment's "quiz_questions" argument as a CourseItemCard, with an empty card as
 * default.
 */
package quiz.lambdas

import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.screens.QuizFragment

private fun QuizQuestionsArgument(
    fragment: QuizFragment
): () -> CourseItemCard = { fragment.getArgumentSafe("quiz_questions", CourseItemCard.empty()) }
