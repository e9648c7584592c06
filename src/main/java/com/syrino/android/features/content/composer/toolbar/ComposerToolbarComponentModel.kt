package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.data.json.ObbeRiaTypeData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.obberia.data.ObbeRiaTypes
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.utils.DialogUtil

/**
 * The composer toolbar's state: which attachment buttons show, which suggestion list or menu is
 * open, and the handlers for what the toolbar picks. The draft is read from [DraftRepository]
 * under [draftRepositoryKey], like the composer's own.
 */
class ComposerToolbarComponentModel : BaseComponentModel<ComposerToolbarComponentModel>()
{
    var draftRepositoryKey = String.empty()
    val draftPost: DraftPost<out PostCard>
        get() = DraftRepository.get(draftRepositoryKey) as? DraftPost<out PostCard> ?: DraftQuickPost.create()

    // Attachments
    var isAttachmentButtonsEnabled = true
    var videoPostEnabled = false
    val isVideoPostEnabled get() = videoPostEnabled
    var supportGifAttachments: Boolean = AppSession.currentNetwork.isFeatureFlagEnabled(FeatureFlag.GIF_PICKER)
    var onToggleMediaPicker: MNConsumer<MediaPickerOption>? = null
    var onRemoveAttachment: MNAction? = null
    var onImagePicked: MNConsumer<LocalFileInfo>? = null
    var onFilePicked: MNConsumer<LocalFileInfo>? = null

    // Suggestions
    var spaceId: Long = 0
    var hashtagEntityType = HashtagEntityType.NONE
    var hashtagField = HashtagField.NONE
    var supportHashtagPrompt: Boolean = AppSession.currentNetwork.isFeatureFlagEnabled(FeatureFlag.HASHTAGS)
    var hashtagsToggled = false
    var mentionsToggled = false
    var onSuggestionsToggled: MNConsumer<Boolean>? = null
    var onHashtagSuggestionSelected: MNConsumer<HashtagData>? = null
    var onMentionSuggestionSelected: MNConsumer<MemberMention>? = null
    var onHashtagButtonClicked: MNAction? = null

    // Make it better
    var supportMakeItBetter = true
    var makeItBetterButtonToggled = false
    var optionsMenuToggled = false
    val isShowingOptionMenu get() = optionsMenuToggled
    /** Gets the picked enhancement type's key. */
    var onOptionMenuOptionClicked: MNConsumer<String>? = null
    var onOptionMenuUndoClicked: MNAction? = null

    /** The next search results open the mention list. */
    fun toggleMentionsOn()
    {
        mentionsToggled = true
        hashtagsToggled = false
    }

    /** The next search results open the hashtag list. */
    fun toggleHashtagsOn()
    {
        hashtagsToggled = true
        mentionsToggled = false
    }

    /** The text enhancement types, cached after the first fetch; null when the fetch failed. */
    suspend fun fetchOptionMenuData(): List<ObbeRiaTypeData>?
    {
        var types: List<ObbeRiaTypeData>? = null
        ObbeRiaTypes.getOrFetchTypes({ types = it }, { DialogUtil.showError(it) })
        return types
    }
}
