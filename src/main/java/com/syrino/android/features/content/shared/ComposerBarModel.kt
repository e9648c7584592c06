/*
 * Holds the settings and callbacks for a message composer bar, which a view reads from and signals
 * back into. Fields that set the bar's look change through setters that return this same model, so
 * calls can be chained. Listener setters store handlers, and the signal methods later call them
 * with this model as the first argument. The draft is looked up in DraftRepository by
 * draftRepositoryKey on every access, so the key has to be set before any draft or attachment
 * call. Upload and link work runs on that draft, and markDirty is called once it succeeds so the
 * bar redraws.
 */
package com.syrino.android.features.content.shared

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.content.shared.data.EmptyDraft
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ComposerBarModel : BaseComponentModel<ComposerBarModel>()
{
    //******************************************************************************
    // Constants
    //******************************************************************************
    companion object

    //******************************************************************************
    // Fields
    //******************************************************************************
    private var attachMediaClickListener: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>? = null
    private var attachFileClickListener: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>? = null
    private var attachGifClickListener: MNBiConsumer<ComposerBarModel, MNConsumer<ExternalFileInfo>>? = null
    private var commitClickListener: MNConsumer<ComposerBarModel>? = null
    /**
     * Unlike the other listeners, this one is a responder that yields a Boolean, and
     * signalOnCancelClick hands that value back to its own caller.
     */
    private var cancelClickListener: MNResponder<Boolean, ComposerBarModel>? = null
    private var attachImageClickListener: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>? = null
    private var typingListener: MNBiConsumer<ComposerBarModel, Boolean>? = null
    var onTouch: MNResult<Boolean>? = null
    var onInputFieldTouch: MNResult<Boolean>? = null
    /**
     * Starts as an empty consumer, so attachAsset can forward progress without a null check. The
     * forwarding lambda reads this field on each update, so replacing it during an upload sends
     * later updates to the new consumer.
     */
    var onUploadProgress: MNConsumer<Int> = RxUtil.getEmptyConsumer()
    /**
     * The draft getter reads this key on every access, so changing it switches which stored draft
     * all later draft calls work on.
     */
    var draftRepositoryKey: String = String.empty()
    /**
     * contrastStyle, hintText, contextText and both commit button fields have private setters, so
     * they change only through the set methods below.
     */
    var contrastStyle: ContrastStyle = ContrastStyle.LIGHT
        private set
    var hintText: MNString = MNString.EMPTY
        private set
    var contextText: MNString = MNString.EMPTY
        private set
    /**
     * These two defaults are the same values that resetCommitContainerItemsToDefault puts back.
     */
    var commitButtonText: MNString = MNString.fromStringRes(R.string.post)
        private set
    var commitButtonIconResId: Int = R.drawable.arrow_boxed_up_24
        private set
    var maximumInputLength: Int = 3000

    // Attachments
    var supportAtMentions: Boolean = true
    var supportImageAttachments: Boolean = true
    var supportFileAttachments: Boolean = true
    /**
     * Read once, when the model is built, so it does not follow later flag changes the way
     * supportHashtags does; setSupportAttachments also overwrites it.
     */
    var supportGifAttachments: Boolean = AppSession.currentNetwork.isFeatureFlagEnabled(FeatureFlag.GIF_PICKER)
    var supportVideoAttachments: Boolean = true

    // Hashtags
    var hashtagEntityType = HashtagEntityType.NONE
    var hashtagField = HashtagField.NONE
    var spaceId: Long = -1

    //******************************************************************************
    // Public Methods
    //******************************************************************************
    fun clearHintText(): ComposerBarModel = setHintText("")

    fun clearContextText(): ComposerBarModel = setContextText("")

    fun setContextText(text: String): ComposerBarModel
    {
        contextText = MNString.fromString(text)
        return this
    }

    fun setContextTextRes(@StringRes stringId: Int): ComposerBarModel
    {
        contextText = MNString.fromStringRes(stringId)
        return this
    }

    fun setCommitButtonText(text: String): ComposerBarModel
    {
        commitButtonText = MNString.fromString(text)
        return this
    }

    fun setCommitButtonTextRes(@StringRes stringId: Int): ComposerBarModel
    {
        commitButtonText = MNString.fromStringRes(stringId)
        return this
    }

    fun setCommitButtonIconRes(@DrawableRes iconId: Int): ComposerBarModel
    {
        return setCommitButtonIcon(iconId)
    }

    /**
     * Unlike the other setters it returns nothing, so it can't sit inside a chain; it sets the
     * icon and label back to the values the fields start with.
     */
    fun resetCommitContainerItemsToDefault()
    {
        setCommitButtonIconRes(R.drawable.arrow_boxed_up_24)
        setCommitButtonTextRes(R.string.post)
    }

    /**
     * The listener gets this model and the consumer to pass the picked image to; this method keeps
     * no reference to either.
     */
    fun signalOnAttachImageClick(onImageSelected: MNConsumer<LocalFileInfo>)
    {
        MNCallback.safeInvoke(attachImageClickListener, this, onImageSelected)
    }

    fun signalOnAttachGifClick(onGifSelected: MNConsumer<ExternalFileInfo>)
    {
        MNCallback.safeInvoke(attachGifClickListener, this, onGifSelected)
    }

    fun signalOnAttachMediaClick(onMediaSelected: MNConsumer<LocalFileInfo>)
    {
        // Uses ?. instead of MNCallback.safeInvoke like the other signal methods; when no listener
        // is set, nothing happens.
        attachMediaClickListener?.accept(this, onMediaSelected)
    }

    fun signalOnAttachFileClick(onLocalFileSelected: MNConsumer<LocalFileInfo>)
    {
        MNCallback.safeInvoke(attachFileClickListener, this, onLocalFileSelected)
    }

    fun signalOnCommitClick()
    {
        MNCallback.safeInvoke(commitClickListener, this)
    }

    fun signalOnCancelClick(): Boolean = MNCallback.safeInvoke(cancelClickListener, this, true) as Boolean

    fun signalOnTyping(typing: Boolean) = MNCallback.safeInvoke(typingListener, this, typing)

    /** Told when the attached video's thumbnail is to be replaced. */
    var onReplaceVideoThumbnail: MNAction? = null
    /** Told when captions are switched on or off for the attached video. */
    var onVideoCaptionsEnabled: MNConsumer<Boolean>? = null

    /** Resolves the draft's pending link; the bar redraws once it is resolved or has failed. */
    fun resolvePendingLink(handler: SubscriptionHandler) = draft.resolveLink(handler, MNAction { markDirty() })

    fun signalOnReplaceVideoThumbnail() = MNCallback.safeInvoke(onReplaceVideoThumbnail)

    fun signalOnVideoCaptionsEnabled(enabled: Boolean) = MNCallback.safeInvoke(onVideoCaptionsEnabled, enabled)

    /**
     * Does the same as assigning draftRepositoryKey directly, but can be chained.
     */
    fun setDraftRepositoryKey(key: String): ComposerBarModel
    {
        draftRepositoryKey = key
        return this
    }

    // attach stuff
    fun setAssetStatusCallback(action: MNAction)
    {
        // The action is stored on whatever draft the current key resolves to, so set the key
        // first; a later key change leaves this action on the earlier draft.
        draft.onAssetChanged = action
    }

    fun clearAssetStatusCallback()
    {
        // Replaces the action with an empty one rather than clearing it to null.
        draft.onAssetChanged = RxUtil.getEmptyAction()
    }

    /**
     * Registers a listener on the draft that forwards each progress value to onUploadProgress,
     * then starts the upload through handler. On success, markDirty runs before onSuccess, so the
     * redraw is requested before the caller reacts; onError is passed to the draft unchanged.
     */
    fun attachAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        draft.addUploadProgressListener { onUploadProgress.accept(it) }
        draft.uploadAsset(
                handler,
                MNAction {
                    markDirty()
                    MNCallback.safeInvoke(onSuccess)
                },
                onError
        )
    }

    //******************************************************************************
    // Getters/Setters
    //******************************************************************************
    fun setHintText(text: String): ComposerBarModel
    {
        hintText = MNString.fromString(text)
        return this
    }

    fun setHintText(text: MNString): ComposerBarModel
    {
        hintText = text
        return this
    }

    fun setHintTextRes(@StringRes stringId: Int): ComposerBarModel
    {
        hintText = MNString.fromStringRes(stringId)
        return this
    }

    fun setCommitButtonIcon(icon: Int): ComposerBarModel
    {
        commitButtonIconResId = icon
        return this
    }

    fun setContrastStyle(style: ContrastStyle): ComposerBarModel
    {
        contrastStyle = style
        return this
    }

    fun setOnCommitClickListener(handler: MNConsumer<ComposerBarModel>): ComposerBarModel
    {
        // A new MNDebouncer is made on each call, so successive handlers never share one. The
        // wrapped lambda ignores its argument and always passes this model to the handler.
        commitClickListener = MNDebouncer()
                .debouncedConsumer { handler.accept(this) }
        return this
    }

    fun setOnCancelClickListener(handler: MNResponder<Boolean, ComposerBarModel>): ComposerBarModel
    {
        cancelClickListener = handler
        return this
    }

    fun setOnAttachImageClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>): ComposerBarModel
    {
        attachImageClickListener = handler
        return this
    }

    fun setOnAttachGifClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<ExternalFileInfo>>): ComposerBarModel
    {
        attachGifClickListener = handler
        return this
    }

    fun setOnAttachMediaClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>): ComposerBarModel
    {
        attachMediaClickListener = handler
        return this
    }

    fun setOnAttachFileClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>): ComposerBarModel
    {
        attachFileClickListener = handler
        return this
    }

    fun setOnTypingListener(handler: MNBiConsumer<ComposerBarModel, Boolean>): ComposerBarModel
    {
        typingListener = handler
        return this
    }

    /**
     * Sets the image, file, GIF and video flags together and leaves supportAtMentions as it is.
     */
    fun setSupportAttachments(hasAttachments: Boolean)
    {
        supportImageAttachments = hasAttachments
        supportFileAttachments = hasAttachments
        supportGifAttachments = hasAttachments
        supportVideoAttachments = hasAttachments
    }

    /**
     * True when any one kind is on. For example, after setSupportAttachments(false) followed by
     * supportImageAttachments = true, this is true while supportAllMediaAttachments is false.
     */
    val supportAttachments: Boolean
        get() = supportImageAttachments
                || supportFileAttachments
                || supportGifAttachments
                || supportVideoAttachments

    /**
     * GIF support is not part of this check, so it can be true while supportGifAttachments is off.
     */
    val supportAllMediaAttachments: Boolean
        get() = supportVideoAttachments
                && supportImageAttachments
                && supportFileAttachments

    /**
     * Read from the current network on every access, not stored.
     */
    val supportHashtags: Boolean
        get() = Network.current()
                .isFeatureFlagEnabled(FeatureFlag.HASHTAGS)

    val hasContextText: Boolean
        get() = contextText.isNotBlank

    /**
     * Looked up on every access; when the repository has nothing for the key, a new EmptyDraft is
     * returned instead of null.
     */
    val draft: BaseDraft
        get() = DraftRepository.get(key = draftRepositoryKey) ?: EmptyDraft()
}
