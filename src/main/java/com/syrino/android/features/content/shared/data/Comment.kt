package com.syrino.android.features.content.shared.data

import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getAttributionTitleWithFallback
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable

/** A comment on the post of [card], read from its [CommentData]. */
class Comment private constructor(val card: PostCard, val data: CommentData) : Serializable
{
    val id: Long get() = data.id
    val postId: Long get() = data.postId
    /** The comment this one replies to, or -1 for a root comment. */
    val parentId: Long get() = if (data.hasParent()) data.replyToId else -1L
    val isParent: Boolean get() = !hasParent()
    val depth: Int get() = if (hasParent()) 1 else 0
    val text: String get() = data.text
    val hasText: Boolean get() = data.text.isNotBlank()
    val updatedAt: String get() = data.updatedAt
    val creator: MemberData get() = data.user
    val creatorSegmentText: MNString get() = creator.getAttributionTitleWithFallback(card.owningSpaceId)
    val isUserComment: Boolean get() = creator.id == User.current().id
    val isOriginalPoster: Boolean get() = creator.id == card.creator.id
    val shareLink: String get() = card.shareLink
    val cheerCount: Int get() = data.cheerCount
    var replyCount: Int
        get() = data.replyCount
        set(value) { data.replyCount = value }
    val hasUserCheered: Boolean get() = User.current().hasCheeredComment(id)
    val hasUserReplied: Boolean get() = User.current().hasRepliedToComment(id)

    /** The data carries no inline replies; all replies are fetched page by page. */
    val latestReplies: List<Comment> = emptyList()
    val latestRepliesCount: Int get() = latestReplies.size
    val hasMoreReplies: Boolean get() = replyCount > latestRepliesCount

    val files: List<AssetData> get() = if (data.asset.isNotEmpty() && !data.asset.isImage) listOf(data.asset) else emptyList()
    val fullSizeImageUrl: String get() = if (data.asset.isImage) data.asset.assetUrl else data.imageUrl
    val hasAttachment: Boolean get() = data.asset.isNotEmpty() || data.imageUrl.isNotBlank() || data.norbeRex.isNotEmpty()

    /** A video attached to the comment is processing until its asset reports "ready". */
    @get:JvmName("isVideoProcessingValue")
    val isVideoProcessing: Boolean get() = data.asset.contentType.startsWith("video") && data.asset.status != "ready"
    /** Transcoding is expected to take as long again as the time since the last update. */
    val predictedCompletionTime: String get() = data.updatedAt

    fun isVideoProcessing(): Boolean = isVideoProcessing

    fun hasParent(): Boolean = data.hasParent()

    fun getCreatedAtRelative(context: Context): String = TimeWizard.formatRelative(data.createdAt, context = context)

    fun toAttachment(): BaseAttachment = when
    {
        data.asset.isNotEmpty() && data.asset.isImage -> ImageAttachment.create(data.asset)
        files.isNotEmpty() -> FileAttachment.create(this)
        data.imageUrl.isNotBlank() -> ImageAttachment.create(AssetData.createForDownload(data.imageUrl))
        data.norbeRex.isNotEmpty() -> data.norbeRex.toAttachment()
        else -> EmptyAttachment()
    }

    /** Cheers or un-cheers the comment locally first, and reverts when the server refuses. */
    fun toggleCheer(handler: SubscriptionHandler, onComplete: MNAction)
    {
        val hadCheered = hasUserCheered
        applyCheer(!hadCheered)
        val revert = { _: Any? -> applyCheer(hadCheered); MNCallback.safeInvoke(onComplete) }
        if (hadCheered)
        {
            Timber.d("Clearing Comment Cheer [$id]...")
            NetworkPresenter.unCheerComment(handler, postId, id, { MNCallback.safeInvoke(onComplete) }, { revert(it) })
        }
        else
        {
            Timber.d("Adding Comment Cheer [$id]...")
            NetworkPresenter.cheerComment(handler, postId, id, { MNCallback.safeInvoke(onComplete) }, { revert(it) })
        }
    }

    private fun applyCheer(add: Boolean)
    {
        User.current().toggleCommentCheer(id, add)
        data.cheerCount += if (add) 1 else -1
    }

    companion object
    {
        @JvmStatic
        fun create(card: PostCard, data: CommentData): Comment = Comment(card, data)

        @JvmStatic
        fun empty(): Comment = Comment(PostCard.empty(), CommentData())
    }
}
