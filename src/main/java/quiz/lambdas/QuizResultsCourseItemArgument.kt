/*
 * Lazily reads the results fragment's "course_item" argument as a CourseItemCard, with an empty
 * card as default.
 */
package quiz.lambdas

import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.screens.QuizResultsFragment

fun QuizResultsCourseItemArgument(
    fragment: QuizResultsFragment
): () -> CourseItemCard = { fragment.getArgumentSafe("course_item", CourseItemCard.empty()) }
