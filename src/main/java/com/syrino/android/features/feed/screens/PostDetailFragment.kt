/*
 * Shows one post with its comments in a list and a comment composer bar in the footer, either as a
 * standalone popup or embedded in a space or event page. onSetupComponents reads the arguments
 * into postCard and postDetail, wires the adapter, composer and title, then starts loading. All
 * comment editing goes through the shared DraftComment.current() draft: start, edit and reply
 * first clear or confirm-discard it, then refreshComposerState sets the composer to match it.
 * Events collected while the view exists update the draft's video status or the composer's touch
 * handler. Results from screens opened over this one come back through onFragmentResult, either to
 * commit the pending draft or to a registered handler.
 */
package com.syrino.android.features.feed.screens

import app.comments.PostDetailConsumer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.content.posts.events.PostUpdatedEvent
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.features.midetec.api.UserJoinedSpaceEvent
import com.syrino.android.features.midetec.api.UserLeftSpaceEvent
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.attachments.video.events.CommentVideoAssetStatusUpdatedEvent
import com.syrino.android.features.media.attachments.video.events.VideoAssetThumbnailUpdatedEvent
import com.syrino.android.models.FragmentModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import java.util.LinkedHashMap
import kotlinx.coroutines.launch
import timber.log.Timber
import com.syrino.android.features.feed.constants.FeedContext

/**
 * Acts as FeedScreenHost, so feed components can read its title and context, set its background,
 * toggle scroll intercept and register result handlers.
 */
