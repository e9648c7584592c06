/*
 * Holds the state of one coursework post card and works out what the card shows from it. Most
 * derived properties are recomputed from courseItemCard on each read: the space comes from its
 * owningSpaceId, and the course comes from that space, falling back to Course.EMPTY. Public flags
 * such as hasSentVisitedCompletionToServer and isQuizResults are not written in this class, but
 * they feed isCompleted and the display flags. The network methods key on the card's postId and
 * owningSpaceId, so courseItemCard must be set before they are called.
 */
package com.syrino.android.features.feed.components.coursework

import app.dispatch4.CaseDispatchConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.asSolmeBex
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.QuizResultsFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.services.AttemptsService
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * [BaseComponentModel] holding the state of a coursework item, its course and its quiz and completion progress.
 */
class CourseworkCompositeModel(private val attemptsService: AttemptsService) : BaseComponentModel<CourseworkCompositeModel>() {
    var pendingErrorClickListener: MNAction? = null
    var shouldFetchNextLesson: Boolean = false
    var isVideoCompleted = false
    /**
     * When true, isCompleted reports true whatever progress the course records for this post.
     */
    var hasSentVisitedCompletionToServer = false

    //quiz variables
    var isQuizResults = false
    var isQuizPassed = false
    var quizUpdatedAlertViewed = false

    /**
     * Starts as an empty PostData, and openNextPost navigates to its id, so it needs a fetched
     * post first.
     */
    var nextPost: PostData = PostData()
    /**
     * Every derived property reads through this card, so replacing it changes them all on their
     * next read.
     */
    var courseItemCard: CourseItemCard = CourseItemCard.empty()

    // region Properties
    // ---------------------------------------------------------------------------------------------

    val space get() = OwnableSpace.get(this.courseItemCard.owningSpaceId)
    /**
     * Falls back to Course.EMPTY when asSolmeBex gives null or the space has no course feature.
     */
    val course get() = (this.space.asSolmeBex()?.courseFeature ?: Course.EMPTY)
    /**
     * The course id is simply the owning space's id; there is no separate course field.
     */
    val courseId get() = this.courseItemCard.owningSpaceId
    val quizQuestionIds get() = this.courseItemCard.quizQuestionIds
    val shouldPopulateActionCard: Boolean
        get() = this.isHost || this.isQuiz || this.courseItemCard.hasCompletionCriteria(
            "visited", "button", "video"
        )
    /**
     * Because && binds tighter, this reads isHost || (isCourseItem && course.isCompleted(postId))
     * || hasSentVisitedCompletionToServer, so hosts and moderators always count as completed.
     */
    val isCompleted get() = this.isHost || this.courseItemCard.isCourseItem && this.course.isCompleted(this.courseItemCard.postId) || this.hasSentVisitedCompletionToServer
    val isHost get() = this.space.isHostOrModerator()
    val isQuiz get() = this.courseItemCard.isCourseQuiz()
    /**
     * A minimumCorrectPercentage of -1 hides the pass criteria even when that criterion is listed,
     * and the results view hides it too.
     */
    val shouldShowPassCriteria: Boolean
        get() = !this.isQuizResults && this.isQuiz && this.courseItemCard.hasCompletionCriteria(
            "minimum_correct_percentage"
        ) && this.courseItemCard.post.minimumCorrectPercentage != -1
    /**
     * Parsed as isQuiz || (!isCompleted && criterion is "button"): quizzes always get a divider,
     * while button items keep one only until they are completed.
     */
    val shouldShowDivider: Boolean
        get() = this.isQuiz || !this.isCompleted && "button" == this.courseItemCard.completionCriteria
    val siloName: String
        get() = this.course.getPostSiloPart(this.courseItemCard.post.promptType, SiloData.SiloPart.SINGULAR)
    // ---------------------------------------------------------------------------------------------
    // endregion Properties

    //region Navigation
    fun startQuiz() = QuizFragment.create(this.courseItemCard).show()

    /**
     * Passes an existing attempt so the quiz continues from it, where startQuiz passes only the
     * card.
     */
    fun resumeQuiz(attempt: QuizAttemptThinData) = QuizFragment.create(this.courseItemCard, attempt).show()

    fun openNextPost() = ContentController.selectPostId(this.nextPost.id).go()

    /** Fetches the attempt and opens its results; a failed fetch opens nothing. */
    fun showQuizResults(attemptId: Long) {
        // MainScope runs on the main dispatcher, so the fragment is shown on the main thread once
        // the suspend fetch returns.
        MainScope().launch {
            fetchQuizAttempt(attemptId).onSuccess { attempt ->
                QuizResultsFragment.create(course, courseItemCard, attempt).show()
            }
        }
    }
    //endregion

    //region Network Calls
    fun fetchNextLesson(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNAction = RxUtil.getEmptyAction()) {
        // Uses the current post id as the anchor for requesting the posts after it; the answer's
        // next post is kept in nextPost before onSuccess runs.
        NetworkPresenter.getMorePosts(
            handler, this.courseItemCard.postId,
            { CaseDispatchConsumer(this, onSuccess, 12).accept(it) },
            { onError.run() }
        )
    }

    /**
     * completed=true records "completed" and false records "viewed"; the MNAction callbacks are
     * wrapped into the lambdas markProgress takes.
     */
    fun updatePostCompletionStatus(handler: SubscriptionHandler, completed: Boolean, onSuccess: MNAction, onError: MNAction) {
        this.course.markProgress(
            handler, this.courseItemCard.postId, if (completed) "completed" else "viewed", { onSuccess.run() },
            { onError.run() }
        )
    }

    /**
     * Returns the service result unchanged, so the caller handles both success and CommandError.
     */
    suspend fun fetchLatestQuizAttempt(): SimpleResult<QuizAttemptThinData, CommandError> {
        return attemptsService.fetchLatestAttempt(
            this.courseItemCard.owningSpaceId,
            this.courseItemCard.postId
        )
    }

    /**
     * Needs the attempt id in addition to the space and post ids, unlike fetchLatestQuizAttempt.
     */
    suspend fun fetchQuizAttempt(attemptId: Long): SimpleResult<QuizAttemptData, CommandError> {
        return attemptsService.fetchAttempt(
            this.courseItemCard.owningSpaceId,
            this.courseItemCard.postId,
            attemptId
        )
    }
    //endregion Network Calls
}
