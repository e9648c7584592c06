package com.syrino.android.features.content.composer.component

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
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.models.PostCard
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
}
