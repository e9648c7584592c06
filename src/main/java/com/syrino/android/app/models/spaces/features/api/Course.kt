package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SiloData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.time.ZonedDateTime

/**
 * A space's course tab: its table of contents, the member's progress through it, and the names
 * the space gives its lessons, sections and quizzes.
 */
interface Course<T> : DataFeature<T>, java.io.Serializable {
    class Id(value: Long) : Feature.Id(value)

    override val id: Id
    var courseProgress: CourseProgressData
    var courseContent: CourseContent
    var hasNewCoursework: Boolean
    val overviewId: Long
    val isContentPreviewEnabled: Boolean
    val shouldShowCourseProgress: Boolean
    val shouldShowOverview: Boolean
    val tableOfContentsDisplayStyle: String
    val tableOfContentsExpandBehavior: String

    fun getCourseContentSiloPart(siloPart: SiloData.SiloPart): String
    fun getLessonSiloPart(siloPart: SiloData.SiloPart): String
    fun getSectionSiloPart(siloPart: SiloData.SiloPart): String
    fun getQuizSiloPart(siloPart: SiloData.SiloPart): String
    fun getPostSiloPart(promptType: String, siloPart: SiloData.SiloPart): String
    fun clearHasNewCourseworkFlag()
    fun setCourseContent(courseContentList: ListData<CourseContentTinyData>)
    fun updateCourseProgress(courseProgressMapData: CourseProgressData)

    /** Fetches the table of contents and the member's progress, where the member may see them. */
    fun fetchSupplementalCourseData(handler: SubscriptionHandler?, onNext: MNAction, onError: MNConsumer<CommandError?>)

    fun getActionPromptTitle(currentCard: CourseItemCard, nextPostData: PostData, isQuizResult: Boolean): MNString
    /** Opens the post, or the join or locked dialog; callers that don't follow the result pass no callbacks. */
    fun handleCourseworkNavigation(
        postId: Long,
        promptType: String,
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError?> = MNConsumer { },
    )
    fun markProgress(subscriptionHandler: SubscriptionHandler?, postId: Long, status: String, onNext: MNAction, onError: MNConsumer<CommandError?>)

    /** Every item of the table of contents, in order. */
    val courseContentPosts: List<CourseContentTinyData> get() = courseContent.flatItemsList

    fun isCompleted(postId: Long): Boolean = courseProgress.completedPostIds.contains(postId)

    fun isPreviewEnabled(postId: Long): Boolean = courseContent.isPreviewEnabled(postId)

    /** An item is locked for a non-member unless the space lets it be previewed, and for all until its unlock date. */
    fun isLocked(postId: Long): Boolean = !SolmeBex.get(parentId).isMember() && !isPreviewEnabled(postId) || !getPostUnlockDate(postId).isBlank()

    /** 100 for a completed item, else 0. */
    fun getProgress(postId: Long): Int = if (isCompleted(postId)) 100 else 0

    /** The item the member viewed last or, before they viewed any, the overview the course starts with. */
    private val lastViewedItem: CourseContentTinyData?
        get() = courseContentPosts.firstOrNull { it.id == courseProgress.lastViewedPostId }
            ?: courseContentPosts.firstOrNull { it.id == overviewId }

    fun getCurrentPostTitle(): String = lastViewedItem?.title ?: String.empty()

    /** The id of the item viewed last (or the overview), or -1. */
    val currentPostId: Long get() = lastViewedItem?.id ?: -1L

    /** The section that holds the item viewed last, or -1. */
    val currentSectionId: Long
        get() {
            val lastViewed = lastViewedItem ?: return -1L
            return if (lastViewed.isSection()) lastViewed.id
            else courseContentPosts.firstOrNull { it.isSection() && it.id == lastViewed.parentId }?.id ?: -1L
        }

    fun loadCourseContent() = fetchSupplementalCourseData(null, MNAction { }, MNConsumer { })

    // The progress button of the table of contents reads these.

