/*
 * DraftQuickPost holds an in-progress tip or poll (question) post on top of DraftPost, keeping the
 * original card while editing, plus attachment, crop and caption state. Companion factories build
 * a draft: blank, for a space, from another draft, for editing, or recovered from shared prefs.
 * commit uploads any pending asset first, then creates or updates the post through
 * NetworkPresenter, and on success deletes the stored draft. Drafts are stored as Gson JSON under
 * a key chosen by isQuestion(), so question and non-question drafts occupy separate slots.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.network.NetworkPresenter
import com.google.gson.Gson
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class DraftQuickPost : DraftPost<QuickPostCard>()
{
    private var questionTag: Tag = Tag.empty()
    override var originalPost: QuickPostCard = QuickPostCard.empty()
    override var postType: String = "tip"

    override val supportsMainImageAsset: Boolean get() = true
    override val supportsVideoAttachment: Boolean get() = true
    override val imageAssetStyle: String get() = "post"
    override val videoAssetStyle: String get() = "video"

    /**
     * The crop comparison applies only when an original post exists, so a brand-new draft is never
     * dirty just because it has a cropped image.
     */
    override fun isDirty() = super.isDirty() ||
            (originalPost.isNotEmpty() && originalPost.hasCroppedImage != hasCroppedImage) ||
            isCaptionsDirty

    /**
     * A resolved link counts as a change only if its URL differs from the original's; any uploaded
     * asset or pending deletion always counts.
     */
    override fun isAttachmentDirty() =
            (hasResolvedLink && originalPost.norbeRex.url != norbeRexData.url) ||
            hasUploadedAsset || deleteExistingAttachment

    /**
     * While editing, the original post decides this, so adding or removing questionTag on an
     * edited post does not change which prefs slot or mode is used.
     */
    fun isQuestion() = if (isEditing) originalPost.isQuestion() else questionTag.isNotEmpty()

    override fun attachAsset(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        fileInfo: LocalFileInfo,
    )
    {
        pendingAsset = fileInfo
        // The crop flag and ratio are set as soon as the upload starts, not when it finishes; a
        // missing ratio becomes 0f, which the setter clamps up to the configured minimum if it
        // stores it.
        uploadAsset(handler, MNAction { onSuccess.run() }, onError)

        if (fileInfo.isImage)
        {
            hasCroppedImage = true
            imageAspectRatio = fileInfo.imageAspectRatio ?: 0f
        }
    }

    /**
     * -1f marks "no ratio set"; reset and edit write this backing field directly to get past the
     * setter's guard.
     */
    private var imageAspectRatioValue = -1f
    var imageAspectRatio: Float
        get() = imageAspectRatioValue
        set(value) {
            // Writes are ignored when there is no image or pending image; otherwise the value is
            // clamped, e.g. with bounds 0.5 and 2.0 a value of 3.0 stores 2.0.
            if (hasAnyImage || hasPendingImageAsset)
            {
                imageAspectRatioValue = MathUtil.clamp(value,
                    AppConfig.minimumImageCroppingAspectRatio,
                    AppConfig.maximumImageCroppingAspectRatio)

                Timber.d("Set aspect ratio for image '$value' -> '$imageAspectRatioValue'")
            }
        }

    var hasCroppedImage = false
    /** Whether captions show on the attached video. */
    @set:JvmName("assignCaptionsEnabled")
    var captionsEnabled = false
        set(value) {
            // Recomputing isDirty here pushes caption toggles to observers of the dirty flow
            // immediately; Java callers reach this setter as assignCaptionsEnabled.
            field = value
            _isDirtyFlow.value = isDirty()
        }

    /**
     * An image is used as background only without a video and when it was not cropped.
     */
    val hasBackgroundImage get() = !hasAnyVideo && hasAnyImage && !hasCroppedImage

    /**
     * At most two tags, owning space first, then the question tag; empty tags are left out.
     */
    override val tagsList: List<Tag>
        get() = listOfNotNull(
            if (owningSpaceTag.isNotEmpty()) owningSpaceTag else null,
            if (questionTag.isNotEmpty()) questionTag else null
        )

    override fun commit(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    )
    {
        // The analytics event fires on every commit attempt, before upload or save, whether or not
        // they succeed.
        LegacyAnalytics.sendGAEvent("user_content_interaction", "create_tip", null)

        // The stored draft is deleted before the caller sees the result, using the slot chosen by
        // isQuestion() at that moment.
        val successConsumer = MNConsumer<PostData> { postData ->
            deleteDraftQuickPost(isQuestion())
            onSuccess.accept(postData)
        }
        val savePost = Runnable { save(handler, successConsumer, onError) }

        Timber.d("Executing Draft Pre-Commit Operations...")
        // Saving runs only from the upload's success callback, so a failed upload forwards its
        // error and nothing is posted.
        if (hasPendingAsset)
        {
            uploadAsset(handler, MNAction { savePost.run() }, MNConsumer<CommandError> { commandError -> onError.accept(commandError) })
        }
        else
        {
            Timber.d("No pre-commit operations needed.")
            savePost.run()
        }
    }

    override fun addTag(tag: Tag)
    {
        super.addTag(tag)

        // Every tag goes to the base class, but only a non-empty tag of type "Question" also
        // becomes questionTag.
        if (tag.isNotEmpty() && tag.isType("Question"))
        {
            questionTag = tag
        }
    }

    fun setupQuestion()
    {
        postType = "poll"
        addTag(Tag.createQuestion())
    }

    fun removeQuestionTag()
    {
        // Only the field is cleared; postType is left unchanged.
        questionTag = Tag.empty()
    }

    override fun restoreOriginalTags()
    {
        super.restoreOriginalTags()

        // Post type follows the restored tags: "poll" if the original had a question tag,
        // otherwise "tip".
        if (originalPost.questionTag.isNotEmpty())
        {
            addTag(originalPost.questionTag)
            postType = "poll"
        }
        else
        {
            removeQuestionTag()
            postType = "tip"
        }
    }

    override val existingImage get() = originalPost.mainImageAsAsset
    override val hasExistingImage: Boolean get() = originalPost.hasMainImage

    override val existingVideo get() = originalPost.videoAsAsset
    override val hasExistingVideo: Boolean get() = originalPost.hasVideoAttachment

    override val existingLink get() = originalPost.norbeRex
    override val hasExistingLink: Boolean get() = originalPost.hasNorbeRex

    override val existingFile get() = originalPost.files.firstOrElse(AssetData())
    override val hasExistingFile: Boolean get() = originalPost.files.isNotEmpty()

    fun reset()
    {
        isEditing = false
        content = String.empty()
        mentions = MentionsEditable(String.empty())
        postType = "tip"
        removeOwningSpaceTag()
        removeQuestionTag()
        removeQuestionTag()
        notifyAllMembers = false
        originalPost = QuickPostCard.empty()
        resetAttachment()
        // Written to the backing field because attachments were just reset and the setter would
        // ignore the write.
        imageAspectRatioValue = -1f
    }

    fun saveToSharedPrefs()
    {
        // Clean drafts are never stored; serialization of the whole object runs on AsyncExecutor.
        if (isDirty())
        {
            AsyncExecutor.execute(MBApplication.mainActivity) {
                SharedPrefUtil.save(
                    SharedPrefsConfig.getDraftPostKey(isQuestion()),
                    Gson().toJson(this)
                )
            }
        }
    }

    /** Keeps the draft in shared prefs so it can be recovered later. */
    fun saveForLater() = saveToSharedPrefs()

    /** Drops the stored draft and clears this one; an edited post keeps its original. */
    fun discard()
    {
        // The slot is chosen before reset, which clears questionTag and isEditing and would
        // otherwise make isQuestion() return false.
        deleteDraftQuickPost(isQuestion())
        reset()
    }

    @JvmName("applyPostType")
    fun setPostType(type: String)
    {
        postType = type
    }

    private fun initLinks()
    {
        // Check all of the found urls to set the pending link if there's an associated link, and to set the url tracking state
        val foundUrls = UrlUtil.findUrlsInString(HtmlUtil.stripHtml(content))

        // pendingLink is the first URL in the text found inside the existing link's URL, or empty;
        // e.g. URLs a and b where the existing link contains b give pendingLink b and tracking map
        // {a: true, b: false}.
        pendingLink = foundUrls.find { existingLink.url.contains(it) }.orEmpty()
        foundUrls.forEach { urlTrackingMap[it] = pendingLink != it }
    }

    /** Creates the post, or updates it while editing. */
    private fun save(handler: SubscriptionHandler, onSuccess: MNConsumer<PostData>, onError: MNConsumer<CommandError>)
    {
        // isEditing selects updating the existing post versus creating a new one.
        if (isEditing) NetworkPresenter.updatePost(handler, this, onSuccess, onError)
        else NetworkPresenter.post(handler, this, onSuccess, onError)
    }

    companion object
    {
        @JvmStatic
        @JvmOverloads
        fun deleteDraftQuickPost(isQuestion: Boolean = false)
        {
            // Removal runs asynchronously, so the stored draft may still be readable right after
            // this returns.
            AsyncExecutor.execute(MBApplication.mainActivity) {
                SharedPrefUtil.remove(SharedPrefsConfig.getDraftPostKey(isQuestion))
            }
        }

        @JvmStatic
        fun deleteAllDraftQuickPosts()
        {
            deleteDraftQuickPost(true)
            deleteDraftQuickPost(false)
        }

        fun recoverFromSharedPrefs(isQuestion: Boolean = false): DraftQuickPost?
        {
            val key = SharedPrefsConfig.getDraftPostKey(isQuestion)
            var draftQuickPost: DraftQuickPost? = null
            val json = SharedPrefUtil.getString(key)

            // A missing or blank entry returns null without touching storage.
            if (json.isNotBlank())
            {
                val recoveredDraft = JsonConverter.deserializeDraftQuickPost(json)
                // Entries that fail to parse or hold a clean draft are deleted and null is
                // returned.
                if (recoveredDraft != null && recoveredDraft.isDirty())
                {
                    // The stored text is passed back through updateContent, so whatever that
                    // method derives from content is applied to the recovered draft too.
                    recoveredDraft.updateContent(recoveredDraft.content)
                    draftQuickPost = recoveredDraft
                }
                else
                {
                    deleteDraftQuickPost(isQuestion)
                }
            }

            return draftQuickPost
        }

        @JvmStatic
        fun edit(originalPost: QuickPostCard) = DraftQuickPost().apply {
            // The ratio goes straight to the backing field, skipping the image check and clamping.
            // originalPost must be set before initLinks, which reads existingLink from it.
            hasCroppedImage = originalPost.hasCroppedImage
            imageAspectRatioValue = originalPost.post.mainImageAspectRatio
            this.originalPost = originalPost
            updateContent(originalPost.postText)
            initLinks()
            updateTags(originalPost.tags)
            isEditing = true
            // Set last so the setter's dirty recomputation sees the fully populated draft.
            captionsEnabled = (originalPost.postAttachment as? VideoAttachment)?.isCaptionsEnabled == true
        }

        /**
         * Creates a [DraftQuickPost] for the specified [OwnableSpace]
         *
         * @param space [OwnableSpace] - The space to generate the DraftQuickPost for
         */
        @JvmStatic
        fun createForSpace(space: OwnableSpace) = createForSpace(Tag.from(space))

        /**
         * Creates a [DraftQuickPost] for the specified [Tag] owner.
         *
         * @param space [Tag] - The space to generate the DraftQuickPost for
         */
        @JvmStatic
        fun createForSpace(space: Tag): DraftQuickPost
        {
            Timber.d("Creating a new Draft Post for the Space: '${space.name}'")
            return DraftQuickPost().apply {
                // SolmeBex tags are changed in place into read-only placeholders before being
                // attached. This also affects the caller's Tag object.
                if (space.isType("SolmeBex"))
                {
                    space.markAsSpacePlaceholder()
                    space.markAsReadOnly()
                }

                addTag(space)
            }
        }

        /**
         * Creates a [DraftQuickPost] from the content and owning space of the specified [DraftPost].
         *
         * @param draftPost [DraftPost] - The Draft used to generate the DraftQuickPost.
         */
        @JvmStatic
        fun create(draftPost: DraftPost<out PostCard>, postType: String) = create().apply {
            // Text longer than the question limit is dropped, leaving the new draft empty; the
            // owning space is always carried over.
            if (draftPost.content.length <= AppConfig.maximumQuestionPostLength)
            {
                content = draftPost.content
            }
            owningSpaceTag = draftPost.owningSpaceTag

            // Any type other than "poll" yields a tip draft with no question tag.
            if (postType == "poll") { setupQuestion() } else { removeQuestionTag() }
        }

        @JvmStatic
        fun create(): DraftQuickPost
        {
            Timber.d("Creating a new Draft Post")
            // A fresh draft starts as a "tip" with an empty original post and no aspect ratio.
            val draftPost = DraftQuickPost()

            return draftPost
        }
    }
}
