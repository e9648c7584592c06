package com.syrino.android.features.content.composer.component

import com.linkedin.android.spyglass.tokenization.QueryToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ComposerComponentModel : BaseComponentModel<ComposerComponentModel>() {
    var hashtagsToggled = false

    var onSetBgImage: MNConsumer<AssetData>? = null
    var onRemoveBgImage: MNAction? = null
    var onTextEdited: MNAction? = null
    var onToggleMentions: MNConsumer<Boolean>? = null
    var onToggleHashtags: MNConsumer<Boolean>? = null
    var isShowingToolbarMenu: MNResult<Boolean>? = null

    var onUploadProgress: MNConsumer<Int> = RxUtil.getEmptyConsumer()
    var onTextSelectionAction: MNBiConsumer<Int, Int>? = null

    var onPollChanged: MNAction? = null
    var onQueryTokenReceived: MNConsumer<QueryToken>? = null
    /** Told which mention in the text was tapped. */
    var onMentionClicked: MNConsumer<Any?>? = null
    var onReplaceThumbnail: MNConsumer<VideoAttachmentComponent>? = null
    var onVideoCaptionsEnabled: MNConsumer<Boolean>? = null
    /** Off while a suggestion list is open, so text formatting waits until it closes. */
    var shouldAllowFormatting = true
    /** The last suggestion or option picked, until the composer has applied it. */
    var pickedSuggestion: Any? = null
        private set
    var pickedOption: String? = null
        private set

    var supportAtMentions = true
    var draftRepositoryKey = String.empty()
    var contrastStyle = ContrastStyle.LIGHT

    /**
     * Zero or a negative configured limit means no limit applies.
     */
    val hasInputLimit get() = inputLimit > 0
    val supportHashtags get() = Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAGS)
    /**
     * Only poll drafts show the limit to the user, though other posts still have one.
     */
    val showInputLimit get() = hasInputLimit && draftPost is DraftPoll

    // Falls back to a fresh quick post when the repository holds no post draft under the key
    val draftPost: DraftPost<out PostCard>
        get() {
            return DraftRepository.get(draftRepositoryKey) as? DraftPost<out PostCard> ?: DraftQuickPost.create()
        }

    /**
     * Polls are capped at the question length; every other post type uses the general text limit.
     */
    val inputLimit: Int
        get() {
            return if (draftPost.postType == "poll") {
                AppConfig.maximumQuestionPostLength
            } else {
                AppConfig.maximumPostTextLength
            }
        }

    /**
     * Decides which suggestion list the current query token belongs to.
     */
    fun isQueryTokenHashtag(): Boolean {
        return draftPost.suggestionsQuery.tokenString.startsWith("#")
    }

    fun isQueryTokenAtMention(): Boolean {
        return draftPost.suggestionsQuery.tokenString.startsWith("@")
    }

    fun attachAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>, fileInfo: LocalFileInfo) {
        // Resets progress to zero before reporting success, so the next upload starts from an
        // empty bar.
        val callback = MNAction {
            onUploadProgress.accept(0)
            onSuccess.run()
        }
        // Registers the progress listener before the upload starts so early progress is not
        // missed.
        draftPost.addUploadProgressListener { onUploadProgress.accept(it) }
        draftPost.attachAsset(handler, callback, onError, fileInfo)
    }

    /** The draft's text; setting it replaces the composer's text with it. */
    var composerText: String
        get() = draftPost.content
        set(value) {
            draftPost.updateContent(value)
            markPropertyChanged(PROPERTY_COMPOSER_TEXT)
        }

    /** The editor's text goes into the draft. */
    fun setText(text: String) = draftPost.updateContent(text)

    fun getPlainText(): String = draftPost.content

    /** The picked member is put into the composer's text in place of the typed query. */
    fun mentionOptionPicked(mention: MemberMention) {
        pickedSuggestion = mention
        markPropertyChanged(PROPERTY_SUGGESTION_PICKED)
    }

    /** The picked hashtag is put into the composer's text in place of the typed query. */
    fun hashtagOptionPicked(hashtag: HashtagData) {
        pickedSuggestion = hashtag
        markPropertyChanged(PROPERTY_SUGGESTION_PICKED)
    }

    /** A text enhancement type picked in the toolbar's menu, for the composer to apply. */
    fun optionMenuOptionPicked(type: String) {
        pickedOption = type
        markPropertyChanged(PROPERTY_OPTION_PICKED)
    }

    fun removeAttachment() = markPropertyChanged(PROPERTY_REMOVE_ATTACHMENT)

    /**
     * Any asset change on the draft marks this model dirty so the view repopulates.
     */
    fun setAssetStatusCallback() {
        draftPost.onAssetChanged = MNAction {
            markDirty()
        }
    }

    /**
     * Replaces the callback with a no-op instead of null, so the draft can still invoke it safely.
     */
    fun clearAssetStatusCallback() {
        draftPost.onAssetChanged = RxUtil.getEmptyAction()
    }

    companion object {
        const val PROPERTY_COMPOSER_TEXT = "composer_text"
        const val PROPERTY_SUGGESTION_PICKED = "suggestion_picked"
        const val PROPERTY_OPTION_PICKED = "option_picked"
        const val PROPERTY_REMOVE_ATTACHMENT = "remove_attachment"
    }
}
