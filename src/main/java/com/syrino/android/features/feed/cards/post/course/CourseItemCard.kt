package com.syrino.android.features.feed.cards.post.course

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.ChoicesEntity
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.ArticleCard

/**
 * Article card for course items. The prompt type tells apart overview, lesson, quiz and section.
 */
class CourseItemCard(
    feedData: FeedData
) : ArticleCard(
    feedData
) {
    private var canCurrentUserDelete: Boolean = false
    private var canCurrentUserEdit: Boolean = false
    private var canCurrentUserShare: Boolean = false

    /**
     * Choices are loaded from the post when the card is built and loaded again on every feed data
     * update, so they follow the latest post.
     */
    private val choices: ChoicesEntity = ChoicesEntity().also {
        it.initialize(getPost().choices)
    }

    override fun getCheeringEnabled(): Boolean {
        return false
    }

    override fun getAttributedUser(): MemberData {
        // A non-empty attributed user on the post takes priority over the inherited author.
        return getPost().attributedUser.takeIf { it.isNotEmpty() }
            ?: super.getAttributedUser()
    }

    fun getAttributedUserAvatarUrls(): List<String> {
        // With a single attributed user the list holds only that avatar and the count is 1.
        // Otherwise both come from the post's own aggregate fields.
        return getPost().attributedUser.takeIf { it.isNotEmpty() }?.let { listOf(it.avatarUrl) }
            ?: getPost().attributedUserAvatarUrls
    }

    fun getAttributedUserCount(): Int {
        return getPost().attributedUser.takeIf { it.isNotEmpty() }?.let { 1 }
            ?: getPost().attributedUserCount
    }

    override fun getCommentsEnabled(): Boolean {
        // Course sections and course lessons only allow comments for members. Course quizzes never allow comments.
        return super.getCommentsEnabled()
                && (!(isCourseSection() || isCourseLesson()) || getOwningSpaceTag().isMember())
                && !isCourseQuiz()
    }

    fun getCompletionCriteria(): String {
        return getPost().completionCriteria
    }

    fun getChoices(): ChoicesEntity {
        return choices
    }

    fun getQuizQuestionIds(): List<Long> {
        return getPost().quizQuestionIds
    }

    /**
     * Blank arguments never match, and calling with no arguments returns false.
     */
    fun hasCompletionCriteria(vararg completionCriteria: String): Boolean {
        return completionCriteria.any { it.isNotBlank() && it == getCompletionCriteria() }
    }

    fun isCourseOverview(): Boolean {
        return getPost().promptType == "course_overview"
    }

    fun isCourseLesson(): Boolean {
        return getPost().promptType == "course_lesson"
    }

    fun isCourseQuiz(): Boolean {
        return getPost().promptType == "course_quiz"
    }

    fun isCourseSection(): Boolean {
        return getPost().promptType == "course_section"
    }

    fun isCurrentUserInstructor(): Boolean {
        // Only lessons can have an instructor. The current user is the instructor when their id
        // equals the post's attributed user id.
        return isCourseLesson() && (User.current().id == getPost().attributedUserId)
    }

    /**
     * The parent refresh runs first so getPost() returns the new data before choices are loaded
     * again.
     */
    override fun onFeedDataUpdated() {
        super.onFeedDataUpdated()

        choices.initialize(getPost().choices)
    }

    override fun getCanCurrentUserDelete(): Boolean {
        return this.canCurrentUserDelete
    }

    override fun getCanCurrentUserEdit(): Boolean {
        return this.canCurrentUserEdit
    }

    override fun getCanCurrentUserShare(): Boolean {
        return this.canCurrentUserShare
    }

    companion object {
        /**
         * A card built from empty feed data, for when there is no real post.
         */
        fun empty(): CourseItemCard {
            return CourseItemCard(
                FeedData()
            )
        }
    }
}
