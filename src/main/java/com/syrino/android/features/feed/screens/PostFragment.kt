/*
 * A full-screen composer that creates or edits a quick post, question or poll, working on a draft
 * kept in DraftRepository under a key held in the fragment's arguments. The `draft` getter looks
 * that key up on every access, so replaceDraft swaps the draft that every later call sees.
 * onSetupComponents wires the attribution, tag, composer and toolbar components to each other
 * through callbacks, and most edits end in markDirty redraws. Publishing runs from the title
 * button through confirmAndPublish, an optional notify-all dialog and publishPost into
 * Feed.createOrSavePost. Back navigation and isDirty use the draft's dirty state together with
 * dirtyIgnored.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNBiConsumer
import app.composer.ComposerQueryTokenReceiver
import app.deeplink.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import androidx.annotation.IntDef
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.obberia.services.ObbeRiaServiceImpl
import com.syrino.android.features.obberia.usecases.EnhanceTextImpl
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.Serializable
import java.util.Stack
import kotlin.Lazy
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.launch

class PostFragment : FullComponentFragment(), OnFragmentBackListener, DisableSpaceContext {
    /**
     * Swiping is refused while the toolbar's option menu is open; writes to it are ignored. Until
     * onSetupComponents sets isShowingToolbarMenu, the null result falls back to false, so swiping
     * is allowed.
     */
    override var canSwipeToDismiss: Boolean
        get() = !(composerComponent.model.isShowingToolbarMenu?.run() ?: false)
        set(value) = Unit

    /**
     * Set once the user has answered the save-or-revert dialog or a publish has succeeded, so
     * isDirty reports false and leaving does not prompt again.
     */
    var dirtyIgnored = false
    val attributionComponent = AttributionComponent(AttributionModel())
    val composerComponent = ComposerComponent(ComposerComponentModel())
    val composerToolbarComponent = ComposerToolbarComponent(ComposerToolbarComponentModel())
    val titleComponent = TitleComponent(TitleModel())
    val tagComponent = TagComponent(TagModel())
    /**
     * Read once, when the fragment is constructed, and later copied into the toolbar model.
     */
    private val videoPostEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO)
    /**
     * Lazy because the factory methods set the arguments only after the constructor has run, so a
     * property initializer could not read them yet.
     */
    private val draftRepositoryKey: Lazy<String> = lazy {
        arguments?.getString("draft_repository_key") ?: String.empty()
    }
    /**
     * The card given to fromPostCard when editing; otherwise a card built from the current draft.
     * It supplies the author, theme and contrast used at setup.
     */
    private val postCardLazy: Lazy<PostCard> = lazy {
        arguments?.getSerializable("current_post_card") as? PostCard ?: draft.toPostCard()
    }
    private val navigateAfterCreation: Lazy<Boolean> = lazy {
        arguments?.getBoolean("navigate_after_creation") ?: false
    }

    /**
     * Part of the fragment contract; onBack itself checks draft.isDirty and dirtyIgnored
     * separately.
     */
    override fun isDirty(): Boolean = draft.isDirty && !dirtyIgnored

    override fun isPopupNavigation(): Boolean = true
    override fun isViewAvailable() = isVisible

    /**
     * onFragmentResult publishes again only for a result that carries this id and true.
     */
    var notifyRequestId = String.empty()

    /**
     * True while an enhancement request runs; checked before a new one is launched.
     */
    var makeItBetterBusy = false
    private val enhanceText = EnhanceTextImpl(ObbeRiaServiceImpl())
    /**
     * Each entry is the composer text from before an enhancement. Any manual edit clears it, so
     * undo only steps back through consecutive enhancements.
     */
    val undoStack = Stack<String>()

    //region Compose
    override fun onSetupComponents() {
        setBackgroundColorRes(ifDarkLight(R.color.white, R.color.semantic_placeholder))

        // Runs before the tag component is configured, so the default owning-space tag it may add
        // is already in draft.tagsList when setTags reads it.
        updateTags()
        updateTitle()

        with(attributionComponent.model) {
            // An edit shows its post's author (the card handed in), who may be another member; a new post, its writer.
            val author = if (draft.isEditing) postCardLazy.value.creator else null
            imageUrl = author?.avatarUrl ?: User.current().avatarUrl
            titleText = MNString.fromString(author?.getFullName() ?: User.current().fullName)
            style = AttributionModel.Style.FEED_LIGHT
        }

        tagComponent.apply {
            with(model) {
                isComposerMode = true
                setThemeContext(postCardLazy.value.contextTheme)
                contrastStyle = postCardLazy.value.contrastStyle
                setTags(draft.tagsList)
                setOnTagClickListener { }
            }

            withMarginsRes(
                R.dimen.pixel_20dp,
                null,
                R.dimen.pixel_10dp,
                null
            )
        }

        //Setting up the main composer component so that we can add it with the other components
        composerComponent.model.apply {
            draftRepositoryKey = this@PostFragment.draftRepositoryKey.value

            // Worked cases: a quick post that is a question gets "poll" and one that is not gets
            // "tip"; a draft that is not a DraftQuickPost fails the cast, falls back to true and
            // also gets "poll".
            draftPost.postType = iff(
                (draftPost as? DraftQuickPost)?.isQuestion() ?: true,
                "poll",
                "tip"
            )

            // Adding or removing a background image switches attribution and tags between dark and
            // light styles.
            onSetBgImage = MNConsumer { applyContrastStyle() }
            onRemoveBgImage = MNAction { applyContrastStyle() }
            // Typing makes earlier enhancement snapshots stale, so undo history is dropped.
            onTextEdited = MNAction { undoStack.clear() }
            onQueryTokenReceived = MNConsumer { ComposerQueryTokenReceiver(composerComponent, 0).onQueryReceived(it) }
            // An @ token opens the member list and asks the server for the typed name; no token closes it.
            onToggleMentions = MNConsumer {
                if (it) { composerToolbarComponent.model.toggleMentionsOn(); composerToolbarComponent.searchForSuggestions(0) }
                else composerToolbarComponent.toggleMentions(false)
            }
            onToggleHashtags = MNConsumer { composerToolbarComponent.model.toggleHashtagsOn() }
            // Read by canSwipeToDismiss to block swiping while the toolbar menu is open.
            isShowingToolbarMenu = MNResult { composerToolbarComponent.model.isShowingOptionMenu }
            // Checked once during setup; support turned on later does not add the selection
            // handler.
            if (composerToolbarComponent.model.supportMakeItBetter) {
                // A selection shows the make it better button; a type picked from its menu enhances the text.
                onTextSelectionAction = MNBiConsumer { start, end -> ActionDispatcher(this@PostFragment, 14).accept(start, end) }
            }
            analyticsContext.screenName = "quick_post"
        }

        //Adding components
        addBodyComponent(
            attributionComponent,
            tagComponent,
            composerComponent
        )

        //Setting up the composer toolbar to anchor to the bottom of the screen
        with(composerToolbarComponent.model) {
            onRemoveAttachment = MNAction { composerComponent.model.removeAttachment() }
            draftRepositoryKey = this@PostFragment.draftRepositoryKey.value
            analyticsContext.screenName = "quick_post"
            hashtagField = HashtagField.DESCRIPTION
            hashtagEntityType = HashtagEntityType.POST
            onImagePicked = MNConsumer { attachPicked(it) }
            onFilePicked = MNConsumer { attachPicked(it) }
            videoPostEnabled = this@PostFragment.videoPostEnabled
            onMentionSuggestionSelected = MNConsumer { composerComponent.model.mentionOptionPicked(it) }
            onHashtagSuggestionSelected = MNConsumer { composerComponent.model.hashtagOptionPicked(it) }
            // Formatting is switched off while a suggestion list is shown and back on when it
            // closes.
            onSuggestionsToggled = MNConsumer { composerComponent.model.shouldAllowFormatting = !it }
            onHashtagButtonClicked = MNAction { composerComponent.focus() }
            onOptionMenuOptionClicked = MNConsumer { type ->
                // Text enhancement: the busy flag drops repeat taps while a request is still running.
                if (!makeItBetterBusy) {
                    lifecycleScope.launch {
                        toggleMakeItBetterBusy(true)
                        // On success the old text is pushed for undo before being replaced by the
                        // result plus a trailing space. A failed Result leaves the text as it was,
                        // and the busy state is cleared in both cases.
                        enhanceText.execute(composerComponent.model.getPlainText(), type)
                            .onSuccess {
                                undoStack.push(composerComponent.model.composerText)
                                composerComponent.model.composerText = "$it "
                            }
                        toggleMakeItBetterBusy(false)
                    }
                }
            }
            // Restores the text from before the latest enhancement; with an empty stack the tap
            // does nothing.
            onOptionMenuUndoClicked = MNAction {
                if (undoStack.isNotEmpty()) {
                    composerComponent.model.composerText = undoStack.pop()
                }
            }
        }

        addFooterComponent(composerToolbarComponent)

        // Video thumbnail and transcoding events only trigger a redraw of the composer and the
        // toolbar.
        addBroadcastObserver("event:data:video_thumbnail_updated") { _: Any? ->
            composerComponent.model.markDirty()
        }
        addBroadcastObserver("event:data:video_transcoding_finished") { _: Any? ->
            composerToolbarComponent.model.markDirty()
        }

        // Every dirty-state change rebuilds the tag list, which also adds back a default
        // owning-space tag if it has gone.
        setDirtyListener { updateTags() }

        LegacyAnalytics.sendGAScreen("Compose")

        // Watches the current draft's dirty state; replaceDraft starts another watcher for a
        // swapped-in draft.
        lifecycleScope.launch { observeDirtyFlow() }
    }
    //endregion

    override fun onResume() {
        super.onResume()

        // The composer takes focus unless the toolbar supports the hashtag prompt and its
        // coachmark is still due to be shown.
        if (!composerToolbarComponent.model.supportHashtagPrompt ||
            !CoachmarksModel.shouldShowCoachmark("pref_hashtags_prompt_button_tip")) {
            composerComponent.focus()
        }
    }

    /**
     * A missing key, or a value that is not a DraftPost, yields a newly created quick post on each
     * call, so nothing written to that fallback carries over to the next call.
     */
    val draft: DraftPost<*>
        get() = DraftRepository[draftRepositoryKey.value] as? DraftPost<*>
            ?: DraftQuickPost.create()

    //region functions
    private fun updateTitle() {
        // Captured once so every branch below tests the same draft object.
        val draftPost = draft
        titleComponent.model
            .configureFor(this@PostFragment)
            .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            .setPrimaryRightButton(
                if (draft.isEditing) {
                    R.string.save
                } else {
                    R.string.post
                }
            ) { confirmAndPublish() }
            .markDirty()

        // The create menu, a title with a click action, appears only for new posts whose author
        // may create the listed types; edits always get a plain title.
        val shouldShowCreateMenu = !draftPost.isEditing
        val owningSpaceTagWithFallback = draftPost.owningSpaceTagWithFallback
        if (User.current().canCreate(owningSpaceTagWithFallback, "tip", "poll", "event", "article") &&
            shouldShowCreateMenu
        ) {
            titleComponent.model.setTitle(
                when {
                    // For example, a new question whose author may also create tips, events and
                    // articles gets the down-arrow title that opens the menu; otherwise the title
                    // has no arrow.
                    draftPost is DraftQuickPost && draftPost.isQuestion() -> {
                        if (User.current().canCreate(owningSpaceTagWithFallback, "tip", "event", "article")) {
                            R.string.question_down_arrow
                        } else {
                            R.string.question
                        }
                    }

                    draftPost is DraftPoll -> {
                        // In this menu branch any poll type other than continuous or percentage,
                        // including "list", shows the multiple-choice title.
                        when (draftPost.pollType) {
                            "continuous" -> R.string.hot_cold_poll_arrow
                            "percentage" -> R.string.percentage_poll_arrow
                            else -> R.string.multiple_choice_poll_arrow
                        }
                    }

                    else -> {
                        if (User.current().canCreate(owningSpaceTagWithFallback, "poll", "event", "article")) {
                            R.string.quick_post_down_arrow
                        } else {
                            R.string.quick_post
                        }
                    }
                }
            ) { PostFragmentAction.quickPostMenuClicked(this@PostFragment) }
        } else if (shouldShowCreateMenu) {
            titleComponent.model.setTitle(
                if (draftPost is DraftQuickPost && draftPost.isQuestion()) {
                    R.string.ask_question
                } else {
                    R.string.quick_post
                }
            )
        } else {
            titleComponent.model.setTitle(
                when {
                    draftPost is DraftQuickPost && draftPost.isQuestion() -> R.string.ask_question

                    draftPost is DraftPoll -> {
                        // When editing, "list" maps to multiple choice and an unrecognised poll
                        // type falls back to the quick-post title.
                        when (draftPost.pollType) {
                            "continuous" -> R.string.hot_cold_poll
                            "percentage" -> R.string.percentage_poll
                            "list" -> R.string.multiple_choice_poll
                            else -> R.string.quick_post
                        }
                    }

                    else -> {
                        R.string.quick_post
                    }
                }
            )
        }
        // Runs after the title text is chosen, so the attached title already shows it.
        titleComponent.attachToFragment(this@PostFragment)
    }
    //endregion

    //region Tags
    private fun updateTags() {
        // Guarantees an owning-space tag exists before the tag row is redrawn; it is called from
        // setup, the dirty listener and replaceDraft.
        if (!draft.hasOwningSpaceTag) draft.addTag(Tag.create())

        with(tagComponent.model) {
            tags = draft.tagsList
            markDirty()
        }
    }
    //endregion

    override fun canBodyScroll() = true

    //region events
    override fun onBack(onContinueBack: MNAction?) {
        when {
            // An untouched new quick post deletes the stored draft of its kind (question or not)
            // before leaving; edits and polls keep theirs.
            !draft.isDirty -> {
                if (!draft.isEditing) {
                    (draft as? DraftQuickPost)?.let {
                        DraftQuickPost.deleteDraftQuickPost(it.isQuestion())
                    }
                }
                onContinueBack?.run()
            }

            // A changed non-poll draft prompts once. For a quick post, leaving waits for the
            // user's choice in the dialog; any other draft type leaves at once.
            draft !is DraftPoll && !dirtyIgnored -> {
                val quickPostDraft = draft as? DraftQuickPost
                quickPostDraft?.let {
                    DialogUtil.showSaveOrRevertPostDraftDialog(it) {
                        dirtyIgnored = true
                        onContinueBack?.run()
                    }
                } ?: onContinueBack?.run()
            }

            else -> {
                onContinueBack?.run()
            }
        }
    }

    override fun onDestroy() {
        // Cancels the draft's pending request before the fragment is torn down.
        draft.cancelRequest()
        super.onDestroy()
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        when {
            // The id is compared first, so the Boolean cast only runs for results with a matching
            // id.
            requestId == notifyRequestId && result as Boolean -> {
                confirmAndPublish()
            }
        }
    }
    //endregion events

    /** Uploads a picked image or file into the draft, then redraws the composer with it and lets the draft be posted or saved. */
    private fun attachPicked(file: LocalFileInfo) {
        // The first markDirty shows the pending attachment at once; on success the composer
        // redraws and the draft re-checks its dirty state, so the attachment counts as a change.
        // Errors are shown in a dialog.
        composerComponent.model.markDirty()
        composerComponent.model.attachAsset(this, MNAction { composerComponent.model.markDirty(); draft.refreshDirtyState() },
            MNConsumer { DialogUtil.showError(it) }, file)
    }

    private fun confirmAndPublish() {
        // Only a new post in a non-empty space tag that reports host or moderator rights asks
        // whether to notify all members; the answer is stored on the draft before publishing.
        // Every other case publishes straight away.
        draft.owningSpaceTag.takeIf {
            it.isNotEmpty() &&
                it.isHostOrModerator &&
                !draft.isEditing
        }?.let { spaceTag ->
            NotifyAllDialog.createForSpace(spaceTag) { notify -> draft.notifyAllMembers = notify; publishPost() }.show()
        } ?: publishPost()
    }

    private fun publishPost() {
        LoadingDialog.showDark()
        // Captured before the request, so the success callback uses the editing flag and space tag
        // from the moment publishing started.
        val editing = draft.isEditing
        val owningSpaceTag = draft.owningSpaceTag

        Feed.createOrSavePost(
            this,
            draft,
            {
                // Set before close() so closing after a successful save does not trigger the
                // unsaved-changes prompt.
                dirtyIgnored = true
                LoadingDialog.close()
                close()
                // Only a newly created post navigates to its space, and only when the factory
                // asked for it.
                if (!editing && navigateAfterCreation.value) {
                    owningSpaceTag.navigateTo()
                }
            },
            { LoadingDialog.close() }
        )
    }

    internal fun replaceDraft(newDraft: DraftPost<*>) {
        // Storing under the same key makes the `draft` getter return the new draft everywhere;
        // tags, composer and toolbar are then redrawn and its dirty state is watched.
        DraftRepository[draftRepositoryKey.value] = newDraft
        updateTags()
        composerComponent.model.markDirty()
        composerToolbarComponent.model.markDirty()
        lifecycleScope.launch { observeDirtyFlow() }
    }

    private fun applyContrastStyle() {
        val post = (draft as? DraftQuickPost)

        // Dark only for a quick post with a background image; polls and imageless posts use the
        // light style.
        val contrastStyle = if (post?.hasBackgroundImage == true) {
            ContrastStyle.DARK
        } else {
            ContrastStyle.LIGHT
        }

        with(attributionComponent.model) {
            style = if (contrastStyle == ContrastStyle.DARK) {
                AttributionModel.Style.FEED_DARK
            } else {
                AttributionModel.Style.FEED_LIGHT
            }
            markDirty()
        }

        with(tagComponent.model) {
            this.contrastStyle = contrastStyle
            markDirty()
        }
    }

    /**
     * While busy, the button shows its busy state and the menu is disabled; both revert when the
     * request ends.
     */
    private fun toggleMakeItBetterBusy(busy: Boolean) {
        makeItBetterBusy = busy
        composerToolbarComponent.toggleMakeItBetterButtonBusy(busy)
        composerToolbarComponent.toggleMakeItBetterMenu(!busy)
    }

    /**
     * Limits ints annotated with it to these eight constants; SOURCE retention keeps the check at
     * compile and lint time only.
     */
    @IntDef(
        CreateMenuChoice.QUICK_POST,
        CreateMenuChoice.QUESTION,
        CreateMenuChoice.EVENT,
        CreateMenuChoice.ARTICLE,
        CreateMenuChoice.POLL,
        CreateMenuChoice.MULTIPLE_CHOICE,
        CreateMenuChoice.HOT_COLD,
        CreateMenuChoice.PERCENTAGE
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class CreateMenuChoice {
        companion object {
            const val QUICK_POST = 0
            const val QUESTION = 1
            const val EVENT = 2
            const val ARTICLE = 3
            const val POLL = 4
            const val MULTIPLE_CHOICE = 5
            const val HOT_COLD = 6
            const val PERCENTAGE = 7
        }
    }

    companion object {
        /**
         * An unfinished quick-post draft of the same kind (question or not) recovered from shared
         * preferences takes precedence over the passed draft. Each fragment gets its own freshly
         * generated repository key.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            draftPost: DraftQuickPost = DraftQuickPost.create(),
            navigateToSpaceAfterCreation: Boolean = false
        ): PostFragment {
            return PostFragment().withSavedInstanceStateMap {
                val draftRepositoryUuid = DraftRepository.generateKey()
                val restoredDraftQuickPost = DraftQuickPost.recoverFromSharedPrefs(draftPost.isQuestion())
                val postToUse = restoredDraftQuickPost ?: draftPost

                DraftRepository[draftRepositoryUuid] = postToUse

                put("draft_repository_key", draftRepositoryUuid)
                put("navigate_after_creation", navigateToSpaceAfterCreation)
            }
        }

        @JvmStatic
        fun create(draftPoll: DraftPoll, navigateToSpaceAfterCreation: Boolean = false): PostFragment {
            return PostFragment().withSavedInstanceStateMap {
                val draftRepositoryUuid = DraftRepository.generateKey()
                DraftRepository[draftRepositoryUuid] = draftPoll

                put("draft_repository_key", draftRepositoryUuid)
                put("navigate_after_creation", navigateToSpaceAfterCreation)
            }
        }

        @JvmStatic
        fun fromPostCard(postCard: PostCard): PostFragment {
            return PostFragment().withBundleMap {
                put("current_post_card", postCard)
                val draft = if (postCard is PollCard){
                    DraftPoll.edit(postCard)
                } else {
                    DraftQuickPost.edit(postCard as QuickPostCard)
                }
                DraftRepository[postCard.id] = draft
                put("draft_repository_key", postCard.id)
            }
        }
    }
}
