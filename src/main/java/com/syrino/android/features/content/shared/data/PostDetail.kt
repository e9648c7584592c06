/*
 * Keeps the item list for a post's detail screen and the paging state of its comment threads, and
 * loads, pages, adds, edits and deletes comments through NetworkPresenter and the card. The fetch
 * and paginate methods send requests, and their success callbacks pass each page to
 * setRootComments, replaceChildComments, addRootComments or addChildComments. Those methods build
 * items in detailItems and record first and last ids and remaining counts in threadPagination.
 * Root comments sit at the top level of detailItems after the ContentItem; replies, reply pagers
 * and a thread's reply box are children of their root comment. Paging reads its cursors from
 * threadPagination, so a thread must be loaded before it is paged.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.detail.data.BaseDetailItem
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.detail.data.ContentItem
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ListTree
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.comments.CommentRange
import kotlin.math.max
import timber.log.Timber

internal class PostDetail(
    val card: PostCard,
    private var targetCommentId: Long,
) {
    /**
     * Tree addressed by flat index. Index 0 holds the ContentItem; fetchComments clears the tree
     * and adds it again.
     */
    val detailItems = ListTree<BaseDetailItem>().also { it.add(ContentItem()) }
    /**
     * Paging state per thread, keyed by the parent comment id, with -1L for the root thread. Each
     * entry holds the first and last loaded ids and the counts still above and below them.
     */
    val threadPagination = linkedMapOf<Long, CommentRange>()

    val commentsEnabled: Boolean get() = card.commentsEnabled
    val detailItemsCount: Int get() = detailItems.size
    /**
     * Any id above -1L counts as a target, so -1L means "open at the default thread".
     */
    val hasTargetComment: Boolean get() = targetCommentId > -1L
    val postId: Long get() = card.postId
    val spaceId: Long get() = card.owningSpaceId

    operator fun get(index: Int): BaseDetailItem = detailItems[index]

    fun fetchComments(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // With comments disabled, onSuccess runs without a request, so callers still finish their
        // loading flow.
        if (!commentsEnabled) {
            Timber.w("Comment fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }
        // The tree is rebuilt from scratch, and the ContentItem goes back first so it stays at
        // index 0.
        detailItems.clear()
        detailItems.add(ContentItem())
        // Dropping the root entry makes updatePaginationState create a new range for this load.
        // Entries for reply threads are kept.
        threadPagination.remove(-1L)
        if (hasTargetComment) {
            Timber.d("Fetching Targeted [ID: $targetCommentId] Comment Thread for Post $postId...")
            NetworkPresenter.getSingleComment(
                handler,
                postId,
                targetCommentId,
                { listData: ListData<CommentData> ->
                    setRootComments(listData)
                    // An empty result falls back to a blank CommentData and finishes without a
                    // child fetch.
                    val rootComment = listData.firstOrDefault(CommentData())
                    // The emptiness check is needed because an empty result gives a blank
                    // CommentData, whose id must not start a child fetch. Example: target 42 is a
                    // reply under root 7, the server returns root 7, 7 != 42, so thread 7 is
                    // fetched and onSuccess runs after that fetch.
                    if (!listData.isEmpty() && rootComment.id != targetCommentId) {
                        // The target is a reply; load the thread it belongs to.
                        fetchChildComments(handler, rootComment.id, onSuccess, onError)
                    } else {
                        MNCallback.safeInvoke(onSuccess)
                    }
                },
                { error -> onError.accept(error) }
            )
        } else {
            Timber.d("Fetching Default Comment Thread for Post $postId...")
            // The three nulls mean no cursors, so the default page of root comments is requested.
            NetworkPresenter.getComments(
                handler,
                postId,
                null,
                null,
                null,
                { listData: ListData<CommentData> ->
                    setRootComments(listData)
                    MNCallback.safeInvoke(onSuccess)
                },
                { error -> onError.accept(error) }
            )
        }
    }

    /**
     * Fills the root level from a fresh page. Its position resets both ends of the root range,
     * then the items are built from the stored counts.
     */
    fun setRootComments(listData: ListData<CommentData>) {
        // Runs first because the pager checks below read the counts it stores.
        updatePaginationState(-1, -1L, listData)

        if (listData.isEmpty()) {
            // Constructing a no items placeholder because we weren't supplied any root children.
            detailItems.add(CommentReplyItem())
        } else {
            // Add a top pager when earlier root comments remain.
            if (getBeforeCount(-1L) > 0) {
                val beforeCount = getBeforeCount(-1L)
                // Root pagers use -1L as parent and 0 as their second value. Direction 0 marks the
                // pager above the comments, direction 1 the one below.
                val pager = CommentPagerItem(-1L, 0, 0, beforeCount)
                detailItems.add(pager)
            }

            listData.items.forEach { commentData ->
                val comment = Comment.create(card, commentData)
                // The index returned for the new comment is used as the parent index for its
                // children.
                val childIndex = detailItems.add(CommentItem(comment))
                if (comment.hasMoreReplies) {
                    // Example: replyCount 10 with 3 latest replies gives a pager for 7 older
                    // replies. The pager is added before the replies so it sits above them.
                    val replyPageSize = comment.replyCount - comment.latestRepliesCount
                    val pager = CommentPagerItem(comment.id, 1, 0, replyPageSize)
                    detailItems.addChild(childIndex, pager)
                }
                comment.latestReplies.forEach { reply ->
                    detailItems.addChild(childIndex, CommentItem(reply))
                }
                // Cache this comment's pagination state in the thread pagination map.
                if (comment.latestRepliesCount > 0) {
                    // Seeds the reply thread's range from the preloaded replies, so
                    // paginateChildComments has cursors before the thread is ever fetched on its
                    // own.
                    threadPagination[comment.id] = CommentRange(
                        comment.latestReplies.first().id,
                        comment.latestReplies.last().id,
                        comment.replyCount - comment.latestRepliesCount,
                        0
                    )
                }
            }
            // Add a bottom pager when later root comments remain.
            if (getAfterCount(-1L) > 0) {
                val afterCount = getAfterCount(-1L)
                val pager = CommentPagerItem(-1L, 0, 1, afterCount)
                detailItems.add(pager)
            }
        }
    }

    /**
     * Rebuilds one root comment's reply thread from a fresh page. The parent must already be in
     * detailItems, since its index is cast to CommentItem without a check.
     */
    fun replaceChildComments(threadParentId: Long, listData: ListData<CommentData>) {
        // Position -1 resets both the first and last ids of this thread.
        updatePaginationState(-1, threadParentId, listData)

        val parentIndex = findCommentIndex(threadParentId)
        val parentComment = (detailItems[parentIndex] as CommentItem).comment
        detailItems.clearChildren(parentIndex)

        if (listData.totalCountBefore > 0)
            // Pager order among the children is top pager, replies, bottom pager, then the reply
            // box last.
            detailItems.addChild(parentIndex, CommentPagerItem(threadParentId, 1, 0, listData.totalCountBefore))
        listData.items.forEach { replyData ->
            val childReply = Comment.create(card, replyData)
            detailItems.addChild(parentIndex, CommentItem(childReply))
        }
        if (listData.totalCountAfter > 0)
            detailItems.addChild(parentIndex, CommentPagerItem(threadParentId, 1, 1, listData.totalCountAfter))

        val replyItem = CommentReplyItem(parentComment)
        detailItems.addChild(parentIndex, replyItem)
    }

    /**
     * Inserts a page of replies into a loaded thread. Action 0 places it above the current first
     * reply and any other action places it below the last reply.
     */
    fun addChildComments(
        threadFetchAction: Int,
        threadParentId: Long,
        listData: ListData<CommentData>
    ) {
        val parentIndex = findCommentIndex(threadParentId)
        // The insert position is taken before updatePaginationState runs, because that call moves
        // the first or last id this lookup depends on.
        var nextChildIndex = when (threadFetchAction) {
            // Inserting at the old first reply's child position puts the page after the top pager
            // and before that reply.
            0 -> findCommentChildIndex(getFirstCommentId(threadParentId))
            else -> {
                if (detailItems.getChildrenCount(parentIndex) > 0)
                    // One past the last reply keeps new replies above the bottom pager and the
                    // reply box. A thread with no children starts at 0.
                    findCommentChildIndex(getLastCommentId(threadParentId)) + 1
                else 0
            }
        }

        listData.items.forEach { replyData ->
            val reply = Comment.create(card, replyData)
            // Incrementing after each insert keeps the page in server order.
            detailItems.insertChild(parentIndex, nextChildIndex++, CommentItem(reply))
        }

        updatePaginationState(threadFetchAction, threadParentId, listData)

        var replyCountRemaining = when (threadFetchAction) {
            0 -> getBeforeCount(threadParentId)
            else -> getAfterCount(threadParentId)
        }
        // Updates the pager for this direction with the new remaining count, or removes it when
        // the count reaches 0.
        updatePagerCount(replyCountRemaining, threadFetchAction, threadParentId)
    }

    /**
     * Inserts a page of root comments, each with its pager and latest replies, above the first
     * root comment (action 0) or below the last one (any other action).
     */
    fun addRootComments(listData: ListData<CommentData>, fetchAction: Int) {
        val rootCommentIndex = when (fetchAction) {
            0 -> {
                // The first root comment's flat index puts new comments after the top root pager.
                findCommentIndex(getFirstCommentId(-1L))
            }
            else -> {
                // Insert after the last known root comment and its children, or at the end if
                // none is present.
                val postCommentsCount = detailItems.count { it is CommentItem }
                val lastRootIndex = findCommentIndex(getLastCommentId(-1L))
                if (postCommentsCount > 0 && lastRootIndex > -1)
                    // Skips over the last root comment's children. Example: last root at index 5
                    // with 3 children gives 9.
                    lastRootIndex + detailItems.getChildrenCount(lastRootIndex) + 1
                else
                    detailItems.size
            }
        }

        var nextIndex = rootCommentIndex

        listData.items.forEach { commentData ->
            val comment = Comment.create(card, commentData)
            // The returned index is the new comment's position and becomes the parent for its
            // children.
            val rootCommentItem = detailItems.insert(nextIndex, CommentItem(comment))
            nextIndex++
            if (comment.hasMoreReplies) {
                val moreReplies = CommentPagerItem(
                    comment.id,
                    1,
                    0,
                    comment.replyCount - comment.latestRepliesCount)
                detailItems.addChild(rootCommentItem, moreReplies)
                // nextIndex also advances for each child, because children come right after their
                // parent in flat order. A comment with a pager and 2 replies moves nextIndex by 4,
                // so the next comment lands after them.
                nextIndex++
            }
            comment.latestReplies.forEach { reply ->
                detailItems.addChild(rootCommentItem, CommentItem(reply))
                nextIndex++
            }
            if (comment.latestRepliesCount > 0) {
                // Cache this comment's pagination state in the thread pagination map.
                threadPagination[comment.id] = CommentRange(
                    comment.latestReplies.first().id,
                    comment.latestReplies.last().id,
                    comment.replyCount - comment.latestRepliesCount,
                    0
                )
            }
        }

        // Runs after the inserts because the insert position above came from the old first and
        // last ids.
        updatePaginationState(fetchAction, -1L, listData)

        var replyCountRemaining = if (fetchAction == 0)
            getBeforeCount(-1L)
        else
            getAfterCount(-1L)

        updatePagerCount(replyCountRemaining, fetchAction, -1L)
    }

    /**
     * Stores a page's cursors for one thread and creates the entry if missing. Position -1 sets
     * both ends, 0 moves only the first id, 1 moves only the last id, and any other value changes
     * only the counts.
     */
    fun updatePaginationState(
        fetchAction: Int,
        threadParentId: Long,
        listData: ListData<CommentData>
    ) {
        val pagination = threadPagination.getOrPut(threadParentId) {
            CommentRange(-1L, -1L, 0, 0)
        }
        when (fetchAction) {
            -1 -> {
                // An empty page writes the id of a blank CommentData at both ends.
                pagination.firstCommentId = listData.firstOrDefault(CommentData()).id
                pagination.lastCommentId = listData.lastOrDefault(CommentData()).id
            }
            0 -> pagination.firstCommentId = listData.firstOrDefault(CommentData()).id
            1 -> pagination.lastCommentId = listData.lastOrDefault(CommentData()).id
        }
        // Counts are always overwritten and clamped, so a negative total becomes 0.
        pagination.commentsAbove = max(0, listData.totalCountBefore)
        pagination.commentsBelow = max(0, listData.totalCountAfter)
    }

    /**
     * Matches the first pager with the same direction and parent. If none is found, nothing
     * changes.
     */
    fun updatePagerCount(
        replyCountRemaining: Int,
        fetchAction: Int,
        threadParentId: Long
    ) {
        val pagerItemIndex = detailItems.indexOfFirst {
            it is CommentPagerItem &&
            it.direction == fetchAction &&
            it.parentId == threadParentId
        }
        if (pagerItemIndex > -1) {
            if (replyCountRemaining > 0) {
                (detailItems[pagerItemIndex] as CommentPagerItem).count = replyCountRemaining
            } else {
                detailItems.removeAt(pagerItemIndex)
            }
        }
    }

    /**
     * Reloads a whole reply thread with no cursors and replaces its children through
     * replaceChildComments.
     */
    fun fetchChildComments(
        handler: SubscriptionHandler,
        parentId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (!commentsEnabled) {
            Timber.w("Child comment fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }
        Timber.d("Fetching children comments for parent thread $parentId")
        NetworkPresenter.getChildrenComments(
            handler,
            postId,
            null,
            parentId,
            null,
            null,
            { listData: ListData<CommentData> ->
                replaceChildComments(parentId, listData)
                MNCallback.safeInvoke(onSuccess)
            },
            { error -> onError.accept(error) }
        )
    }

    fun paginateRootComments(
        handler: SubscriptionHandler,
        direction: Int,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (!commentsEnabled) {
            Timber.w("Root pagination fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }
        Timber.d("Paginating [${PaginationDirection.getLogString(direction)}] Root Thread...")
        // Direction 0 sends the first loaded root id as commentId, direction 1 sends the last
        // loaded root id as beforeCommentId, and other values send neither. The same direction is
        // then passed to addRootComments as its position.
        val commentId = when (direction) {
            0 -> getFirstCommentId(-1L)
            else -> null
        }
        val beforeCommentId = when (direction) {
            1 -> getLastCommentId(-1L)
            else -> null
        }
        NetworkPresenter.getComments(
            handler,
            postId,
            null,
            commentId,
            beforeCommentId,
            { listData: ListData<CommentData> ->
                addRootComments(listData, direction)
                MNCallback.safeInvoke(onSuccess)
            },
            { error -> onError.accept(error) }
        )
    }

    fun paginateChildComments(
        handler: SubscriptionHandler,
        direction: Int,
        parentId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (!commentsEnabled) {
            Timber.w("Child pagination fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }
        Timber.d("Paginating [${PaginationDirection.getLogString(direction)}] Child Thread of Parent $parentId...")
        // The same cursor choice as for root paging, read from this parent's entry in
        // threadPagination.
        val commentId = when (direction) {
            0 -> getFirstCommentId(parentId)
            else -> null
        }
        val beforeCommentId = when (direction) {
            1 -> getLastCommentId(parentId)
            else -> null
        }
        NetworkPresenter.getChildrenComments(
            handler,
            postId,
            null,
            parentId,
            commentId,
            beforeCommentId,
            { listData: ListData<CommentData> ->
                addChildComments(direction, parentId, listData)
                MNCallback.safeInvoke(onSuccess)
            },
            { error -> onError.accept(error) }
        )
    }

    /**
     * Adds a just-posted comment at the end of its thread by wrapping it as a one-item page.
     */
    fun addReply(replyData: CommentData) {
        val listData = ListData<CommentData>()
        listData.items = listOf(replyData)
        // Passing the thread's current before count keeps commentsAbove unchanged. A zero after
        // count removes the bottom pager of that thread.
        listData.totalCountBefore = getBeforeCount(replyData.replyToId)
        listData.totalCountAfter = 0
        if (replyData.hasParent())
            addChildComments(1, replyData.replyToId, listData)
        else
            addRootComments(listData, 1)
        card.notifyCommentAdded(replyData)
        val parentIndex = findCommentIndex(replyData.replyToId)
        if (parentIndex > -1) {
            val parentComment = (detailItems[parentIndex] as CommentItem).comment
            // The parent's replyCount is raised after the insert, so pager counts worked out
            // during the insert are not affected.
            parentComment.replyCount = parentComment.replyCount + 1
        }
        // Removes the first reply item with no target comment, so the placeholder is gone once a
        // comment exists.
        val replyTemplateIndex = detailItems.indexOfFirst { it is CommentReplyItem && !it.hasTargetComment }
        if (replyTemplateIndex >= 0) {
            detailItems.removeAt(replyTemplateIndex)
        }
    }

    /**
     * Saves a draft, then refreshes the list. A new comment is inserted locally. An edited reply
     * reloads its thread, and an edited root comment reloads all comments. onSuccess receives the
     * saved id in every case.
     */
    fun commitDraft(
        handler: SubscriptionHandler,
        draft: DraftComment,
        onSuccess: MNConsumer<Long>,
        onError: MNConsumer<CommandError>
    ) {
        // Captured before committing, since the commit may change the draft's editing state.
        val isNewComment = !draft.isEditing
        // The post id is set before commit so the draft is bound to this post.
        draft.setPostId(postId)
        draft.commit(handler,
            { commentData: CommentData ->
                Timber.d("Draft Comment (${commentData.id}) ${if (isNewComment) "Posted" else "Updated"}.")
                if (isNewComment) {
                    addReply(commentData)
                    onSuccess.accept(commentData.id)
                } else if (commentData.hasParent()) {
                    fetchChildComments(handler, commentData.replyToId, { onSuccess.accept(commentData.id) }, onError)
                } else {
                    fetchComments(handler, { onSuccess.accept(commentData.id) }, onError)
                }
            },
            onError
        )
    }

    fun validateDraftMentions(
        handler: SubscriptionHandler,
        draft: DraftComment,
        onSuccess: MNAction,
        onValidate: MNConsumer<ArrayList<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d("Validating Draft At-Mentions...")
        // Only spaces tagged SolmeBex check mentioned members; any other context succeeds at
        // once.
        if (card.owningSpaceTag.isAnyType("SolmeBex")) {
            // Member ids come from mention anchors in the finalized content. If there are none, no
            // request is made.
            val memberIds = MentionUtil.findMemberIdsFromMentionAnchors(draft.finalizeContent())
            if (memberIds.isNotEmpty()) {
                NetworkPresenter.validateMemberIdsForMention(
                    handler, spaceId, memberIds,
                    { invalidMembers: ArrayList<MemberData> ->
                        if (invalidMembers.isEmpty()) {
                            MNCallback.safeInvoke(onSuccess)
                        } else {
                            // When invalid members come back, only onValidate runs and onSuccess
                            // is not called.
                            onValidate.accept(invalidMembers)
                        }
                    },
                    { error -> onError.accept(error) })
            } else {
                Timber.d("No at-mentions found. Skipping...")
                MNCallback.safeInvoke(onSuccess)
            }
        } else {
            Timber.d("Network context; no validation required. Skipping...")
            MNCallback.safeInvoke(onSuccess)
        }
    }

    fun deleteComment(
        handler: SubscriptionHandler,
        comment: Comment,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // A comment that is not in the list produces no delete request, and onSuccess still runs.
        val commentIndex = findCommentIndex(comment.id)
        if (commentIndex > -1) {
            Timber.d("Deleting Comment [${comment.id}] (Index $commentIndex)")
            card.deleteComment(handler, comment,
                {
                    // Looks the comment up again when the delete completes, since the list may
                    // have changed while the request was in flight.
                    val currentIndex = findCommentIndex(comment.id)
                    if (currentIndex > -1)
                        detailItems.removeAt(currentIndex)
                    MNCallback.safeInvoke(onSuccess)
                },
                { error -> onError.accept(error) })
        } else {
            Timber.w("Comment to delete [${comment.id}] was not found.")
            MNCallback.safeInvoke(onSuccess)
        }
    }

    /**
     * Only reply threads collapse. Removing the entry means the next load of the thread starts
     * from the default range of -1L ids and zero counts.
     */
    fun collapseThread(parentId: Long) {
        if (parentId > -1L) {
            val postIndex = findCommentIndex(parentId)
            if (postIndex > -1)
                detailItems.clearChildren(postIndex)
            threadPagination.remove(parentId)
        }
    }

    /**
     * Flat index of the first CommentItem with this id, or -1 when none matches. Root comments and
     * replies are both searched.
     */
    fun findCommentIndex(commentId: Long) =
        detailItems.indexOfFirst { it is CommentItem && it.id == commentId }

    /**
     * Turns the flat index from findCommentIndex into a position through
     * ListTree.convertToChildIndex, for use with insertChild.
     */
    fun findCommentChildIndex(commentId: Long) = detailItems.convertToChildIndex(
        findCommentIndex(commentId)
    )

    @JvmOverloads
    fun findLastCommentIndex(parentId: Long = -1L) =
        findCommentIndex(getLastCommentId(parentId))

    /**
     * These getters return -1L ids and zero counts for threads with no entry, which callers treat
     * as "nothing loaded".
     */
    fun getFirstCommentId(parentCommentId: Long) =
        threadPagination[parentCommentId]?.firstCommentId ?: -1L
    fun getLastCommentId(parentCommentId: Long) =
        threadPagination[parentCommentId]?.lastCommentId ?: -1L
    fun getBeforeCount(parentCommentId: Long) =
        threadPagination[parentCommentId]?.commentsAbove ?: 0
    fun getAfterCount(parentCommentId: Long) =
        threadPagination[parentCommentId]?.commentsBelow ?: 0

    @JvmOverloads
    fun getVisibleThreadItems(parentId: Long = -1L) =
        if (parentId > -1L)
            detailItems.getChildrenCount(findCommentIndex(parentId))
        else
            detailItems.size
}
