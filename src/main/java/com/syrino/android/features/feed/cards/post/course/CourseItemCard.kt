/*
 * Course-specific article card that reads course fields from the post (prompt type, completion
 * criteria, quiz question ids, choices and attributed user) and adjusts inherited behaviour. The
 * prompt type strings drive the isCourse* checks, which in turn restrict comments and decide
 * instructor status. choices is built once from post.choices and reloaded in onFeedDataUpdated
 * after the parent refresh. Cheering is always off, and the delete, edit and share permissions
 * return private fields that start as false.
 */
package com.syrino.android.features.feed.cards.post.course

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.ChoicesEntity
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.ArticleCard

class CourseItemCard(
    feedData: FeedData
) : ArticleCard(
    feedData
) {
    /**
     * Backing values for the three permission overrides below.
     */
    private var canCurrentUserDeleteValue: Boolean = false
    private var canCurrentUserEditValue: Boolean = false
    private var canCurrentUserShareValue: Boolean = false

    /**
     * The JvmName stops this getter from clashing with the explicit getChoices() below on the JVM.
     */
    @get:JvmName("choicesValue")
    val choices: ChoicesEntity = ChoicesEntity().also {
        it.initialize(post.choices)
    }

    override val cheeringEnabled: Boolean get() {
        return false
    }

    /**
     * A non-empty attributed user on the post takes priority, and otherwise the parent's
     * attributed user is used.
     */
    override val attributedUser: MemberData get() {
        return post.attributedUser.takeIf { it.isNotEmpty() }
            ?: super.attributedUser
    }

    /**
     * When the post has an attributed user, exactly one avatar URL is returned and the post's
     * avatar list is ignored.
     */
    fun getAttributedUserAvatarUrls(): List<String> {
        return post.attributedUser.takeIf { it.isNotEmpty() }?.let { listOf(it.avatarUrl) }
            ?: post.attributedUserAvatarUrls
    }

    /**
     * Follows the avatar rule: 1 when a single attributed user is present, otherwise the post's
     * own count.
     */
    fun getAttributedUserCount(): Int {
        return post.attributedUser.takeIf { it.isNotEmpty() }?.let { 1 }
            ?: post.attributedUserCount
    }

    /**
     * For example, a lesson in a space the user has not joined returns false even when the parent
     * allows comments, while an overview depends only on the parent's flag.
     */
    override val commentsEnabled: Boolean get() {
        // Course sections and course lessons only allow comments for members. Course quizzes never allow comments.
        return super.commentsEnabled
                && (!(isCourseSection() || isCourseLesson()) || owningSpaceTag.isMember)
                && !isCourseQuiz()
    }

    val completionCriteria: String get() {
        return post.completionCriteria
    }

    fun getChoices(): ChoicesEntity {
        return choices
    }

    val quizQuestionIds: List<Long> get() {
        return post.quizQuestionIds
    }

    /**
     * True when any argument is non-blank and equals this card's criteria, so a blank stored value
     * never matches and an empty argument list gives false.
     */
    fun hasCompletionCriteria(vararg completionCriteria: String): Boolean {
        return completionCriteria.any { it.isNotBlank() && it == this.completionCriteria }
    }

    fun isCourseOverview(): Boolean {
        return post.promptType == "course_overview"
    }

    fun isCourseLesson(): Boolean {
        return post.promptType == "course_lesson"
    }

    fun isCourseQuiz(): Boolean {
        return post.promptType == "course_quiz"
    }

    fun isCourseSection(): Boolean {
        return post.promptType == "course_section"
    }

    /**
     * Only lessons can have an instructor, and the current user's id must equal the post's
     * attributed user id.
     */
    fun isCurrentUserInstructor(): Boolean {
        return isCourseLesson() && (User.current().id == post.attributedUserId)
    }

    /**
     * The parent refresh runs first so post returns the new data before choices are loaded
     * again.
     */
    override fun onFeedDataUpdated() {
        super.onFeedDataUpdated()

        choices.initialize(post.choices)
    }

    override val canCurrentUserDelete: Boolean get() {
        return this.canCurrentUserDeleteValue
    }

    override val canCurrentUserEdit: Boolean get() {
        return this.canCurrentUserEditValue
    }

    override val canCurrentUserShare: Boolean get() {
        return this.canCurrentUserShareValue
    }

    companion object {
        /**
         * Builds a card from a default FeedData.
         */
        fun empty(): CourseItemCard {
            return CourseItemCard(
                FeedData()
            )
        }
    }
}
