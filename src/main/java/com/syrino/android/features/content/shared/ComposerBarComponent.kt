/*
 * Binds a text input with @ mention and # hashtag suggestions, a collapsible attachment menu, an
 * attachment preview and a commit button to a ComposerBarModel and its draft. Each user edit goes
 * through the after-text watcher into syncDraftContent, which copies the text into the draft and
 * debounces a link check. It then goes into refreshCommitState, which animates the commit button
 * in or out, signals typing and shows or hides the preview. Two flags, suggestionsShown and
 * suggestionsPending, record which suggestion state is active, and both adapters report results
 * through updateSuggestions. onInitializeLayout wires listeners, onPopulateView reloads the draft
 * text under clearingInput so the reload is not taken as an edit, and onRenderLayout applies
 * margins, length limit and commit button type.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import android.annotation.SuppressLint
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import app.callbacks2.ComposerSuggestionsRunnable
import app.composer.ComposerQueryTokenReceiver
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentComposerBarBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.hashtags.util.TextColorizationWrapper
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.styles.CommentVideoAttachmentComponentStyle
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

/**
 * User actions are forwarded to the model through its signalOn calls; this class keeps only view
 * state and the draft sync.
 */
class ComposerBarComponent(model: ComposerBarModel) : BaseComponent<ComposerBarComponent, ComposerBarModel>(model) {
	override fun getLayoutResource() = R.layout.component_composer_bar
	private val b by AutoComponentViewBinding(this) { ComponentComposerBarBinding.bind(it) }
	val binding: ComponentComposerBarBinding get() = b

	/**
	 * Carries only the delayed link check; syncDraftContent removes all of its messages on every
	 * call, so only the last edit schedules a check.
	 */
	private val linkHandler = Handler()
	/**
	 * Carries the 50 ms suggestions toggle; this file never removes its posts, so each
	 * updateSuggestions call queues its own setSuggestionsVisible.
	 */
	val suggestionsHandler = Handler()

