/*
 * Opens a post on the matching screen. The builder's fields are set through the chainable
 * with-methods and then read when the post is opened. loadDependenciesAndLaunch first fetches a
 * fresh card for postId and instanceIndex and stores it before starting PostNavigationAction.
 * openPostCard handles course items: it shows an about popup, a locked dialog or the course
 * content screen, or passes the post on to openRegularOrPagePost. That method sends space and
 * event pages to their owning space and shows the detail screen for any other post type. Each of
 * these paths ends by reporting onSuccess or onFailure to NavigationBuilder.
 */
package com.syrino.android.features.feed.navigation

import app.solviria.PostNavigationAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.utils.sendNavigationCommand

class PostNavigationBuilder : NavigationBuilder<PostNavigationBuilder>()
{
    /**
     * Starts as an empty card. It is replaced by withPostCard, or by the refreshed card once
     * loadDependenciesAndLaunch succeeds.
     */
    var postCard: PostCard = PostCard.empty()
    /**
     * -1 means no id has been set. Both withPostCard and withPostId set it, and it is the id that
     * gets refreshed.
     */
    private var postId: Long = -1L
    /**
     * Blank means no event instance. withPostCard copies an EventCard's index only while this is
     * still blank, so an index set earlier through withInstanceIndex is kept.
     */
    private var instanceIndex: String = String.empty()
    /**
     * When true, the detail screen opens to write a new comment, and scrollToCommentId is not
     * passed to it.
     */
    private var startNewComment: Boolean = false
    /**
     * -1 when unset. It is forwarded either as the page comment id for space and event pages or as
     * the comment to scroll to on the detail screen.
     */
    private var scrollToCommentId: Long = -1L
    private var scrollToCourseMaterial = false
    var forceRefreshCourse = false

    override fun loadDependenciesAndLaunch()
    {
        // The refreshed card must be stored before the action runs so that the action sees current
        // data. Refresh errors go directly to onFailure.
        Feed.refreshPostCard(
            postId = postId,
            eventInstanceIndex = instanceIndex,
            onSuccess = { postCard = it; PostNavigationAction(this, 0).run() },
            onError = { onFailure(it) },
            handler = MBApplication.mainActivity,
            )
    }

    fun openPostCard()
    {
        val owningSpace = SolmeBex.get(postCard.owningSpaceId)
        val courseFeature = owningSpace.courseFeature

        ((postCard as? CourseItemCard)?.let {
            // Preview only applies to non-members, so for a member this is always false and the
            // lock checks decide.
            val previewEnabled = !owningSpace.isMember() && courseFeature.isPreviewEnabled(it.postId)

            // A private space whose viewer is neither a member nor previewing gets the space's
            // about popup instead of the post. This still counts as a successful navigation.
            if (!owningSpace.isPublic && !owningSpace.isMember() && !previewEnabled)
            {
                ContentController.selectSpaceForAboutPopup(owningSpace).go()
                onSuccess()
            }
            else if (!previewEnabled && ((it.isCourseOverview() && !courseFeature.shouldShowOverview) || (!it.isCourseOverview() && courseFeature.isLocked(it.postId))))
            {
                // Reached only without preview, when the overview is hidden by shouldShowOverview
                // or a non-overview item is locked. For example, a locked item opened by a member
                // shows this dialog.
                DialogHelper.showItemLockedDialog(owningSpace.id, it.postId, it.post.promptType)
                onSuccess()
            }
            else if (it.isCourseOverview() || it.isCourseSection())
            {
                // Overviews and sections open the course screen, which is told whether to scroll
                // to the course material.
                val courseContentFragment = CourseContentFragment.create(it, scrollToCourseMaterial)
                courseContentFragment.show()

                onSuccess()
            }
            else
            {
                // Any other course item is opened like a regular post.
                openRegularOrPagePost()
            }
        }) ?: openRegularOrPagePost()
    }


    /** Opens a post that is not a course item: its page or its detail screen. */
    fun navigateToPostTarget() = openRegularOrPagePost()

    private fun openRegularOrPagePost()
    {
        // Page posts are shown inside their owning space with the matching feature selected, not
        // as a detail screen.
        if (postCard.postType == "space_page")
        {
            sendNavigationCommand(
                NavigateToSpace(
                    spaceId = postCard.owningSpaceId,
                    spacePageCommentId = scrollToCommentId,
                    selectedFeature = "space_page",
                    onSuccess = { onSuccess() },
                    onError = { onFailure(it) }
                    )
                )
        }
        else if (postCard.postType == "event_page")
        {
            sendNavigationCommand(
                NavigateToSpace(
                    spaceId = postCard.owningSpaceId,
                    eventPageCommentId = scrollToCommentId,
                    selectedFeature = "event_page",
                    onSuccess = { onSuccess() },
                    onError = { onFailure(it) }
                    )
                )
        }
        else
        {
            // Starting a new comment takes priority over scrolling to a comment.
            val postDetailFragment = if (startNewComment)
            {
                PostDetailFragment.create(
                    postCard,
                    true
                    )
            }
            else
            {
                PostDetailFragment.create(
                    postCard,
                    scrollToCommentId
                    )
            }

            postDetailFragment.show()

            onSuccess()
        }
    }

    fun withPostCard(card: PostCard): PostNavigationBuilder
    {
        postCard = card
        postId = card.postId
        if (card is EventCard && instanceIndex.isBlank()) withInstanceIndex(card.instanceIndex)
        return this
    }

    fun withPostId(postId: Long): PostNavigationBuilder
    {
        this.postId = postId
        return this
    }

    fun withInstanceIndex(index: String): PostNavigationBuilder
    {
        this.instanceIndex = index
        return this
    }

    @JvmOverloads
    fun withStartNewComment(startNewComment: Boolean = true): PostNavigationBuilder
    {
        this.startNewComment = startNewComment
        return this
    }

    fun withScrollToCommentId(scrollToCommentId: Long): PostNavigationBuilder
    {
        this.scrollToCommentId = scrollToCommentId
        return this
    }

    @JvmOverloads
    fun withForceRefreshCourse(forceRefresh: Boolean = true): PostNavigationBuilder
    {
        this.forceRefreshCourse = forceRefresh
        return this
    }

    @JvmOverloads
    fun withScrollToCourseMaterial(scrollToCourseMaterial: Boolean = true): PostNavigationBuilder
    {
        this.scrollToCourseMaterial = scrollToCourseMaterial
        return this
    }
}
