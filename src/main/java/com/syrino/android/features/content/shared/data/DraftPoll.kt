/*
 * Holds the in-progress state of a poll post, either new (built by the create factories) or an
 * edit of an existing PollCard (built by edit). Factories set pollType before recomputing
 * areAnswersPublic and choosing the choices, because both depend on pollType. A "list" poll starts
 * with two blank choices and any other type with none. Polls take no attachments: every
 * existing-asset flag is false and attachAsset always reports an error. commit sends the draft to
 * updatePost when editing and to post otherwise.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class DraftPoll private constructor() : DraftPost<PollCard>()
{
    var pollType: String = ""
    var tag: Tag = Tag.createPoll()
    /**
     * At construction pollType is still "", so shouldShowPublicResponses yields false and the
     * network is not queried; the factories assign this again once pollType is set.
     */
    var areAnswersPublic: Boolean = shouldShowPublicResponses

    override var postType: String = "poll"
    override var originalPost: PollCard = PollCard.empty()
    /**
     * Starts with two blank choices; each id is that choice's hashCode() as a string.
     */
    var choicesList: MutableList<ChoiceData> = (0 until 2)
        .map {
            ChoiceData()
                .also { choice ->
                    choice.id = choice.hashCode().toString()
                }
        }.toMutableList()
    override val hasExistingImage: Boolean
        get() = false
    override val hasExistingVideo: Boolean
        get() = false
    override val hasExistingLink: Boolean
        get() = false
    override val hasExistingFile: Boolean
        get() = false

    override val existingImage: AssetData
        get() = AssetData()

    override val existingVideo: VideoAssetData
        get() = VideoAssetData()

    override val existingLink: NorbeRexData
        get() = NorbeRexData()

    override val existingFile: AssetData
        get() = AssetData()

    /**
     * Owning space tag first, when present, then the poll tag, so the list holds one or two tags.
     */
    override val tagsList: List<Tag>
        get() = listOfNotNull(
             if (owningSpaceTag.isNotEmpty()) owningSpaceTag else null,
             tag
        )

    override val supportsMainImageAsset: Boolean
        get() = false
    override val supportsVideoAttachment: Boolean
        get() = false
    override val imageAssetStyle: String
        get() = "post"
    override val videoAssetStyle: String
        get() = ""

    companion object
    {
        @JvmStatic
        fun create(
            draftPost: DraftPost<out PostCard>,
            type: String
        ): DraftPoll
        {
            return DraftPoll().apply {
                // Content longer than the question limit is dropped, leaving the new poll's
                // content at its default rather than cut short.
                if (draftPost.content.length <= AppConfig.maximumQuestionPostLength) {
                    this.content = draftPost.content
                }
                owningSpaceTag = draftPost.owningSpaceTag
                postType = "poll"
                pollType = type
                areAnswersPublic = shouldShowPublicResponses
                // Only "list" polls get the two blank starter choices; every other type ends with
                // an empty choices list.
                if (type == "list")
                    setupChoices()
                else
                    clearChoices()
            }
        }

        @JvmStatic
        fun createForSpace(
            space: SolmeBex,
            type: String
        ): DraftPoll
        {
            // Converts the space to a Tag and uses the Tag overload, so both entry points build
            // the same poll.
            return createForSpace(Tag.from(space), type)
        }

        @JvmStatic
        fun edit(originalPost: PollCard): DraftPoll
        {
            return DraftPoll().apply {
                this.originalPost = originalPost
                pollType = originalPost.pollType
                // Takes a mutable copy of the original's choices, so later edits to choicesList
                // stay out of that raw list.
                choicesList = originalPost.choices.rawDataList.toMutableList()
                updateContent(originalPost.postText)
                // Each tag goes through addTag, which sets owningSpaceTag only for ownable space
                // tags.
                updateTags(originalPost.tags)
                isEditing = true
            }
        }

        @JvmStatic
        fun createForSpace(
            space: Tag,
            type: String
        ): DraftPoll
        {
            return DraftPoll().apply {
                owningSpaceTag = space
                postType = "poll"
                pollType = type
                areAnswersPublic = shouldShowPublicResponses
                if (pollType == "list")
                    setupChoices()
                else
                    clearChoices()
            }
        }
    }

    /**
     * True only for "list" polls on a network with the public-answers flag on; for any other type
     * the flag is never checked.
     */
    val shouldShowPublicResponses: Boolean
        get()
        {
            return pollType == "list" &&
                Network.current().isFeatureFlagEnabled(FeatureFlag.PUBLIC_ANSWERS_MULTIPLE_CHOICE)
        }

    override fun isDirty(): Boolean
    {
        // Choices are not compared while editing; only text and attachments count.
        return if (isEditing) {
            (content != originalPost.postText) || isAttachmentDirty()
        } else {
            // A new poll is not dirty while any of its choices is still blank
            val hasEmptyChoices = choicesList.isNotNull() && choicesList.isNotEmpty() &&
                choicesList.any { it.text.isBlank() }
            // Example: content "Which?" with choices "A" and "" is not dirty; with "A" and "B" it
            // is. A poll with an empty choices list counts as dirty once content is non-blank.
            if (content.isBlank() && !isAttachmentDirty()) {
                return false
            }
            if (hasEmptyChoices) {
                return false
            }
            return true
        }
    }

    override fun commit(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    )
    {
        // Wraps onSuccess in a new consumer so the same one can go to either network call.
        val consumer = MNConsumer<PostData> { postData ->
            onSuccess.accept(postData)
        }
        if (isEditing) {
            NetworkPresenter.updatePost(handler, this, consumer, onError)
        } else {
            NetworkPresenter.post(handler, this, consumer, onError)
        }
    }

    override fun attachAsset(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        fileInfo: LocalFileInfo
    )
    {
        Timber.d("Assets are not supported in DraftPolls!")
        // Always fails; onSuccess is never called.
        onError.accept(CommandError.genericError())
    }

    override fun restoreOriginalTags()
    {
        super.restoreOriginalTags()
        // The base restore only touches the owning space tag, so postType is set back to "poll"
        // here as well.
        postType = "poll"
    }

    fun setupChoices()
    {
        // Replaces the list with a new one of two blank choices and never mutates the old list.
        choicesList = (0 until 2)
            .map {
                ChoiceData()
                    .also { choice ->
                        choice.id = choice.hashCode().toString()
                    }
            }.toMutableList()
    }

    fun clearChoices()
    {
        // Empties the current list object in place, so any other holder of that reference also
        // sees it empty.
        choicesList.clear()
    }
}