	/**
	 * Preview of the draft's attachment; its video callbacks forward thumbnail replacement and the
	 * captions switch to the model.
	 */
	val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel()).also { composite ->
		composite.onVideoAttachmentReplaceThumbnailClicked = {
			this@ComposerBarComponent.model.signalOnReplaceVideoThumbnail()
		}
		composite.onVideoAttachmentCaptionsEnabled = { enabled -> model.signalOnVideoCaptionsEnabled(enabled) }
		composite.videoAttachmentComponentStyle = CommentVideoAttachmentComponentStyle()
	}
	/**
	 * Created on first access, which is in onInitializeLayout, with the subscription context.
	 */
	val mentionAdapter by lazy { MentionMemberAdapter(getSubscriptionContext()) }
	val hashtagAdapter by lazy { HashtagAdapter(GetHashtagsUseCaseImpl(HashtagsServiceImpl())) }

	/**
	 * The JVM setter is renamed because the default name would clash with the
	 * setAttachmentsExpanded(Boolean) method below.
	 */
	@set:JvmName("assignAttachmentsExpanded")
	var attachmentsExpanded = false
	var commitDeferred = false
	/**
	 * True while the list is shown; it is also what the suggestions visibility manager reports as
	 * displaying.
	 */
	var suggestionsShown = false
	/**
	 * Set when updateSuggestions decides to show the list and cleared by the delayed
	 * setSuggestionsVisible.
	 */
	var suggestionsPending = false
	/**
	 * True only while onPopulateView rewrites the input, so the text watcher skips draft sync
	 * during that time.
	 */
	var clearingInput = false
	/**
	 * Greys the attachment icons in refreshCommitState even when the draft holds no attachment
	 * yet.
	 */
	private var uploadInProgress = false

	/**
	 * Filled by the first text watcher's onTextChanged, then applied and emptied by the second
	 * watcher's afterTextChanged for the same edit.
	 */
	var hashtagColorizations = arrayListOf<TextColorizationWrapper>()
	/**
	 * Null until onInitializeLayout assigns it; a delayed check that runs before then does
	 * nothing.
	 */
	var pendingLinkCheck: Runnable? = null
	/** Runs the delayed suggestion search for whichever list (hashtags or mentions) is toggled on. */
	val suggestionsRunner: Runnable = ComposerSuggestionsRunnable(this, 0)

	/** Mention suggestions: suggestionsShown marks them toggled; showing them closes the hashtags. */
	/** Shows or hides the bar's media (video) attachment button. */
	fun setVideoControlsVisible(visible: Boolean) {
		b.mediaButton.visible(visible)
	}

	/** Draws the bar again from its model. */
	fun updateViews() {
		model.markDirty()
	}

	fun toggleMentions(show: Boolean) {
		suggestionsShown = show
		if (show) suggestionsPending = false
		// The list stays visible while either flag is set, so hiding mentions keeps it open if
		// hashtags are still toggled on.
		b.suggestionsLayout.visible(suggestionsShown || suggestionsPending)
	}

	/** Hashtag suggestions: suggestionsPending marks them toggled; showing them closes the mentions. */
	fun toggleHashtags(show: Boolean) {
		suggestionsPending = show
		if (show) suggestionsShown = false
		b.suggestionsLayout.visible(suggestionsShown || suggestionsPending)
	}

	fun refreshContext() {
		// The hint is reapplied because it depends on whether the input is blank.
		b.contextLayout.visible(model.hasContextText)
		b.contextText.setText(model.contextText)
		updateInputHint()
		b.inputEdit.setCursorToEnd()

		b.commitTextButton.setText(model.commitButtonText)
	}

	fun refreshCommitState() {
		// The commit button appears only for a dirty draft with no pending operation; for example,
		// a dirty draft mid-upload takes the else branch and hides it.
		if (model.draft.isDirty && !model.draft.isPendingOperation) {
			model.signalOnTyping(true)

			// If the button is already visible it is not animated again, and its icon and text are
			// not refreshed; only commitDeferred is set.
			if (b.commitContainer.visibility == View.VISIBLE) {
				commitDeferred = true
			} else {
				b.commitIconButton.setImageResource(model.commitButtonIconResId)
				b.commitTextButton.setText(model.commitButtonText)

				AnimationHelper.runAnimation(
					b.commitContainer,
					{ b.commitContainer.visible(true) },
					R.anim.slide_in_right,
					200,
				)
				// Widens the input's right margin to 36dp over the same 200 ms so the text does
				// not run under the sliding button.
				AnimationHelper.animateRightMargin(b.inputScroll, R.dimen.pixel_36dp, 200)
			}
		} else {
			model.signalOnTyping(false)

			if (b.commitContainer.isVisible()) {
				AnimationHelper.runAnimation(
					b.commitContainer,
					{ b.commitContainer.visible(false) },
					R.anim.slide_out_left,
					200,
				)
				// Returns the margin to 8dp as the button slides out.
				AnimationHelper.animateRightMargin(b.inputScroll, R.dimen.pixel_8dp, 200)
			}
		}

		val currentAttachmentModel = attachmentComposite.model as MediaAttachmentModel

		// The preview is hidden only when there is no new attachment, no pending video, and either
		// no existing attachment or one marked for deletion.
		if (!model.draft.hasNewAttachment &&
			!model.draft.hasPendingVideoAsset &&
			(!model.draft.hasExistingAttachment || model.draft.deleteExistingAttachment)
		) {
			// During an upload the icons stay disabled even though the draft shows no attachment
			// yet.
			if (uploadInProgress) {
				paintAttachmentIcons(false)
			} else {
				paintAttachmentIcons(true)

				// The model is changed only on a real transition, so repeated refreshes do not
				// re-render the preview.
				if (!currentAttachmentModel.isGone) {
					currentAttachmentModel.hasRoundedCorners = false
					currentAttachmentModel.toggleGone(true)
					currentAttachmentModel.markDirty()
				}
			}
		} else {
			paintAttachmentIcons(false)

			if (currentAttachmentModel.isGone) {
				// The attachment is rebuilt from the draft only when the preview goes from hidden
				// to shown, and only videos get rounded corners.
				currentAttachmentModel.attachment = model.draft.toAttachment()

				currentAttachmentModel.hasRoundedCorners = currentAttachmentModel.attachment is VideoAttachment

				currentAttachmentModel.toggleGone(false)
				currentAttachmentModel.markDirty()
			}
		}

		// Reapplies the current expansion so the menu buttons follow the model's present support
		// flags.
		setAttachmentsExpanded(attachmentsExpanded)
	}

	fun setAttachmentsExpanded(expanded: Boolean) {
		attachmentsExpanded = expanded

		if (expanded) {
			// Rotation starts from the current angle, so a tap during an animation continues from
			// where it is.
			AnimationHelper.rotateImageView(b.expandAttachmentsIcon, b.expandAttachmentsIcon.rotation, 45f)
			b.mediaButton.visible(model.supportAllMediaAttachments)
			// Photo and file buttons are hidden whenever video is supported; with images and video
			// both supported, only the media button (if all media is allowed) and the GIF button
			// can appear.
			b.photoButton.visible(model.supportImageAttachments && !model.supportVideoAttachments)
			b.fileButton.visible(model.supportFileAttachments && !model.supportVideoAttachments)
			b.gifButton.visible(model.supportGifAttachments)
		} else {
			AnimationHelper.rotateImageView(b.expandAttachmentsIcon, b.expandAttachmentsIcon.rotation, 0f)
			b.mediaButton.visible(false)
			b.photoButton.visible(false)
			b.fileButton.visible(false)
			b.gifButton.visible(false)
		}
	}

	fun setUploadInProgress(inProgress: Boolean) {
		uploadInProgress = inProgress
		b.inputSpinner.visible(inProgress)
		// Refreshes so the attachment icons are repainted for the new upload state.
		refreshCommitState()
	}

	fun attachFile(attachment: FileInfo) {
		val draft = model.draft
		with(draft) {
			pendingAsset = attachment
			// For a non-video file, both calls receive true, which marks the upload as running and
			// keeps the menu open; for a video, both receive false.
			setUploadInProgress(!hasPendingVideoAsset && !hasAnyVideo)
			setAttachmentsExpanded(!hasPendingVideoAsset && !hasAnyVideo)
		}

		// Each asset status change recomputes the upload state from the draft's pending operation.
		model.setAssetStatusCallback(MNAction {
			setUploadInProgress(draft.isPendingOperation)
		})

		// The subscription context, or this component when there is none, owns the request; the
		// second callback ends the upload and deletes the attachment.
		model.attachAsset(
			getSubscriptionContext() ?: this,
			{ setUploadInProgress(model.draft.isPendingOperation) },
			{
				setUploadInProgress(false)
				removeAttachment()
			},
		)
	}

	fun removeAttachment() {
		// Does nothing when nothing is attached, so the preview's remove action is harmless on an
		// empty draft.
		if (!model.draft.hasAttachment) return

		model.draft.deleteAttachment()

		syncDraftContent()
		refreshCommitState()
	}

	fun updateSuggestions(showSuggestions: Boolean) {
		// Even non-empty results are suppressed when the hashtag adapter predicts an empty result
		// for the current token.
		val showPopUp = showSuggestions &&
			!hashtagAdapter.predictablyEmptyResult(model.draft.suggestionsQuery.tokenString)

		// Short delay so the suggestions list settles before it is shown or hidden
		suggestionsHandler.postDelayed({
			setSuggestionsVisible(showPopUp)
		}, 50)

		// For a shown list, pending becomes true and shown false at once; 50 ms later
		// setSuggestionsVisible(true) makes pending false and shown true.
		suggestionsPending = showPopUp
		suggestionsShown = false
	}

	@JvmOverloads
	fun focus(shouldShowKeyboard: Boolean = true) {
		// Does nothing while the view is not available.
		if (!isViewAvailable()) return
		b.inputEdit.forceFocus(shouldShowKeyboard)
	}

	@JvmOverloads
	fun clearFocus(shouldHideKeyboard: Boolean = true) {
		if (!isViewAvailable()) return
		b.inputEdit.forceClearFocus(shouldHideKeyboard)
	}

	/**
	 * Also called by the input's suggestions visibility manager, so both paths keep the same
	 * flags.
	 */
	fun setSuggestionsVisible(visible: Boolean) {
		b.suggestionsLayout.visible(visible)

		suggestionsPending = false
		suggestionsShown = visible
	}

	fun syncDraftContent() {
		// Mention anchors are kept in the stored text so mentions survive in the draft.
		model.draft.updateContent(b.inputEdit.getTextWithMentionAnchors())

		linkHandler.removeCallbacksAndMessages(null)
		// Schedules a check only when a link is waiting and none is being resolved; three
		// keystrokes 300 ms apart give one check 1 s after the last.
		if (model.draft.hasPendingLink && !model.draft.resolvingLink) {
			linkHandler.postDelayed(
				{
					pendingLinkCheck?.run()
				},
				1000,
			)
		}
	}

	fun trackHashtagDropdown(selectedData: HashtagData?) {
		selectedData?.run {
			// Checked in order, so a hashtag that is both highlighted and trending is logged as
			// highlighted.
			val eventType = when {
				isHighlighted -> "select dropdown highlighted_hashtag"
				isTrending -> "select dropdown trending_hashtag"
				isSuggested() -> "select dropdown suggested_hashtag"
				else -> "select dropdown neutral_hashtag"
			}

			LegacyAnalytics.sendEvent(
				eventType,
				"click",
				"hashtag_dropdown",
				model.analyticsContext.screenName,
			)
		} ?: run {
			// With no selection, the open event is sent only when the token is exactly "#" and the
			// list is not yet visible; search results call this before updateSuggestions, which
			// only shows the list 50 ms later.
			if (model.draft.suggestionsQuery.tokenString != "#") return@run
			if (b.suggestionsLayout.isVisible()) return@run

			LegacyAnalytics.sendEvent(
				"open hashtags_list",
				"open",
				"hashtag_dropdown",
				model.analyticsContext.screenName,
			)
		}
	}

	fun updateInputHint() {
		b.inputEdit.apply {
			// A blank input shows the hint on one line; typed text clears the hint and allows up
			// to 8 lines.
			if (text.isBlank()) {
				hint = model.hintText.get(context)
				maxLines = 1
			} else {
				hint = ""
				maxLines = 8
			}
		}
	}

	private fun paintAttachmentIcons(isAttachmentAllowed: Boolean) {
		// All four attachment buttons get the same theme-dependent color, or its disabled variant
		// when attachment is not allowed.
		val baseColor = MNColor.grey_6.ifDarkLight(MNColor.iconColor)
		val finalColor = when {
			isAttachmentAllowed -> baseColor
			else -> baseColor.toDisabledColor()
		}

		ColorPainter.paintColor(
			b.mediaButton,
			finalColor,
		)

		ColorPainter.paintColor(
			b.photoButton,
			finalColor,
		)

		ColorPainter.paintColor(
			b.fileButton,
			finalColor,
		)

		ColorPainter.paintColor(
			b.gifButton,
			finalColor,
		)
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onInitializeLayout(view: View) {
		// Returns false so the touch still reaches normal handling; the model is only notified.
		b.root.setOnTouchListener { _, _ ->
			model.onTouch?.run()
			false
		}

		attachmentComposite.attachRootView(b.attachmentPreviewLayout.root)
		(attachmentComposite.model as MediaAttachmentModel).apply {
			setThemeContext(themeContext)
			preloadPlaceholderDrawableRes = R.drawable.grey_3_rectangle
			size = 1
			// The preview shares the bar model's draft repository key and removes attachments
			// through removeAttachment.
			draftRepositoryKey = this@ComposerBarComponent.model.draftRepositoryKey
			onRemoveAttachment = MNAction { removeAttachment() }
			markDirty()
		}

		b.contextCancel.setOnClickListener { model.signalOnCancelClick() }
		val commitClickListener = View.OnClickListener { model.signalOnCommitClick() }
		b.commitTextButton.setOnClickListener(commitClickListener)
		b.commitIconButton.setOnClickListener(commitClickListener)
		// Touching the input collapses an open attachment menu; returning false lets editing
		// continue.
		b.inputEdit.setOnTouchListener { _, _ ->
			if (attachmentsExpanded) setAttachmentsExpanded(false)
			false
		}
		// The hint updates on every change, including the reload in onPopulateView.
		b.inputEdit.addAfterTextChangedWatcher {
			updateInputHint()
			// Programmatic changes while populating the view do not count as user edits
			if (!clearingInput) {
				syncDraftContent()
				refreshCommitState()
			}
		}
		b.expandAttachmentsIcon.setOnClickListener { setAttachmentsExpanded(!attachmentsExpanded) }
		b.mediaButton.setOnClickListener { model.signalOnAttachMediaClick { attachFile(it) } }
		b.photoButton.setOnClickListener { model.signalOnAttachImageClick { attachFile(it) } }
		b.fileButton.setOnClickListener { model.signalOnAttachFileClick { attachFile(it) } }
		b.gifButton.setOnClickListener { model.signalOnAttachGifClick { attachFile(it) } }

		pendingLinkCheck = Runnable { model.resolvePendingLink(getSubscriptionContext() ?: this) }

		mentionAdapter.apply {
			setOnSearchResultHandler { results -> updateSuggestions(results.isNotEmpty()) }
			setOnResultSelectedHandler { member -> b.inputEdit.insertMention(member) }
		}

		hashtagAdapter.apply {
			setSpaceId(model.spaceId)
			setHashtagEntityType(model.hashtagEntityType)
			setHashtagField(model.hashtagField)
			setOnSearchResultHandler { results ->
				trackHashtagDropdown(null)
				updateSuggestions(results.isNotEmpty())
			}
			setOnResultSelectedHandler { hashtag ->
				trackHashtagDropdown(hashtag)
				b.inputEdit.insertMention(hashtag)
			}
		}

		// Only the dark contrast style replaces the layout's default shadow.
		if (model.contrastStyle == ContrastStyle.DARK) {
			b.suggestionsShadow.setBackgroundResource(R.drawable.gradient_background_shadow_dark)
		}

		ColorPainter.paintBackground(
			b.inputScroll,
			ifDarkLight(R.color.grey_2, R.color.fill_secondary),
		)

		b.inputEdit.apply {
			// Turning off saved state stops the system from restoring text; onPopulateView fills
			// the input from the draft instead.
			isSaveEnabled = false
			showSoftInputOnFocus = true
			setTokenizer(
				WordTokenizer(
					WordTokenizerConfig.Builder()
						.setThreshold(1)
						.setMaxNumKeywords(3)
						.setExplicitChars("#@")
						.build(),
				),
			)
			// Mode 1: an "@" or "#" token opens its list and runs suggestionsRunner, which puts the adapter on the list.
			setQueryTokenReceiver(ComposerQueryTokenReceiver(this@ComposerBarComponent, 1))
			// The suggestions library reads and writes visibility through the same flags used by
			// updateSuggestions.
			setSuggestionsVisibilityManager(
				object : SuggestionsVisibilityManager {
					override fun displaySuggestions(display: Boolean) {
						setSuggestionsVisible(display)
					}

					override fun isDisplayingSuggestions(): Boolean {
						return suggestionsShown
					}
				},
			)

			val mentionSpanConfig =
				MentionSpanConfig.Builder()
					.setMentionTextColor(Network.current().theme.linkColor.get(this))
					.build()

			setMentionSpanConfig(mentionSpanConfig)
		}

		// Only computes colorization ranges; the watcher below applies them once the edit is
		// finished.
		b.inputEdit.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				if (model.supportHashtags) {
					hashtagColorizations = SuggestionsUtil.doOnTextChanged(b.inputEdit, s, start, before, count)
				}
			}

			override fun afterTextChanged(e: Editable?) {
			}
		})

		b.inputEdit.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(e: Editable?) {
				if (model.supportHashtags) {
					for (entry in hashtagColorizations) {
						b.inputEdit.setTextColorByRange(
							start = entry.start,
							end = entry.end,
							color = entry.color.get(b.inputEdit.context),
						)
					}

					// Cleared so the same ranges are not painted again on a later edit.
					hashtagColorizations.clear()
				}
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}
		})

		model.onUploadProgress = MNConsumer { progress -> b.inputSpinner.setProgress(progress) }
	}

	override fun onPopulateView() {
		// Touch interception is enabled only when the model supplies an onTouch action.
		b.root.setInterceptTouch(model.onTouch != null)

		refreshContext()

		if (model.draft.hasContent) {
			// Set around the rewrite so the text watcher skips draft sync; refreshCommitState runs
			// once at the end instead.
			clearingInput = true

			b.inputEdit.apply {
				clear()
				setMentionText(model.draft.content)
				setCursorToEnd()
			}

			clearingInput = false
		} else {
			clearingInput = true

			b.inputEdit.clear()

			clearingInput = false
		}

		refreshCommitState()
	}

	override fun onRenderLayout() {
		// Without attachments the input gets an 8dp margin all round instead of sitting against
		// the attachment buttons.
		b.attachmentOptionsContainer.visible(model.supportAttachments)

		if (model.supportAttachments) {
			b.inputScroll.setMargins(0)
		} else {
			b.inputScroll.setMarginsRes(R.dimen.pixel_8dp)
		}

		b.inputScroll.setPadding(
			resolveDimen(R.dimen.pixel_12dp),
			0,
			resolveDimen(R.dimen.pixel_12dp),
			0,
		)

		b.inputEdit.maxLength = model.maximumInputLength
		b.inputEdit.setHintTextColor(
			MNColor.grey_5.ifDarkLight(MNColor.textTertiaryColor).get(b.inputEdit.context),
		)
		// Fixed to ICON, so this method only ever shows the icon button.
		val buttonType = CommitButtonType.ICON

		b.commitTextButton.visible(false)
		b.commitIconButton.visible(false)

		when (buttonType) {
			CommitButtonType.ICON -> {
				b.commitIconButton.visible(true)
			}
			CommitButtonType.TEXT -> {
				b.commitTextButton.visible(true)
			}
			else -> {}
		}
	}

	companion object
}
