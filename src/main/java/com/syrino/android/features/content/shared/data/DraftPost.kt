/*
 * Abstract base for post drafts that tracks the owning space, mentions and whether the draft
 * differs from its starting point. Subclasses supply the original card, post type, tags, commit
 * and attachment handling. Tags flow through addTag, which keeps only an ownable space tag as the
 * owner. Before saving an edit, handlePostMoved compares the original and target spaces and asks
 * the user to confirm a move. validateMention checks mentioned members against the owning space on
 * the server.
 */
package com.syrino.android.features.content.shared.data

import androidx.annotation.CallSuper
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogHelper

abstract class DraftPost<T : PostCard>() : BaseDraft()
{
    abstract var originalPost: T

    var owningSpaceTag: Tag = Tag.empty()

    var mentions = MentionsEditable(String.empty())
    var notifyAllMembers: Boolean = false
    var hasAddedQuestionMark: Boolean = false
    abstract var postType: String
    abstract val tagsList: List<Tag>

    val hasOwningSpaceTag: Boolean
        get() = owningSpaceTag.isNotEmpty()

    /**
     * Gives a usable tag even when the draft has no space, for callers that must always tag the
     * post.
     */
    val owningSpaceTagWithFallback: Tag
        get() = if (hasOwningSpaceTag) owningSpaceTag else Tag.create()

    abstract fun commit(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    )

    abstract fun attachAsset(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        fileInfo: LocalFileInfo
    )

    fun handlePostMoved(
        onSuccess: MNAction,
        onError: MNAction
    )
    {
        // An empty space tag stands for the current network, so a post with no space and one in
        // the network itself compare equal.
        val originalSpaceId = if (originalPost.owningSpaceTag.isEmpty()) {
            Network.current().id
        } else {
            originalPost.owningSpaceTag.id
        }
        val targetSpaceId = if (owningSpaceTag.isEmpty()) {
            Network.current().id
        } else {
            owningSpaceTag.id
        }
        // Example: the original is in space A and the draft now targets the bare network, so the
        // ids differ and the dialog's answer picks onSuccess or onError; new posts always go
        // straight to onSuccess.
        if (isEditing && originalSpaceId != targetSpaceId) {
            DialogHelper.showPostMoveSpaceConfirmDialog(
                originalPost.owningSpaceTag.toSpaceType(),
                owningSpaceTag.toSpaceType(),
                owningSpaceTag.name,
                { confirmed ->
                    if (confirmed) onSuccess.run() else onError.run()
                }
            )
        } else {
            onSuccess.run()
        }
    }

    override fun isDirty(): Boolean
    {
        return if (isEditing) {
            // When editing, dirty means the text changed or the attachment changed; when new, it
            // means non-blank text or an attachment.
            content != originalPost.postText || isAttachmentDirty()
        } else {
            (content.isNotBlank() || isAttachmentDirty())
        }
    }

    /** The card this draft shows as: the edited post, or for a new post one tagged with its space. */
    fun toPostCard(): PostCard =
        if (isEditing) originalPost
        else PostCard.create(PostData().apply { tags.add(owningSpaceTagWithFallback.tagData) })

    fun refreshDirtyState()
    {
        // Pushes the current isDirty() result into the flow; observers see no change until this is
        // called.
        _isDirtyFlow.value = isDirty()
    }

    fun removeOwningSpaceTag()
    {
        owningSpaceTag = Tag.empty()
    }

    @CallSuper
    open fun addTag(tag: Tag)
    {
        // Empty tags are ignored; among the rest, only ownable space tags replace the owner, and
        // any other tag leaves it unchanged here.
        if (tag.isEmpty()) return
        if (tag.isNotEmpty() && tag.isOwnableSpaceType) {
            owningSpaceTag = tag
        }
    }

    @CallSuper
    open fun restoreOriginalTags()
    {
        // Puts back the original owner, or clears the owner when the original had none.
        if (originalPost.owningSpaceTag.isNotEmpty()) {
            addTag(originalPost.owningSpaceTag)
        } else {
            removeOwningSpaceTag()
        }
    }

    fun updateTags(tags: List<Tag>)
    {
        // Tags are applied in order, so the last ownable space tag in the list becomes the owner.
        tags.forEach { tag ->
            this.addTag(tag)
        }
    }

    fun validateMention(
        handler: SubscriptionHandler,
        mentionsText: MentionsEditable,
        onSuccess: MNConsumer<ArrayList<com.syrino.android.data.json.MemberData>>,
        onError: MNConsumer<CommandError>
    )
    {
        // Checks the mentionsText argument, not the mentions field; without an owning space it
        // succeeds at once with an empty list and makes no network call.
        if (owningSpaceTag.isNotEmpty())
        {
            val spaceId = owningSpaceTag.id
            val mentions = MentionUtil.getMentionMemberIdsFromMentionsText(mentionsText)

            NetworkPresenter.validateMemberIdsForMention(
                handler,
                spaceId,
                mentions,
                { onSuccess.accept(it) },
                { onError.accept(it) }
            )
        }
        else
        {
            onSuccess.accept(ArrayList())
        }
    }

}
