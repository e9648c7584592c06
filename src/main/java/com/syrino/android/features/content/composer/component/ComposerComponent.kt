/*
 * A post and poll composer that binds a mention- and hashtag-aware editor, a poll choice list, a
 * public-responses checkbox and an attachment preview to a ComposerComponentModel.
 * onInitializeLayout builds the child components and editor listeners, onPopulateView fills them
 * from model.draftPost, and onPropertyChanged applies later model changes. Editor events leave
 * through nullable callbacks on the model, such as onQueryTokenReceived, onToggleMentions and
 * onSetBgImage. Attachments show either as a quick post's background image or as an inline preview
 * that a ConstraintSet puts above or below the text. The two text watchers share
 * textColorizations: one fills it on each change, the other paints and clears it.
 */
package com.syrino.android.features.content.composer.component

import com.syrino.android.features.content.polls.components.PollChoiceComponent
import app.composer.ComposerPollResponder
import app.composer.ComposerEventConsumer
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNAction
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.MemberMention
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.HashtagInsertionUtil
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.hashtags.util.TextColorizationWrapper
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlin.time.Duration.Companion.seconds
import timber.log.Timber

class ComposerComponent(model: ComposerComponentModel) :
    BaseComponent<ComposerComponent, ComposerComponentModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComposerComponentBinding.bind(rootView) }

    /**
     * Handed between the two text watchers. onTextChanged replaces it with SuggestionsUtil's
     * ranges for the edit, and afterTextChanged paints those ranges and empties it, both only when
     * supportHashtags is set.
     */
    private var textColorizations = ArrayList<TextColorizationWrapper>()
    /**
     * Assigned in onInitializeLayout. Reading it before then, for example from onPopulateView,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listCreatorComponent: ListCreatorContainerComponent<PollChoiceComponent>
    val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())
    val publicResponsesCheckBox = CheckBoxComponent(CheckBoxModel())
    /**
     * True only while onPopulateView sets the editor's hint, filters and text, up to and including
     * updateTextColors.
     */
    var isPopulating = false

    override fun onInitializeLayout(view: View) {
        binding.apply {
            attachmentComposite.apply {
                // The composite uses the same draft repository key as the composer.
                model.draftRepositoryKey = this@ComposerComponent.model.draftRepositoryKey
                // The preview's remove control goes through removeAttachment, which deletes the
                // draft's attachment before resetting the preview.
                model.onRemoveAttachment = MNAction { removeAttachment() }
                attachRootView(attachmentPreviewLayout.root)
            }

            publicResponsesCheckBox.apply {
                attachRootView(publicPollLayout.root)
                model.apply {
                    setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
                    setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                }
            }

            // The poll choice list gets a ComposerPollResponder bound to this composer.
            listCreatorComponent = ListCreatorContainerComponent(
                ListCreatorContainerModel(),
                ComposerPollResponder(this@ComposerComponent)
            ).apply {
                attachRootView(multipleChoiceLayout.root)

                model.apply {
                    style = ContrastStyle.LIGHT.ifDarkLight(ContrastStyle.DEFAULT)
                    // A poll keeps between 2 and 5 choice rows.
                    minSize = 2
                    maxSize = 5
                    maxItemReachedText = MNString.EMPTY
                    newButtonResId = R.string.add_choice
                    // Adding or removing a row recolors the editor text.
                    onComponentAdded = MNConsumer { this@ComposerComponent.updateTextColors() }
                    onComponentRemoved = MNConsumer { this@ComposerComponent.updateTextColors() }
                }
            }

            tipSwitchToCroppedButton.setOnClickListener { toggleCroppedImage() }
            tipRemoveBgImageButton.setOnClickListener {
                // Removing the background image resets the preview without touching the draft's
                // attachment.
                resetAttachmentPreview()
            }

            contentEditText.apply {
                setOnTextSelectionAction(model.onTextSelectionAction)
                // Every finished edit goes to a ComposerEventConsumer built with 2.
                // onPropertyChanged uses the same pairing for inserted mentions.
                addAfterTextChangedWatcher { ComposerEventConsumer(this@ComposerComponent, 2).accept(it) }
                model.onUploadProgress = MNConsumer {
                    // On each upload progress event the cursor moves to the end of the text, or to
                    // 0 when the text is null.
                    setSelection(getText()?.length ?: 0)
                }
                // With saving off, the view doesn't restore its own text on recreation. The
                // content comes only from the draft in onPopulateView.
                setSaveEnabled(false)
                setShowSoftInputOnFocus(true)
                // Tokens start at # or @, so hashtag and mention queries both come through the one
                // receiver below.
                setTokenizer(
                    WordTokenizer(
                        WordTokenizerConfig.Builder()
                            .setThreshold(1)
                            .setMaxNumKeywords(3)
                            .setExplicitChars("#@")
                            .build()
                    )
                )
                // The receiver forwards the token to the model and returns no bucket names, so the
                // editor waits on no results here. The model's handler produces the suggestions.
                setQueryTokenReceiver { queryToken ->
                    model.onQueryTokenReceived?.accept(queryToken)
                    emptyList()
                }
                setSuggestionsVisibilityManager(object : SuggestionsVisibilityManager {
                    // Both the mention and the hashtag callbacks get the same flag. A missing
                    // callback is skipped.
                    override fun displaySuggestions(display: Boolean) {
                        model.onToggleMentions?.accept(display)
                        model.onToggleHashtags?.accept(display)
                    }

                    override fun isDisplayingSuggestions(): Boolean {
                        // With no toolbar-menu callback on the model, suggestions count as not
                        // displayed.
                        return model.isShowingToolbarMenu?.run() ?: false
                    }
                })
                // Mention text takes the current network theme's link color, resolved against the
                // editor.
                setMentionSpanConfig(
                    MentionSpanConfig
                        .Builder()
                        .setMentionTextColor(Network.current().theme.linkColor.get(contentEditText))
                        .build()
                )
                setOnMentionClickAction { model.onMentionClicked?.accept(it) }
                // A tap on the editor closes any suggestion list and forces focus with the
                // keyboard shown.
                setOnClickListener {
                    hideSuggestions()
                    forceFocus(true)
                }

                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (model.supportHashtags) {
                            // The result replaces the earlier list rather than adding to it, so
                            // only the latest edit's ranges are painted.
                            textColorizations = SuggestionsUtil.doOnTextChanged(
                                contentEditText = contentEditText,
                                text = s,
                                start = start,
                                before = before,
                                count = count
                            )
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {}

                })

                // Android calls onTextChanged on every watcher before any afterTextChanged. So
                // this edit's ranges from the first watcher are ready by the time this one paints
                // them.
                addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        if (model.supportHashtags) {
                            textColorizations.forEach { colorization ->
                                contentEditText.setTextColorByRange(
                                    start = colorization.start,
                                    end = colorization.end,
                                    color = colorization.color.get(contentEditText.context)
                                )
                            }
                            // Emptying the list keeps the same ranges from being painted again on
                            // a later edit.
                            textColorizations.clear()
                        }
                    }
                })
            }
        }
    }

    @JvmOverloads
    /** Applies what the model asks of the editor: new text, a picked suggestion, a removed attachment. */
    override fun onPropertyChanged(propertyName: String) {
        when (propertyName) {
            // Replacing the editor text fires both watchers and the after-text event consumer.
            ComposerComponentModel.PROPERTY_COMPOSER_TEXT -> binding.contentEditText.setText(model.composerText)
            // The editor's watchers don't hear an inserted mention, so its text is handed on to the draft as a typed change is.
            ComposerComponentModel.PROPERTY_SUGGESTION_PICKED -> (model.pickedSuggestion as? Mentionable)?.let {
                // Only Mentionable picks are inserted. Any other picked suggestion is ignored.
                binding.contentEditText.insertMention(it)
                ComposerEventConsumer(this, 2).accept(binding.contentEditText.text)
            }
            ComposerComponentModel.PROPERTY_REMOVE_ATTACHMENT -> removeAttachment()
        }
    }

    /**
     * By default, focusing also shows the soft keyboard.
     */
    fun focus(showKeyboard: Boolean = true) {
        binding.contentEditText.forceFocus(showKeyboard)
    }

    @JvmOverloads
    fun clearFocus(hideKeyboard: Boolean = true) {
        binding.contentEditText.forceClearFocus(hideKeyboard)
    }

    fun addHashtagPoundAtCursorPosition() {
        binding.contentEditText.apply {
            // The helper returns the new editable and the caret index that follows the inserted
            // pound sign.
            val pair = HashtagInsertionUtil().addHashtagPoundSymbol(
                editable = text,
                selectionStart = selectionStart,
                selectionEnd = selectionEnd
            )
            val newEditable = pair.first
            val newSelectionPosition = pair.second

            // setText replaces the whole content, so the caret has to be placed again right after.
            setText(newEditable)
            setSelection(newSelectionPosition)
            // Replacing the character before the caret with itself fires the text watchers at that
            // spot. For example, with a returned caret of 4, index 3 is rewritten in place. A
            // returned caret of 0 would give index -1 and throw.
            text.replace(newSelectionPosition - 1, newSelectionPosition, text[newSelectionPosition - 1].toString())
        }
    }

    fun getMentionText(): MentionsEditable {
        return binding.contentEditText.getMentionsText()
    }

    fun getSelectedText(): String {
        val startIndex = binding.contentEditText.selectionStart
        val endIndex = binding.contentEditText.selectionEnd
        val contentText = binding.contentEditText.text
        // With a plain caret and no range, start equals end and the result is an empty string.
        return contentText.subSequence(startIndex, endIndex).toString()
    }

    fun getSelectionStart(): Int {
        return binding.contentEditText.selectionStart
    }

    fun addHashtag(hashtag: HashtagData) {
        binding.contentEditText.apply {
            SuggestionsUtil.addHashtag(hashtag.text, contentEditText = this)
        }
    }

    /**
     * Replaces the selection and then selects the inserted text. For example, a selection of 4..9
     * replaced by "bold" ends as a selection of 4..8.
     */
    fun replaceSelectedText(replacementText: String) {
        binding.apply {
            val selectionStart = contentEditText.selectionStart
            val selectionEnd = contentEditText.selectionEnd

            contentEditText.text.replace(selectionStart, selectionEnd, replacementText)

            contentEditText.setSelection(selectionStart, selectionStart + replacementText.length)
        }
    }

    fun addMentionWithSpace(member: MemberMention) {
        binding.apply {
            // A space follows the mention, so the next typed characters land outside its span.
            contentEditText.insertMention(member)
            contentEditText.appendSpace()
        }
    }

    fun hideSuggestions() {
        // Closes both suggestion lists the same way displaySuggestions(false) does. A missing
        // callback is skipped.
        model.onToggleMentions?.accept(false)
        model.onToggleHashtags?.accept(false)
    }

    /** Shows the draft's attachment again. */
    fun openAttachment() = updateAttachmentPreview()

    /** Asks again for the suggestions of the word being typed, as the editor does on each token. */
    fun refreshMentions() {
        val token = binding.contentEditText.currentTokenString
        // An empty current token sends no query.
        if (token.isNotEmpty()) model.onQueryTokenReceived?.accept(QueryToken(token))
    }

    fun updateAttachmentPreview() {
        // The uploaded asset is taken in the order video, image, file. Any of them yields
        // newAsset. With no upload, the draft's existing image is used.
        val newAsset = when {
            model.draftPost.hasUploadedVideoAsset -> model.draftPost.newAsset
            model.draftPost.hasUploadedImageAsset -> model.draftPost.newAsset
            model.draftPost.hasUploadedFileAsset -> model.draftPost.newAsset
            else -> model.draftPost.existingImage
        }

        when {
            // A quick post with a background image skips the inline preview. The asset goes to
            // onSetBgImage and both tip buttons appear. An empty asset is only logged, and the
            // layout stays as it was.
            model.draftPost is DraftQuickPost && (model.draftPost as DraftQuickPost).hasBackgroundImage -> {
                if (newAsset.isNotEmpty()) {
                    // Set the post background ..
                    model.onSetBgImage?.accept(newAsset)
                    binding.tipRemoveBgImageButton.visible()
                    binding.tipSwitchToCroppedButton.visible()
                } else {
                    Timber.w("Attempted to add a background image with empty asset -- disregarding")
                }
            }
            else -> {
                binding.attachmentPreviewLayout.root.visible()
                // In the inline path the preview is made visible first. An empty payload hides it
                // again below.
                val payload = model.draftPost.toAttachment()

                // Image and video previews sit at the top with the text under them. An empty
                // attachment only hides the preview. Any other type, such as a file, goes under
                // the text.
                when (payload) {
                    is ImageAttachment,
                    is VideoAttachment -> {
                        val setView = ConstraintSet()
                        setView.clone(binding.composerContentWrapper)
                        setView.connect(binding.attachmentPreviewLayout.root.id, TOP, PARENT_ID, TOP)
                        setView.connect(binding.contentEditLayout.id, TOP, binding.attachmentPreviewLayout.root.id, BOTTOM)
                        setView.applyTo(binding.composerContentWrapper)
                    }
                    is EmptyAttachment -> binding.attachmentPreviewLayout.root.visible(false)
                    else -> applyTextOnlyConstraints()
                }

                // showAttachment runs for every payload, the empty one included, so the composite
                // always matches the draft.
                showAttachment(payload)
            }
        }
    }

    /**
     * Puts the text at the top of the wrapper and the attachment preview under it.
     */
    private fun applyTextOnlyConstraints() {
        val setView = ConstraintSet()
        setView.clone(binding.composerContentWrapper)
        setView.connect(binding.attachmentPreviewLayout.root.id, TOP, binding.contentEditLayout.id, BOTTOM)
        setView.connect(binding.contentEditLayout.id, TOP, PARENT_ID, TOP)
        setView.applyTo(binding.composerContentWrapper)
    }

    /**
     * Returns the preview to the text-only state and calls onRemoveBgImage. The text is then
     * recolored against the draft's current background flag. The draft's attachment is not deleted
     * here; removeAttachment does that first.
     */
    fun resetAttachmentPreview() {
        applyTextOnlyConstraints()
        binding.attachmentPreviewLayout.root.visible(false)
        showAttachment(EmptyAttachment())
        model.onRemoveBgImage?.run()
        updateTextColors()
        binding.tipRemoveBgImageButton.visible(false)
        binding.tipSwitchToCroppedButton.visible(false)
    }

    fun toggleHashtags(toggled: Boolean) {
        // The flag is stored on the model before the callback is told.
        model.hashtagsToggled = toggled
        model.onToggleHashtags?.accept(toggled)
    }

    /**
     * Only quick posts flip hasCroppedImage; other drafts are left alone. Resetting before
     * updating rebuilds the preview from scratch in the new mode.
     */
    private fun toggleCroppedImage() {
        val post = model.draftPost as? DraftQuickPost
        post?.let {
            it.hasCroppedImage = !post.hasCroppedImage
            resetAttachmentPreview()
            updateAttachmentPreview()
        }
    }

    fun removeAttachment() {
        model.draftPost.deleteAttachment()
        resetAttachmentPreview()
    }

    private fun showAttachment(payload: BaseAttachment) {
        attachmentComposite.model.apply {
            setAttachment(payload)
            setHasRoundedCorners(true)
            // An empty handler replaces any earlier click handler, so taps on the preview do
            // nothing.
            setOnClickHandler { }
            markDirty()
        }

        // Callbacks are attached to whichever concrete component the composite built for the
        // payload. The image case casts the attachment to ImageAttachment, and its background
        // switch goes through toggleCroppedImage.
        when (val component = attachmentComposite.component) {
            is VideoAttachmentComponent -> {
                // The thumbnail callback receives the video component itself.
                component.model.onReplaceThumbnailClicked = MNAction { model.onReplaceThumbnail?.accept(component) }
                component.model.onVideoCaptionsEnabled = MNConsumer { model.onVideoCaptionsEnabled?.accept(it) }
            }
            is ImageAttachmentComponent -> {
                (component.model.attachment as ImageAttachment).onSwitchToBackgroundClicked = MNAction { toggleCroppedImage() }
            }
            is FileAttachmentComponent -> {
                component.model.fileAttachment.apply {
                    subtitle = MNString.fromStringRes(R.string.file_attachment_uppercase)
                    // The composite is marked dirty again so it redraws with the new subtitle.
                    attachmentComposite.model.markDirty()
                }
            }
        }
    }

    override fun onPopulateView() {
        // Resetting first clears the previous draft's attachment and background before anything
        // new is shown.
        resetAttachmentPreview()

        // Post or Poll?
        val draftPost = model.draftPost
        val draftPoll = model.draftPost as? DraftPoll
        isPopulating = true
        binding.contentEditText.let {
            it.setHint(when (model.draftPost) {
                is DraftPoll -> R.string.poll_hint_ellipsis
                else -> R.string.post_hint_ellipsis
            })
            // For example, an inputLimit of 500 caps both typed and pasted text at 500 characters.
            // The empty array removes any limit set earlier.
            it.setFilters(if(model.hasInputLimit) {
                arrayOf<InputFilter>(InputFilter.LengthFilter(model.inputLimit))
            } else {
                emptyArray()
            })
            if (draftPost.hasContent) {
                // Both branches clear the editor, so none of the earlier draft's text survives.
                it.clear()
                // The content is loaded with its mentions, then its hashtags are colorized, and
                // the cursor goes to the end.
                it.setMentionTextWithMileRix(draftPost.content)
                it.setHashtagsTextWithColorization()
                it.setCursorToEnd()
            } else {
                it.clear()
            }
        }
        updateTextColors()
        isPopulating = false

        // Show/hide Multiple Choice
        if (!draftPost.isEditing && draftPost is DraftPoll && draftPost.choicesList.isNotEmpty()) {
            // Choices show only for a new poll, not one being edited, that has at least one
            // choice. Otherwise the list is hidden.
            listCreatorComponent.apply {
                // Each pre-populated row shows the draft's choice at the same index.
                prePopulate(draftPost.choicesList.size) { index, row -> row.model.setChoice(draftPost.choicesList[index]) }
                model.show()
                renderAndPopulate()
            }
        } else {
            listCreatorComponent.model.gone()
        }

        // Show/hide public responses
        if (!draftPost.isEditing && draftPoll != null && draftPoll.shouldShowPublicResponses) {
            // The checkbox shows only for a new poll whose shouldShowPublicResponses is set.
            publicResponsesCheckBox.apply {
                withTopPaddingRes(R.dimen.pixel_15dp)
                model.apply {
                    setText(R.string.public_responses)
                    // The description names the draft's owning space tag.
                    setDescription(resolveString(R.string.public_responses_description_template, draftPost.owningSpaceTagWithFallback.tagData.name))
                    toggleChecked(draftPoll?.areAnswersPublic ?: false)
                    // The listener looks up model.draftPost when the box is toggled, so it writes
                    // to whichever draft is current at that moment.
                    setOnCheckChangedListener {
                        (this@ComposerComponent.model.draftPost as? DraftPoll)?.areAnswersPublic = it.isChecked
                    }
                    show()
                }
                renderAndPopulate()
            }
        } else {
            publicResponsesCheckBox.model.gone()
        }

        // Show/hide Attachment
        updateAttachmentPreview()
    }

    fun onSuggestionToggled() {
        // Focus comes back 500 ms later, posted on the root view, with the keyboard shown.
        rootView.postDelayed({ focus() }, .5.seconds.inWholeMilliseconds)
    }

    override fun onRenderLayout() { }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // The asset status callback is set after the base attach and cleared before the base
        // detach, so it exists only while the view is attached.
        model.setAssetStatusCallback()
    }

    override fun onComponentViewDetached() {
        model.clearAssetStatusCallback()
        super.onComponentViewDetached()
    }

    override fun getLayoutResource(): Int {
        return R.layout.composer_component
    }

    /**
     * A quick post with a background image gets white text and a grey_6 hint. Every other draft
     * gets black text and a grey_4 hint. Each color goes through ifDarkLight with
     * semantic_placeholder as the alternative.
     */
    private fun updateTextColors() {
        val draftQuickPost = model.draftPost as? DraftQuickPost
        val hasBackgroundImage = draftQuickPost?.hasBackgroundImage ?: false

        binding.contentEditText.apply {
            setTextColor(
                (if (hasBackgroundImage) MNColor.white else MNColor.black)
                    .ifDarkLight(MNColor.semantic_placeholder).get(context)
            )
            setHintTextColor(
                (if (hasBackgroundImage) MNColor.grey_6 else MNColor.grey_4)
                    .ifDarkLight(MNColor.semantic_placeholder).get(context)
            )
        }
    }

    companion object
}
