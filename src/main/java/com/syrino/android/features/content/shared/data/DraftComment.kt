package com.syrino.android.features.content.shared.data

import app.comments.DraftCommentUpdateConsumer
import app.comments.DraftPostFlowConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * The comment being composed on a post detail screen: a new root comment, a reply to [replyTo], or
 * an edit of [original]. One draft at a time lives in [DraftRepository] under [draftRepositoryKey].
 */
class DraftComment private constructor(
    private var postId: Long,
    private val original: Comment? = null,
    private val replyTo: Comment? = null,
) : BaseDraft()
{
    val originalId: Long get() = original?.id ?: -1L
    val isReply: Boolean get() = replyTo != null
    val replyingToName: String get() = replyTo?.creator?.fullName.orEmpty()

    override val supportsMainImageAsset: Boolean get() = true
    override val supportsVideoAttachment: Boolean get() = false
    override val imageAssetStyle: String get() = "comment"
    override val videoAssetStyle: String get() = "video"

    private val originalAsset: AssetData get() = original?.data?.asset ?: AssetData()
    override val existingImage: AssetData get() = originalAsset
    override val hasExistingImage: Boolean get() = originalAsset.isNotEmpty() && originalAsset.isImage
    override val existingFile: AssetData get() = originalAsset
    override val hasExistingFile: Boolean get() = originalAsset.isNotEmpty() && !originalAsset.isImage
    override val existingLink: NorbeRexData get() = original?.data?.norbeRex ?: NorbeRexData()
    override val hasExistingLink: Boolean get() = existingLink.isNotEmpty()
    override val existingVideo: VideoAssetData get() = VideoAssetData()
    override val hasExistingVideo: Boolean get() = false

    override fun isDirty(): Boolean =
        if (isEditing) content != original?.text || isAttachmentDirty()
        else content.isNotBlank() || hasNewAttachment || hasPendingAsset

    fun setPostId(postId: Long)
    {
        this.postId = postId
    }

    /** Uploads a pending asset first; a failed upload still sends the text when there is some. */
    fun commit(handler: SubscriptionHandler, onSuccess: MNConsumer<CommentData>, onError: MNConsumer<CommandError>)
    {
        val save = MNAction { save(handler, onSuccess, onError) }
        if (hasPendingAsset)
            uploadAsset(handler, save, DraftPostFlowConsumer<CommandError>(this, hasPendingImageAsset, save, onError))
        else
            save.run()
    }

    private fun save(handler: SubscriptionHandler, onSuccess: MNConsumer<CommentData>, onError: MNConsumer<CommandError>)
    {
        val keepExisting = hasExistingAttachment && !deleteExistingAttachment
        val body = CommentBody(
            text = finalizeContent(),
            assetId = if (hasUploadedImageAsset || hasUploadedFileAsset) newAsset.id
                      else if (keepExisting && originalAsset.isNotEmpty()) originalAsset.id else null,
            link = if (hasResolvedLink) newLink.url else if (keepExisting && hasExistingLink) existingLink.url else null,
        )
        val replyToId = replyTo?.id ?: original?.data?.takeIf { it.hasParent() }?.replyToId
        when
        {
            isEditing -> NetworkPresenter.updateComment(handler, postId, originalId, replyToId, body,
                DraftCommentUpdateConsumer(this, onSuccess, 0), onError)
            replyToId != null -> NetworkPresenter.postChildComment(handler, postId, replyToId, body,
                { DraftCommentUpdateConsumer(this, onSuccess, 1).accept(it!!) }, { onError.accept(it!!) })
            else -> NetworkPresenter.postComment(handler, postId, body,
                { DraftCommentUpdateConsumer(this, onSuccess, 2).accept(it!!) }, { onError.accept(it!!) })
        }
    }

    /** The server saved the comment: this draft is done, so the screen starts from a fresh one. */
    fun onCommentReady(data: CommentData, onSuccess: MNConsumer<CommentData>)
    {
        if (current() === this) clear()
        onSuccess.accept(data)
    }

    companion object
    {
        @get:JvmName("draftRepositoryKeyValue")
        val draftRepositoryKey: String = "draft_comment"

        @JvmStatic
        fun getDraftRepositoryKey(): String = draftRepositoryKey

        @JvmStatic
        fun current(): DraftComment =
            DraftRepository[draftRepositoryKey] as? DraftComment ?: store(DraftComment(-1L))

        @JvmStatic
        fun create(postId: Long): DraftComment = store(DraftComment(postId))

        @JvmStatic
        fun createReply(postId: Long, target: Comment?): DraftComment = store(DraftComment(postId, replyTo = target))

        /** Edits [target]; [parent] is the thread it sits in, when it is a reply. */
        @JvmStatic
        fun edit(postId: Long, parent: Comment?, target: Comment): DraftComment =
            store(DraftComment(postId, original = target, replyTo = null).apply {
                updateContent(target.text)
                isEditing = true
                Timber.d("Editing Comment [${target.id}] in thread ${parent?.id ?: -1L}")
            })

        /** Drops the draft, keeping the post it was for. */
        @JvmStatic
        fun clear()
        {
            store(DraftComment(current().postId))
        }

        private fun store(draft: DraftComment): DraftComment = draft.also { DraftRepository[draftRepositoryKey] = it }
    }
}
