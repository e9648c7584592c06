package com.syrino.android.features.quiz.components

import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One answered question of a quiz attempt: the question, the choice picked, and whether to mark right answers. */
class QuizResultsItemModel(
    val question: CourseItemCard,
    val selectedChoiceId: String,
    val showCorrectChoices: Boolean,
) : BaseComponentModel<QuizResultsItemModel>()
