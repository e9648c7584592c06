/*
 * Wraps a SolmeBexData space as its course feature: tab-derived values come from the navigation
 * tab whose feature is "course_content", names come from the space's silos, and progress and
 * content are held in mutable fields. fetchSupplementalCourseData and markProgress fill those
 * fields from NetworkPresenter callbacks before calling onNext. getActionPromptTitle and
 * handleCourseworkNavigation then read progress-based checks such as isCompleted and isLocked. The
 * new-coursework flag is not stored here but read and written through IndicatorsRepository under
 * the space id. updateData swaps the space data that every getter reads, but id keeps the value
 * computed at construction.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.PostPromptType
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SiloData
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogHelper

class CourseImpl(course: SolmeBexData) : Course<SolmeBexData>
{
    /**
     * Declared before id so that it is already set when id's initializer calls findCourseTab.
     */
    private var course: SolmeBexData = course
    /**
     * Computed once at construction and set to -1 when the space has no course tab; later
     * updateData calls do not change it.
     */
    override val id: Course.Id = Course.Id(findCourseTab()?.id ?: -1L)

    /**
     * Takes the first matching tab. Name, position, isEnabled and id all depend on it, so a space
     * without this tab reports the fallbacks.
     */
    fun findCourseTab() = course.navigationTabs.firstOrNull { it.feature == "course_content" }

    /**
     * Starts empty and is replaced whole by updateCourseProgress with each server response.
     */
    override var courseProgress    : CourseProgressData    = CourseProgressData()
    override var courseContent    : CourseContent    = CourseContent(emptyList())

    override fun getCourseContentSiloPart(siloPart: SiloData.SiloPart) = course.courseContentSilo.getSiloPart(siloPart)

    /**
     * Goes through the hasNewCoursework setter, so the indicator in IndicatorsRepository is
     * updated rather than a local field.
     */
    override fun clearHasNewCourseworkFlag() { hasNewCoursework = false }

    override fun setCourseContent(courseContentList: ListData<CourseContentTinyData>)
    {
        courseContent = CourseContent(courseContentList.items)
    }

    override fun fetchSupplementalCourseData(
        handler: SubscriptionHandler?,
        onNext: MNAction,
        onError: MNConsumer<CommandError?>)
    {
        // Branches are tried in order, and for a disabled course nothing is fetched and onNext
        // runs at once. On any network error onError gets the error and onNext is not run.
        when
        {
            !isEnabled ->
            {
                onNext.run()
            }

            // During external onboarding, progress is reset to an empty value rather than fetched.
            // Content is loaded only when preview is on; otherwise onNext runs straight away on this
            // path.
            ExternalOnboarding.isActive ->
            {
                updateCourseProgress(CourseProgressData())

                if (isContentPreviewEnabled)
                {
                    // The content request passes the id of Network.intermediate() together with
                    // the course id.
                    val spaceHierarchy = Network.intermediate()

                    NetworkPresenter.getCourseContent(
                        handler,
                        spaceHierarchy.id,
                        course.id,
                        { courseContentList ->
                            setCourseContent(courseContentList)
                            onNext.run()
                        },
                        { onError.accept(it) },
                    )
                }
                else
                {
                    onNext.run()
                }
            }

            // A non-member without content preview gets only progress, and the courseContent field
            // keeps whatever it held before.
            !course.isMember && !isContentPreviewEnabled ->
            {
                NetworkPresenter.getCourseProgress(handler, course.id,
                    { progress ->
                        updateCourseProgress(progress)
                        onNext.run()
                    }) { onError.accept(it) }
            }

            else ->
            {
                // Members, or anyone when preview is on, get progress and content in one request,
                // and both fields are set before onNext.
                NetworkPresenter.getCourseProgressAndContent(
                    handler,
                    course.id,
                    { progress, content ->
                        updateCourseProgress(progress)
                        setCourseContent(content)
                        onNext.run()
                    },
                    { onError.accept(it) },
                )
            }
        }
    }

    override fun getActionPromptTitle(
        currentCard: CourseItemCard,
        nextPostData: PostData,
        isQuizResult: Boolean
    ): MNString
    {
        // Each call looks the space up again, so the host or moderator check follows the current
        // SolmeBex state.
        val isHostOrModerator = SolmeBex.get(parentId).isHostOrModerator()

        // Branch order sets priority: a quiz result wins over the host or moderator prompt, which
        // wins over every completion check. For example, a non-host on an already completed quiz
        // card with isQuizResult false reaches the isCourseQuiz branch and gets MNString.EMPTY
        // rather than the completed-lesson text.
        return when
        {
            isQuizResult ->
            {
                fromStringRes(
                    R.string.want_to_take_quiz_again_template,
                    getPostSiloPart(currentCard.post.promptType, SiloData.SiloPart.SINGULAR)
                )
            }

            isHostOrModerator ->
            {
                fromStringRes(
                    R.string.lets_move_on_lesson_template,
                    getPostSiloPart(currentCard.post.promptType, SiloData.SiloPart.SINGULAR)
                )
            }

            currentCard.isCourseQuiz() ->
            {
                when
                {
                    isCompleted(currentCard.postId) -> MNString.EMPTY
                    else ->
                    {
                        fromStringRes(
                            R.string.ready_to_take_quiz_template,
                            getPostSiloPart(currentCard.post.promptType, SiloData.SiloPart.SINGULAR)
                        )
                    }
                }
            }

            // Reached only by non-quiz cards, since quiz cards return in the branch above, and a
            // completed card that is not a lesson gets no title.
            isCompleted(currentCard.postId) ->
            {
                when {
                    currentCard.isCourseLesson() ->
                    {
                        fromStringRes(
                            R.string.nice_work_lesson_complete_template,
                            getPostSiloPart(currentCard.post.promptType, SiloData.SiloPart.SINGULAR)
                        )
                    }
                    else -> MNString.EMPTY
                }
            }

            currentCard.isCourseLesson() ->
            {
                // Button and unrecognised criteria name the next post's type, taken from
                // nextPostData, while video names the lesson silo.
                when (currentCard.completionCriteria)
                {
                    "button" ->
                    {
                        fromStringRes(
                            R.string.ready_to_move_on_lesson_template,
                            getPostSiloPart(nextPostData.promptType, SiloData.SiloPart.SINGULAR)
                        )
                    }

                    "video" ->
                    {
                        fromStringRes(
                            R.string.complete_lesson_video_template,
                            getLessonSiloPart(SiloData.SiloPart.SINGULAR)
                        )
                    }

                    "none",
                    "visited" ->
                    {
                        MNString.EMPTY
                    }

                    else ->
                    {
                        fromStringRes(
                            R.string.ready_to_move_on_lesson_template,
                            getPostSiloPart(nextPostData.promptType, SiloData.SiloPart.SINGULAR)
                        )
                    }
                }
            }

            else -> MNString.EMPTY
        }
    }

    override fun getLessonSiloPart(siloPart: SiloData.SiloPart) = course.lessonSilo.getSiloPart(siloPart)
    override fun getSectionSiloPart(siloPart: SiloData.SiloPart) = course.sectionSilo.getSiloPart(siloPart)
    override fun getQuizSiloPart(siloPart: SiloData.SiloPart) = course.quizSilo.getSiloPart(siloPart)
    /**
     * Section is checked before quiz, and any other prompt type, including an unrecognised one,
     * falls back to the lesson silo.
     */
    override fun getPostSiloPart(promptType: String, siloPart: SiloData.SiloPart) = when
    {
        PostPromptType.isSection(promptType) -> getSectionSiloPart(siloPart)
        PostPromptType.isQuiz(promptType) -> getQuizSiloPart(siloPart)
        else -> getLessonSiloPart(siloPart)
    }

    /**
     * Reads false when the repository has no entry for this space.
     */
    override var hasNewCoursework: Boolean
        get() = IndicatorsRepository.get(parentId)?.hasNewCoursework ?: false
        set(value) = IndicatorsRepository.updateNewCourseworkIndicator(parentId, value)

    /**
     * Falls back to the string resource when the tab is missing or has no display name.
     */
    override val name: MNString
        get() = findCourseTab()?.displayName?.toMNString()
            ?: fromStringRes(R.string.course_content_feature)

    override val overviewId: Long get() = course.overviewId
    override val parentId: Long get() = course.id

    /**
     * Set to -1 when no course tab exists.
     */
    override val position get() = findCourseTab()?.position ?: -1

    override val isEnabled get() = findCourseTab() != null

    override val isContentPreviewEnabled get() = course.enabledFeatures.getOrFallback(FeatureFlag.CONTENT_PREVIEW)
    override val shouldShowCourseProgress get() = course.showCourseProgress
    /**
     * For example, an overviewId of -1 hides the overview even for a member. With a valid id,
     * membership or content preview is still needed.
     */
    override val shouldShowOverview get() = overviewId >= 0L && (isContentPreviewEnabled || course.isMember)
    override val tableOfContentsDisplayStyle get() = course.tableOfContentsDisplayStyle
    override val tableOfContentsExpandBehavior get() = course.tableOfContentsExpandBehavior

    override fun updateCourseProgress(courseProgressMapData: CourseProgressData)
    {
        this.courseProgress = courseProgressMapData
    }

    override fun handleCourseworkNavigation(
        postId: Long,
        promptType: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>)
    {
        // A non-member may open only posts with preview enabled. Otherwise the join popup is shown
        // and onSuccess still runs, so the caller continues though no post was selected.
        if (!SolmeBex.get(parentId).isMember() && !isPreviewEnabled(postId))
        {
            DialogHelper.showCourseJoinPopup(SolmeBex.get(parentId))
            onSuccess.run()
            return
        }
        // Locked posts are checked after membership, so a non-member sees the join popup and not
        // the locked dialog.
        if (isLocked(postId))
        {
            DialogHelper.showItemLockedDialog(parentId, postId, promptType)
            onSuccess.run()
            return
        }

        // Only here is the post actually opened, and success and failure come from
        // ContentController.
        ContentController.selectPostId(postId)
            .withSuccessHandler(onSuccess)
            .withErrorHandler(onError)
            .go()
    }

    override fun markProgress(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        status: String,
        onNext: MNAction,
        onError: MNConsumer<CommandError?>)
    {
        // Already completed posts are not sent again, and onNext runs with progress unchanged.
        if (isCompleted(postId))
        {
            onNext.run()
            return
        }

        // The response replaces the whole progress object before onNext runs.
        NetworkPresenter.updatePostProgress(
            subscriptionHandler,
            postId, status,
            { progress ->
                updateCourseProgress(progress)
                onNext.run()
            },
            { onError.accept(it) }
        )
    }

    override fun updateData(data: SolmeBexData)
    {
        // Getters read the new data from now on, but id keeps the value from construction.
        this.course = data
    }
}
