/*
 * Runs the composer's toolbar: attachment buttons, a hashtag prompt with its coachmark, a
 * make-it-better button that opens an option menu, and a suggestions list for member mentions or
 * hashtags. onInitializeLayout wires the listeners and adapters once, and onPopulateView then sets
 * visibility from the model's flags. Typing goes through searchForSuggestions, which picks the
 * mention or hashtag adapter. The toggle methods record their state on the model before posting
 * the visibility change. showOptionMenu and showSuggestions keep the two panels from being open
 * together.
 */
package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.lifecycle.lifecycleScope
import app.composer.toolbar.ComposerToolbarClickListener
import app.composer.toolbar.ComposerToolbarConsumer
import com.syrino.android.app.callbacks.MNConsumer

import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.databinding.ComponentComposerToolbarBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.extensions.safePost
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.obberia.data.ObbeRiaTypes
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.overlays.BaseOverlay
import com.syrino.android.ui.views.SpinnerView

import kotlinx.coroutines.launch
import com.syrino.android.data.constants.IconSize

class ComposerToolbarComponent(
    model: ComposerToolbarComponentModel,
) : BaseComponent<ComposerToolbarComponent, ComposerToolbarComponentModel>(model) {

    val binding: ComponentComposerToolbarBinding by AutoComponentViewBinding(this) {
        ComponentComposerToolbarBinding.bind(it)
    }
    private val mentionAdapter by lazy { MentionMemberAdapter(this) }
    /**
     * Lazy, so the first use in onInitializeLayout builds it with its own use case and service.
     */
    private val hashtagAdapter by lazy { HashtagAdapter(GetHashtagsUseCaseImpl(HashtagsServiceImpl())) }
    /**
     * Main-thread handler shared by the delayed hashtag searches and the 50 ms toggle posts.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created with the component; its root view is attached in onInitializeLayout.
     */
    val optionMenuComponent = ComposerToolbarOptionMenuComponent(ComposerToolbarOptionMenuModel())

    override fun getLayoutResource() = R.layout.component_composer_toolbar

    override fun onInitializeLayout(view: View) {
        // Unless a screen handles the pickers itself, each button asks the draft about its
        // attachment first and then opens its picker.
        if (model.onToggleMediaPicker == null) model.onToggleMediaPicker = MNConsumer { option ->
            ComposerToolbarClickListener(this, when (option) {
                // MEDIA maps to 0 when video posts are enabled and to 1 otherwise, so one click
                // handler serves both the media and photo buttons.
                MediaPickerOption.MEDIA -> if (model.isVideoPostEnabled) 0 else 1
                MediaPickerOption.FILE -> 2
                MediaPickerOption.GIF -> 3
            }).onClick(view)
        }
        // Uses only supportGifAttachments; onPopulateView later also requires
        // isAttachmentButtonsEnabled.
        binding.gifButton.visible(model.supportGifAttachments)
        // The media and photo buttons both send MEDIA. onPopulateView decides which of them is
        // shown.
        binding.mediaButton.setOnClickListener { model.onToggleMediaPicker?.accept(MediaPickerOption.MEDIA) }
        binding.photoButton.setOnClickListener { model.onToggleMediaPicker?.accept(MediaPickerOption.MEDIA) }
        binding.fileButton.setOnClickListener { model.onToggleMediaPicker?.accept(MediaPickerOption.FILE) }
        binding.gifButton.setOnClickListener { model.onToggleMediaPicker?.accept(MediaPickerOption.GIF) }

        binding.makeItBetterButton.run {
            setSize(3)
            setIcon(
                R.drawable.ai_24,
                ifDarkLight(MNColor.white, MNColor.iconEmphasisColor),
                HorizontalAlignment.CENTER,
                MNDimen.fromDimensionRes(R.dimen.pixel_0dp)
            )
            setIconSize(IconSize.SIZE_24)
            setSpinnerColor(SpinnerView.Color.LIGHT)
            // No argument is passed, so the default flips optionsMenuToggled.
            setOnClickListener { toggleMakeItBetterMenu() }
        }

        optionMenuComponent.attachRootView(binding.optionMenu.root)
        // The callback references are copied now. Reassigning the toolbar model's callbacks later
        // does not reach the menu.
        optionMenuComponent.model.onEventOptionClick = model.onOptionMenuOptionClicked
        optionMenuComponent.model.onUndoClick = model.onOptionMenuUndoClicked

        hashtagAdapter.run {
            setSpaceId(model.spaceId)
            setHashtagEntityType(model.hashtagEntityType)
            setHashtagField(model.hashtagField)
            // Results open the list through toggleHashtags(true). That call can still hide the
            // list when the current token predicts no results.
            setOnSearchResultHandler { toggleHashtags(true) }
            setOnResultSelectedHandler(ComposerToolbarConsumer(this@ComposerToolbarComponent, 1))
        }

        mentionAdapter.run {
            setOnSearchResultHandler(ComposerToolbarConsumer(this@ComposerToolbarComponent, 2))
            setOnResultSelectedHandler(ComposerToolbarConsumer(this@ComposerToolbarComponent, 3))
        }
    }

    override fun onPopulateView() {
        val isEnabled = model.isAttachmentButtonsEnabled
        // With video posts enabled, only the media button shows. Otherwise the photo and file
        // buttons show. Every button needs isAttachmentButtonsEnabled.
        binding.mediaButton.visible(isEnabled && model.isVideoPostEnabled)
        binding.photoButton.visible(isEnabled && !model.isVideoPostEnabled)
        binding.fileButton.visible(isEnabled && !model.isVideoPostEnabled)
        binding.gifButton.visible(isEnabled && model.supportGifAttachments)
        if (isEnabled && model.supportHashtagPrompt) {
            binding.hashtagButtonFrame.visible(true)
            binding.hashtagButtonFrame.setOnClickListener { model.onHashtagButtonClicked?.run() }
            // The coachmark appears only while no overlay is open and CoachmarksModel allows it.
            // It is posted on the frame 800 ms later.
            if (!BaseOverlay.isShowing &&
                CoachmarksModel.shouldShowCoachmark("pref_hashtags_prompt_button_tip")
            ) {
                binding.hashtagButtonFrame.safePost({
                    CoachmarksModel.showCoachmark("pref_hashtags_prompt_button_tip", binding.hashtagButtonFrame)
                }, 800L)

                binding.hashtagButtonCoachmark.visible(true)

                // The isStarted check keeps repeated populate passes from restarting it.
                if (!binding.hashtagButtonCoachmark.isStarted)
                    binding.hashtagButtonCoachmark.start()
            } else {
                binding.hashtagButtonCoachmark.visible(false)
            }
        } else {
            binding.hashtagButtonFrame.visible(false)
        }
        // Reapplies the stored flag. This has no effect unless supportMakeItBetter is set.
        toggleMakeItBetterButton(model.makeItBetterButtonToggled)
    }

    fun searchForSuggestions(cursorStartPosition: Int) {
        // Drops every pending post on the shared handler: earlier hashtag searches and any 50 ms
        // showSuggestions from a toggle. Only the latest call's search can run.
        handler.removeCallbacksAndMessages(null)
        // With mentions toggled on, the member list shows and asks the server for the typed name.
        if (model.mentionsToggled) {
            binding.suggestionsLayout.findViewById<RecyclerView>(R.id.suggestions_recycler).run {
                // The layout manager is created once and then reused. The adapter is switched to
                // mentions on each call.
                if (layoutManager == null) layoutManager = LinearLayoutManager(context)
                adapter = mentionAdapter
            }
            showSuggestions(true)
            mentionAdapter.beginSearch(model.draftPost.suggestionsQuery.keywords)
            // Returning here keeps a hashtag search from also being scheduled.
            return
        }
        // No search is queued when the adapter predicts an empty result for the token. Otherwise
        // it waits SuggestionsUtil.getDuration(keywords); the next call cancels it if it comes
        // first.
        if (!hashtagAdapter.predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString)) {
            val delay = SuggestionsUtil.getDuration(model.draftPost.suggestionsQuery.keywords)
            handler.postDelayed({
                hashtagAdapter.beginSearch(model.draftPost.suggestionsQuery.keywords)
            }, delay)
        }
    }

    fun toggleHashtags(show: Boolean) {
        // The result is false when show is false or the token predicts no hashtags. The entity
        // type and field are refreshed from the model before the list opens.
        val result = show && !hashtagAdapter.predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString)
        hashtagAdapter.setHashtagEntityType(model.hashtagEntityType)
        hashtagAdapter.setHashtagField(model.hashtagField)
        model.hashtagsToggled = result
        model.onSuggestionsToggled?.accept(result)
        // Posted on the shared handler, so a searchForSuggestions call within 50 ms cancels this
        // visibility change.
        handler.postDelayed({
            showSuggestions(result)
        }, 50)
    }

    fun toggleMentions(show: Boolean) {
        // Same as toggleHashtags, but the mention adapter needs no type or field refresh.
        val result = show && !mentionAdapter.predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString)
        model.mentionsToggled = result
        model.onSuggestionsToggled?.accept(result)
        handler.postDelayed({
            showSuggestions(result)
        }, 50)
    }

    fun toggleMakeItBetterMenu(show: Boolean = !model.optionsMenuToggled) {
        // The menu options are fetched on first open
        if (show && optionMenuComponent.model.menuData == null) {
            toggleMakeItBetterButtonBusy(true)
            // Launched in the component's lifecycleScope, so it is cancelled when that lifecycle
            // is destroyed.
            lifecycleScope.launch {
                ObbeRiaTypes.getOrFetchTypes(ComposerToolbarConsumer(this@ComposerToolbarComponent, 6), ComposerToolbarConsumer(this@ComposerToolbarComponent, 7))
            }
        } else {
            // Once the menu data exists, the model flag and the panel change together.
            model.optionsMenuToggled = show
            showOptionMenu(show)
        }
    }

    fun toggleMakeItBetterButton(show: Boolean) {
        // Without supportMakeItBetter, neither the button nor the model flag changes.
        if (model.supportMakeItBetter) {
            binding.makeItBetterButton.visible(show)
            model.makeItBetterButtonToggled = show
        }
    }

    fun toggleMakeItBetterUndoButton(show: Boolean) {
        // markDirty makes the menu component redraw with the new undo state.
        optionMenuComponent.model.showUndoOption = show
        optionMenuComponent.model.markDirty()
    }

    fun toggleMakeItBetterButtonBusy(isBusy: Boolean) {
        binding.makeItBetterButton.showSpinner(isBusy)
    }

    fun showOptionMenu(show: Boolean) {
        // Opening the menu hides the suggestions. Closing it leaves the suggestions as they are.
        if (show && binding.suggestionsLayout.isVisible()) {
            binding.suggestionsLayout.gone()
        }
        binding.optionMenuLayout.visible(show)
    }

    fun showSuggestions(show: Boolean) {
        // Mirror of showOptionMenu: opening the suggestions hides the option menu.
        if (show && binding.optionMenuLayout.isVisible()) {
            binding.optionMenuLayout.gone()
        }
        binding.suggestionsLayout.visible(show)
    }

    override fun onRenderLayout() {}
}
