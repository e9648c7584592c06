/*
 * Shows the outcome of a submitted quiz attempt as a popup screen. The screen has a title bar
 * whose left action is back, and a QuizResultsComposite whose footer is a CourseworkComposite set
 * up in quiz-results mode with the attempt's pass state. The attempt data is read lazily from the
 * "attempt_data" argument. The course and course item card come from the lazy initializers
 * QuizResultsCourseArgument and QuizResultsCourseItemArgument. The fragment body does not scroll;
 * scroll queries go to the results composite. create packs the course, card and attempt data into
 * the arguments.
 */
package com.syrino.android.features.quiz.screens

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import quiz.lambdas.QuizResultsCompositeFactory
import quiz.lambdas.QuizResultsCourseArgument
import quiz.lambdas.QuizResultsCourseItemArgument
import java.io.Serializable

@StabilityInferred(parameters = 0)
class QuizResultsFragment : FullComponentFragment() {
    //region Component Properties
    val course: Course<*> by lazy(QuizResultsCourseArgument(this))
    val courseItemCard: CourseItemCard by lazy(QuizResultsCourseItemArgument(this))
    /**
     * getSerializable gives null when "attempt_data" is absent, and the non-null cast then throws,
     * so the arguments must carry this entry.
     */
    val attemptData: QuizAttemptData by lazy { requireArguments().getSerializable("attempt_data") as QuizAttemptData }

    override fun isSkipOnBack(): Boolean = true
    /**
     * The body itself stays fixed; the two scroll checks below report the results composite's own
     * scroll state instead.
     */
    override fun canBodyScroll(): Boolean = false
    override fun isPopupNavigation(): Boolean = true

    override fun canScrollDown(): Boolean = resultsComposite.canScrollDown()
    override fun canScrollUp(): Boolean = resultsComposite.canScrollUp()

    override fun getPrimarySpaceContext(): OwnableSpace {
        return Network.current()
    }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    /**
     * Lazy, so the factory runs on first use, in onSetupComponents or an earlier scroll query,
     * with this fragment already built.
     */
    private val resultsComposite: QuizResultsComposite by lazy(QuizResultsCompositeFactory(this))

    /**
     * Each results fragment builds its own coursework model with a new AttemptServiceImpl.
     */
    private val courseworkComposite = CourseworkComposite(CourseworkCompositeModel(AttemptServiceImpl()))
    //endregion

    //region Life Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading attemptData here forces the lazy argument read in onCreate, so a missing
        // "attempt_data" fails as soon as the fragment is created.
        LegacyAnalytics.sendEvent(
                "viewed quiz attempt", "view",
                "quiz_attempt", attemptData.id.toString(),
                getPrimarySpaceContext().id
        )
    }

    override fun onSetupComponents() {
        titleComponent.apply {
            withModel {
                toggleBottomDivider(false)
                setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
                setCornerStyle(0)
                setPrimaryLeftAsBack()
            }
            attachToFragment(this@QuizResultsFragment)
        }

        courseworkComposite.apply {
            withModel<CourseworkCompositeModel> {
                // The footer gets the same card shown by this fragment, and its passed flag is
                // copied from the attempt data at setup time.
                courseItemCard = this@QuizResultsFragment.courseItemCard
                isQuizResults = true
                isQuizPassed = attemptData.isPassed
            }
        }

        // The footer is attached before the composite is added to the body, so the composite
        // already has its footer when it joins the body.
        resultsComposite.model.footer = courseworkComposite
        addBodyComponent(resultsComposite)
    }
    //endregion

    //region Companion
    companion object {
        /**
         * All three values are written under the keys "course_item", "attempt_data" and "course"
         * with putSerializable. Each must be Serializable or null, or the cast throws.
         */
        fun create(course: Course<*>, courseItemCard: CourseItemCard, attemptedData: QuizAttemptData): QuizResultsFragment {
            return QuizResultsFragment().apply {
                arguments = (this.arguments ?: Bundle()).apply {
                    mapOf<String, Any?>(
                            "course_item" to courseItemCard,
                            "attempt_data" to attemptedData,
                            "course" to course
                    ).forEach { (key, value) -> putSerializable(key, value as Serializable?) }
                }
            }
        }
    }
    //endregion
}