class PostDetailFragment
    : FullComponentFragment(),
    OnFragmentBackListener,
    FeedScreenHost,
    DisableSpaceContext
{
    // Assigned in onSetupComponents; reading it earlier throws because it is lateinit.
    internal lateinit var postDetail: PostDetail

    // Built on first access; the same instance serves as footer, draft holder for events and focus
    // target.
    val composerBar by lazy { ComposerBarComponent(ComposerBarModel()) }

    // Every factory in the companion stores "card_model"; without it the cast of null to PostCard
    // throws.
    val postCard by lazy { getArgumentSafe<PostCard?>("card_model", null) as PostCard }
    // Re-read from the arguments on each access; false unless createForEventPage set it.
    private val isForEventPage get() = getArgumentSafe("for_event_page", false)
    private val isForSpacePage get() = getArgumentSafe("for_space_page", false)
    lateinit var recyclerAdapter : PostDetailAdapter
    // Read from the arguments in onSetupComponents; when true, each successful comment fetch opens
    // a new comment.
    var startNewComment = false
    // Set true when commitDraft starts and false in the commit's onComplete, which runs on success
    // and on error.
    var commitInProgress = false

    // Kept as a Lazy so it can be checked with isInitialized; requireContext means the first read
    // must happen while attached.
    val layoutManagerLazy = lazy { LinearLayoutManager(requireContext()) }
    private val linearLayoutManager by layoutManagerLazy
    // The scroll distance over which the scroll tint reaches its full strength: one list height.
    val linearLayoutManagerLazy = lazy { recyclerComponent.recycler.height.coerceAtLeast(1) }

    // Shared with feed components through hostTitle; it is only attached to the fragment in the
    // standalone case.
    internal val titleModel: TitleModel =
        TitleModel
            .createFor(this)
            .setCornerStyle(1)
            .setColorStyle(TitleColorStyle.DEFAULT_DARK)

    val recyclerComponent = RecyclerComponent(RecyclerModel())

    // -1 means none; a scroll runs after fetching only when the id is above 0.
    var scrollToCommentId = -1L
    // Compared with request ids in onFragmentResult; a true result for it commits the draft
    // without mention checks.
    var pendingRequestId = ""
    // Keyed by request id; registering the same id again replaces the callback, and each entry is
    // removed after one delivery.
    private val resultHandlers = LinkedHashMap<String, MNBiConsumer<String, Serializable>>()

    // Swipe dismissal follows the draft: allowed only while it has no unsaved changes; assigned
    // values have no effect.
    override var canSwipeToDismiss: Boolean
        get() = !DraftComment.current().isDirty
        set(value) {}
    // Direction 1 is down: true while the list can still scroll that way, otherwise the base class
    // decides.
    override fun canScrollDown() = recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()
    override fun canScrollUp() = recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()
    // Popup only when standalone, that is when neither embedded flag is set.
    override fun isPopupNavigation(): Boolean {
        return !isForSpacePage && !isForEventPage
    }

    override fun canBodyScroll() = false

    override val hostContext: Int
        get() = FeedContext.DETAIL

    override val hostTitle: TitleModel
        get() = titleModel

    // Reads postCard, so the "card_model" argument must be present here too.
    override fun onCreateFragmentModel(): FragmentModel {
        return super.onCreateFragmentModel()
            .attachField("field:post_card", postCard)
    }

    override fun onSetupComponents() {
        startNewComment = getArgumentSafe("start_new_comment", false)
        scrollToCommentId = getArgumentSafe("scroll_to_comment", -1L)
        // postDetail needs the target comment id, so both arguments are read before it is built.
        postDetail = PostDetail(postCard, scrollToCommentId)
        recyclerAdapter = PostDetailAdapter(this)

        val recyclerModel = recyclerComponent.model
        recyclerModel.setAdapter(recyclerAdapter)
        recyclerModel.setLayoutManager(linearLayoutManager)
        recyclerModel.setSwipeToRefreshEnabled(false)
        // Nested scrolling is on only for the space page and event page variants.
        recyclerModel.setEnableNestedScrolling(isForSpacePage || isForEventPage)

        val composerModel = composerBar.model

        composerModel.spaceId = postCard.owningSpaceTag.id
        composerModel.hashtagField = HashtagField.DESCRIPTION
        composerModel.hashtagEntityType = HashtagEntityType.COMMENT
        // Video attachments need both the network's upload permission and the native videos in
        // comments flag.
        composerModel.supportVideoAttachments =
            Network.current().canUploadVideos() &&
                Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)
        // The composer is hidden when the post has comments disabled; file and gif picks go to
        // PostDetailComposerHandler with codes 0 and 1, and commit passes true so mentions are
        // checked first.
        composerModel
            .setDraftRepositoryKey(DraftComment.getDraftRepositoryKey())
            .setThemeContext(postCard.contextTheme)
            .toggleGone(!postDetail.commentsEnabled)
            .setContrastStyle(postCard.contrastStyle)
            .setOnAttachImageClickListener(::showImageAttachmentControls)
            .setOnAttachFileClickListener { composer, onPicked -> PostDetailComposerHandler(this, 0).accept(composer, onPicked) }
            .setOnAttachGifClickListener { composer, onPicked -> PostDetailComposerHandler(this, 1).accept(composer, onPicked) }
            .setOnAttachMediaClickListener(::showMediaAttachmentControls)
            .setOnCancelClickListener { confirmDiscardDraft(null) }
            .setOnCommitClickListener { commitDraft(true, null) }

        // Applies the texts and commit icon for whatever draft is current, then sets the touch
        // handler.
        refreshComposerState()

        titleModel.setPrimaryLeftDefault(this)

        // We always show ... on non-course items. On course items, we only show it if comments
        // are enabled
        if (postCard.isNotCourseItem || postCard.commentsEnabled) {
            // Debounced so repeated taps open the menu only once
            val debouncedMoreCallback = MNDebouncer()
                .debouncedConsumer<IconGutterModel> {
                    showPostOptionsMenu(postCard)
                }

            // Replaces the right title icon with the more icon bound to the debounced menu
            // callback.
            titleModel.setPrimaryRightIcon(R.drawable.more_24, debouncedMoreCallback)
        }

        // Embedded variants do not attach this title.
        if (!isForSpacePage && !isForEventPage) {
            TitleComponent(titleModel).attachToFragment(this)
        }

        addBodyComponent(recyclerComponent)

        // Tint on scroll applies only to DARK and THEME; DARK is the first element, so DARK gives
        // isDarkTheme true and THEME gives false.
        val contrastStyles = arrayOf(ContrastStyle.DARK, ContrastStyle.THEME)
        if (postCard.contrastStyle.isEqualAny(*contrastStyles)) {
            val isDarkTheme = postCard.contrastStyle == contrastStyles.first()
            recyclerComponent.model.setOnScrollListener(PostDetailScrollTintUpdater(this, isDarkTheme))
        }

        addFooterComponent(
            composerBar
        )

        // Article and event cards are fetched whole first, then their comments (action 7).
        when {
            // The empty lambda is the failure callback; other card types go straight to the
            // comment fetch.
            postCard is ArticleCard || postCard is EventCard -> postCard.refresh(this, PostDetailActions(this, 7)) { }
            else -> fetchCommentsIfEnabled()
        }
    }

    // Null for members, so the composer takes touches normally; for a non-member it returns a
    // result that opens the join dialog and reports true.
    internal fun getTouchHandler(): MNResult<Any?>? {
        val owningSpaceTag = postCard.owningSpaceTag
        return when {
            owningSpaceTag.isMember -> null
            else -> MNResult<Any?> { DialogUtil.showJoinSpaceDialog(this, owningSpaceTag); true }
        }
    }

    /** The composer's image button: an image picked from the gallery goes to [onPicked]. */
    private fun showImageAttachmentControls(composer: ComposerBarModel, onPicked: MNConsumer<LocalFileInfo>) {
        // When the gallery result holds no value, onPicked is not called.
        ExternalServiceHelper.openPhotoGallery(this) { result -> result.value?.let { onPicked.accept(it) } }
    }

    /** The composer's media button: picks from the gallery like the image button. */
    private fun showMediaAttachmentControls(composer: ComposerBarModel, onPicked: MNConsumer<LocalFileInfo>) =
        showImageAttachmentControls(composer, onPicked)

    /** The title's more button: the post's options menu; PostDetailEditorConsumer handles the choice. */
    private fun showPostOptionsMenu(card: PostCard) {
        // The chosen option is passed to PostDetailEditorConsumer with code 3.
        DialogUtil.showRootMoreMenu(requireContext(), card, hostContext) { PostDetailEditorConsumer(this, 3).accept(it) }
    }

    // Deferred through post, using the id stored from the arguments.
    fun goScrollToComment() {
        post { scrollToComment(scrollToCommentId) }
    }

    // action is supplied by the caller; onCreateView passes refreshComposerTouch, so joining or
    // leaving the owning space swaps the composer between the join dialog and normal input.
    private fun handleEvent(event: Event, action: MNAction) {
        when (event) {
            is PostUpdatedEvent -> {
                val postType = postCard.postType
                // Only updates for this same post, and only when it is of type event or
                // event_page, trigger a refetch and redraw.
                if (event.feedData.postId == postCard.postId && postType.isEqualAny("event", "event_page")) {
                    postCard.refresh(this, { recyclerAdapter.notifyDataSetChanged() }, { })
                }
            }
            is UserJoinedSpaceEvent -> {
                if (event.spaceId == postCard.owningSpaceId) {
                    action.run()
                }
            }
            is UserLeftSpaceEvent -> {
                if (event.spaceId == postCard.owningSpaceId) {
                    action.run()
                }
            }
            is CommentVideoAssetStatusUpdatedEvent -> {
                val draftComment = composerBar.model.draft as? DraftComment
                if (draftComment != null) {
                    // Picks the one asset the draft tracks: a kept existing video wins over a new
                    // upload. Example: editing a comment whose video 42 is not marked for deletion
                    // while 57 is uploading, the id is 42 and status events for 57 are ignored.
                    val assetId = when {
                        draftComment.hasExistingVideo && !draftComment.deleteExistingAttachment ->
                            draftComment.existingVideo.id
                        draftComment.hasUploadedVideoAsset -> draftComment.newVideoAsset.id
                        else -> -1L
                    }
                    if (event.assetId == assetId) {
                        draftComment.updateAssetStatus(event.status)
                    }
                }
            }
            is VideoAssetThumbnailUpdatedEvent -> {
                val draftComment = composerBar.model.draft as? DraftComment
                // No id check here; the draft receives every thumbnail update.
                draftComment?.realtimeAssetUpdate(
                    event.externalAssetId,
                    event.thumbnailAssetId,
                    event.thumbnailUrl
                )
            }
        }
    }

    private fun smoothScrollToPosition(position: Int) {
        // Waits 100 ms before scrolling.
        runWithDelay({
            recyclerComponent.recycler.smoothScrollToPosition(position)
        }, 100L)
    }

    /** Fetches the post again and redraws the list; the "tap to update" badge goes away. */
    fun refreshPost() {
        setShouldShowFloatingBadge(false)
        postCard.refresh(this, { recyclerAdapter.notifyDataSetChanged() }, { })
    }

    fun scrollToComment(commentId: Long) {
        // The index is looked up when this is called; the scroll itself runs 100 ms later.
        val target = postDetail.findCommentIndex(commentId)
        smoothScrollToPosition(target)
    }

    fun fetchCommentsIfEnabled() {
        // Returns without fetching when the post has comments disabled.
        if (!postDetail.commentsEnabled) return
        postDetail.fetchComments(
            this,
            {
                // Redraws first so the new comments are in place before the composer opens or the
                // list scrolls.
                recyclerAdapter.notifyDataSetChanged()
                if (startNewComment) startComment()
                if (scrollToCommentId > 0) goScrollToComment()
            },
            { }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Collected in the view's lifecycle scope, so collection ends with the view and starts
        // again if the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            Event.events.collect { event ->
                handleEvent(event) { refreshComposerTouch() }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    internal fun startComment() {
        // With unsaved changes a dialog shows and this returns; confirming clears the draft and
        // runs startComment again, which then finds it clean.
        if (!confirmDiscardDraft(MNAction { startComment() })) return
        DraftComment.create(postDetail.postId)
        val composerModel = composerBar.model
        composerModel.markDirty()
        composerBar.focus()
        runWithDelay({
            // Rendered 300 ms after focusing.
            composerBar.renderAndPopulate()
        }, 300L)
    }

    // comment is the one being edited and is passed with target to DraftComment.edit; after 500 ms
    // the list scrolls to it, or not at all when it is null.
    internal fun editComment(comment: Comment?, target: Comment) {
        if (!confirmDiscardDraft(MNAction { editComment(comment, target) })) return
        DraftComment.edit(postDetail.postId, comment, target)
        refreshComposerState()
        composerBar.model.markDirty()

        runWithDelay({
            comment?.let { scrollToComment(it.id) }
        }, 500L)
    }

    // Same confirm-then-retry pattern as startComment; after 500 ms the list scrolls to the
    // comment replied to.
    internal fun replyToComment(target: Comment?) {
        if (!confirmDiscardDraft(MNAction { replyToComment(target) })) return
        DraftComment.createReply(postDetail.postId, target)
        refreshComposerState()
        composerBar.model.markDirty()
        composerBar.focus()

        runWithDelay({
            target?.let { scrollToComment(it.id) }
        }, 500L)
    }

    fun clearDraft() {
        val composerModel = composerBar.model

        // Cleared first so refreshComposerState reads the empty draft.
        DraftComment.clear()
        refreshComposerState()
        composerModel.clearAssetStatusCallback()
        composerBar.clearFocus()

        composerBar.renderAndPopulate()
    }

    private fun refreshComposerState() {
        val composerModel = composerBar.model
        composerModel.analyticsContext.screenName = "comment"

        when {
            // Editing is checked before reply, so a draft that is both shows the editing state.
            DraftComment.current().isEditing -> {
                composerModel.setContextTextRes(R.string.editing_comment)
                composerModel.clearHintText()
                composerModel.setCommitButtonIconRes(R.drawable.checkbox_fill_selected_24)
            }
            DraftComment.current().isReply -> {
                composerModel.setContextText(resolveString(R.string.reply_to_template, DraftComment.current().replyingToName))
                composerModel.setHintTextRes(R.string.reply_hint_ellipsis)
                composerModel.setCommitButtonIconRes(R.drawable.arrow_boxed_up_24)
            }
            else -> {
                composerModel.clearContextText()
                composerModel.setHintTextRes(R.string.comment_hint_ellipsis)
                composerModel.setCommitButtonIconRes(R.drawable.arrow_boxed_up_24)
            }
        }

        refreshComposerTouch()
    }

    // Called after membership changes, from events and from the course refresh, so the composer
    // follows the user's current membership.
    fun refreshComposerTouch() {
        val composerModel = composerBar.model
        // A non-member's tap runs the join dialog and is taken as handled.
        composerModel.onTouch = getTouchHandler()?.let { handler -> MNResult<Boolean> { handler.run(); true } }

        // Marked dirty so the new touch handler and texts are drawn.
        composerModel.markDirty()
    }

    /**
     * Saves the draft through postDetail, which puts the saved comment into the list; PostDetailConsumer's
     * success case then clears the composer, redraws the list and scrolls to the saved comment.
     */
    private fun DraftComment.commit(handler: SubscriptionHandler, targetIndex: Int, onComplete: MNAction) {
        // On error the message is shown and onComplete still runs, so commitInProgress is reset
        // either way.
        postDetail.commitDraft(handler, this, PostDetailConsumer(this@PostDetailFragment, targetIndex, onComplete), { error ->
            DialogUtil.showError(error)
            onComplete.run()
        })
    }

    fun commitDraft(
        withAutoComplete: Boolean,
        onContinueWith: MNAction?,
    ) {
        Timber.d("Committing Draft Comment...")
        commitInProgress = true

        val draftComment = DraftComment.current()
        // Found before the commit starts, from the draft's originalId, and passed to the success
        // consumer.
        val targetIndex = postDetail.findCommentIndex(draftComment.originalId)
        // Wraps the commit so it can run right away or be handed to mention validation.
        val action = MNAction {
            draftComment.commit(this, targetIndex) {
                commitInProgress = false
                MNCallback.safeInvoke(onContinueWith)
            }
        }

        when {
            // false skips mention validation, as used after a confirmation dialog returns true.
            !withAutoComplete -> {
                Timber.d("Skipping At-Mention Validation...")
                MNCallback.safeInvoke(action)
            }
            else -> {
                Timber.d("Validating At-Mentions...")
                // The member list that validation produces goes to PostDetailEditorConsumer with
                // code 2.
                postDetail
                    .validateDraftMentions(
                        this,
                        draftComment,
                        action,
                        { members -> PostDetailEditorConsumer(this, 2).accept(members) },
                        { }
                    )
            }
        }
    }

    // Returns true when the draft had no unsaved changes, after clearing it; otherwise shows a
    // dialog and returns false. Confirming clears and runs ifConfirm; declining focuses the
    // composer.
    private fun confirmDiscardDraft(ifConfirm: MNAction?): Boolean {
        if (DraftComment.current().isDirty) {
            DialogUtil.showDraftDirtyDiscardDialog(
                MNAction {
                    clearDraft()
                    MNCallback.safeInvoke(ifConfirm)
                },
                MNAction { composerBar.focus() })
            return false
        }

        clearDraft()
        return true
    }

    // The editor's cancel button: discards the draft, asking first when it has changes.
    fun cancelEditing(ifConfirm: MNAction?) {
        // The return value is not needed; on confirm, ifConfirm runs from the dialog.
        confirmDiscardDraft(ifConfirm)
    }

    override fun onBack(onContinueBack: MNAction?) {
        // A clean draft continues back at once; a dirty one continues only after the user confirms
        // discarding.
        if (confirmDiscardDraft(onContinueBack)) {
            MNCallback.safeInvoke(onContinueBack)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs the post view with the post id, owning space and the primary non-dialog space.
        LegacyAnalytics.sendEvent(
            "viewed post",
            "read",
            "post",
            postCard.postId.toString(),
            postCard.owningSpaceId,
            SpaceContext.getPrimaryNonDialogSpace().id
        )
    }

    override fun onMainFragmentResume() {
        super.onMainFragmentResume()
        // Only course items refresh the owning space's data; on success the touch handler is
        // rebuilt and errors go to an empty consumer.
        if (postCard.isCourseItem) {
            SolmeBex.refresh(
                this,
                postCard.owningSpaceId,
                { refreshComposerTouch() },
                RxUtil.getEmptyConsumer()
            )
        }
    }

    override fun onPause() {
        // Undoes the top bar setting made in onResume for DARK posts.
        FullScreenContainerDialog
            .getInstance()?.setTopBarOverContainer(false)

        super.onPause()
    }

    override fun onDestroy() {
        // The handlers are kept through pauses so that results from screens opened over this one
        // can still be routed to their handlers.
        resultHandlers.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (postCard.contrastStyle == ContrastStyle.DARK) {
            FullScreenContainerDialog
                .getInstance()?.setTopBarOverContainer(true)
        }

        // Embedded variants refetch comments on every resume when the card has comments enabled.
        if ((isForSpacePage || isForEventPage) && postCard.commentsEnabled) {
            lifecycleScope.launch {
                fetchCommentsIfEnabled()
            }
        }
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        // The first matching case wins: a true result for pendingRequestId commits; otherwise a
        // registered handler gets the result once.
        when {
            pendingRequestId == requestId && result as? Boolean == true -> {
                // The dialog returned true, Commit the pending operation.
                // Busy set to false so it can commit
                composerBar.model.markBusy()
                commitDraft(false, MNAction {
                    commitInProgress = false
                })
            }
            resultHandlers.containsKey(requestId) -> {
                Timber.d("Forwarding Request Result [$requestId] to Registered Handler")
                MNCallback
                    .safeInvoke(
                        resultHandlers[requestId],
                        requestId, result
                    )

                resultHandlers.remove(requestId)
            }
        }
    }

    override fun refreshBranding(onComplete: MNAction) {
        // Branding needs no work here, so completion is signalled at once.
        onComplete.run()
    }

    override fun refreshHostTitle() {
        titleModel.markDirty()
    }

    override fun setHostBackgroundColor(@ColorInt color: Int) {
        withContainerBackgroundColor(color)
        recyclerComponent.recycler.onScrolled(0, 0)
    }

    override fun setHostBackgroundImage(url: String) {
        withContainerBackgroundImage(url)
        recyclerComponent.recycler.onScrolled(0, 0)
    }

    override fun toggleHostScrollIntercept(enable: Boolean) {
        recyclerComponent.toggleTouchIntercept(enable)
    }

    override fun registerHostFragmentResultHandler(
        requestId: String,
        callback: MNBiConsumer<String, Serializable>,
    ) {
        Timber.d("Registering Fragment Result Handler: $requestId")
        // A later registration with the same id replaces this callback.
        resultHandlers[requestId] = callback
    }

    // The create overloads differ only in the second parameter: create(card, true) opens a new
    // comment once comments load, create(card, 42L) scrolls to comment 42.
    companion object {
        // ========================================================================================
        // Statics
        // ========================================================================================

        @JvmStatic
        fun create(model: PostCard, startNewComment: Boolean) : PostDetailFragment {
            return newInitialized {
                +("card_model" to model)
                +("start_new_comment" to startNewComment)
            }
        }

        @JvmStatic
        fun create(model: PostCard, scrollToCommentId: Long) : PostDetailFragment {
            return newInitialized {
                +("card_model" to model)
                +("scroll_to_comment" to scrollToCommentId)
            }
        }

        /**
         * The default -1 means no scroll to a comment.
         */
        @JvmStatic
        fun createForEventPage(model: PostCard, scrollToCommentId: Long = -1L) : PostDetailFragment {
            return newInitialized {
                +("card_model" to model)
                +("for_event_page" to true)
                +("scroll_to_comment" to scrollToCommentId)
            }
        }

        @JvmStatic
        fun createForSpacePage(model: PostCard, scrollToCommentId: Long = -1L) : PostDetailFragment {
            return newInitialized {
                +("card_model" to model)
                +("for_space_page" to true)
                +("scroll_to_comment" to scrollToCommentId)
            }
        }
    }
}