    /** The image of the item viewed last, or empty. */
    val currentPostImageUrl: String get() = lastViewedItem?.mainImageUrl ?: String.empty()

    /** The title of the section that holds the item viewed last, or empty. */
    val currentPostContextTitle: String
        get() = courseContentPosts.firstOrNull { it.isSection() && it.id == currentSectionId }?.title ?: String.empty()

    /** Whether the item viewed last is a video. */
    val currentPostVideoFlag: Boolean get() = lastViewedItem?.isVideo ?: false

    /** No item viewed yet and no overview, or it is no longer in the table of contents. */
    val isCurrentPostEmpty: Boolean get() = lastViewedItem?.isEmpty ?: true

    /** The deep link of the item viewed last (the app's spaces/{network}/posts/{post} route), or empty. */
    val currentPostLink: String
        get() = lastViewedItem?.let { "spaces/${Network.current().id}/posts/${it.id}" } ?: String.empty()

    /** When the post unlocks (ISO 8601) while that is still to come, as the locked dialog and its card's subtitle read it; else empty. */
    fun getPostUnlockDate(postId: Long): MNString = courseContentPosts.firstOrNull { it.id == postId }?.unlockAt
        ?.takeIf { it.isNotBlank() && it.parseAsISO8601().isAfter(ZonedDateTime.now()) }?.let { MNString.fromString(it) } ?: MNString.EMPTY

    /** The courses of the current calendar period; the course data describes none. */
    fun getCurrentCalendarCourses(): List<Course<*>> = emptyList()

    /** The member's progress through the whole course, in percent. */
    val overallCourseProgress: Int get() = courseProgress.percentComplete

    val isCourseCompleted: Boolean get() = overallCourseProgress >= 100

    /** A negative overviewId means there is no overview. */
    val hasOverviewId: Boolean get() = overviewId >= 0L

    /** No course tab. */
    object EMPTY : Course<Any?> {
        override val id = Id(-1L)
        override val name: MNString get() = MNString.EMPTY
        override val parentId = -1L
        override val position = -1
        override val isEnabled = false
        override var courseProgress = CourseProgressData()
        override var courseContent = CourseContent(emptyList())
        override var hasNewCoursework = false
        override val overviewId = -1L
        override val isContentPreviewEnabled = false
        override val shouldShowCourseProgress = false
        override val shouldShowOverview = false
        override val tableOfContentsDisplayStyle = String.empty()
        override val tableOfContentsExpandBehavior = String.empty()
        override fun getCourseContentSiloPart(siloPart: SiloData.SiloPart) = String.empty()
        override fun getLessonSiloPart(siloPart: SiloData.SiloPart) = String.empty()
        override fun getSectionSiloPart(siloPart: SiloData.SiloPart) = String.empty()
        override fun getQuizSiloPart(siloPart: SiloData.SiloPart) = String.empty()
        override fun getPostSiloPart(promptType: String, siloPart: SiloData.SiloPart) = String.empty()
        override fun clearHasNewCourseworkFlag() {}
        override fun setCourseContent(courseContentList: ListData<CourseContentTinyData>) {}
        override fun updateCourseProgress(courseProgressMapData: CourseProgressData) {}
        override fun fetchSupplementalCourseData(handler: SubscriptionHandler?, onNext: MNAction, onError: MNConsumer<CommandError?>) = onNext.run()
        override fun getActionPromptTitle(currentCard: CourseItemCard, nextPostData: PostData, isQuizResult: Boolean) = MNString.EMPTY
        override fun handleCourseworkNavigation(postId: Long, promptType: String, onSuccess: MNAction, onError: MNConsumer<CommandError?>) =
            onError.accept(CommandError.genericError())
        override fun markProgress(subscriptionHandler: SubscriptionHandler?, postId: Long, status: String, onNext: MNAction, onError: MNConsumer<CommandError?>) =
            onError.accept(CommandError.genericError())
        override fun updateData(data: Any?) {}
    }
}
