/*
 * Wraps one feed item's post for feed and detail screens. Read-only properties derive display
 * values live from feedData.post, such as type labels, contrast-dependent colors, location and
 * date text, and story text. Action methods call NetworkPresenter and then update the post and
 * call notifyChange or Feed.refreshCard. The current user's cheer is tracked in three places that
 * are kept in step: the flag on User.current(), post.cheerCount and the inner CheerLoader list,
 * which pages cheers from the server. The companion's create picks a subclass from the server post
 * type, and realtime payloads or updateFromPostData overwrite post fields afterwards.
 */
package com.syrino.android.features.feed.models

import android.content.Context
import app.callbacks2.UiActionDispatcher
import app.pelnorel.actions.CallbackConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.cheers.fragments.CheeredByFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import androidx.annotation.CallSuper
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.mnString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.data.ActivityOnPostData
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.constants.PostType
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.removeLast
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextComponent
import java.util.concurrent.TimeUnit
import org.apache.commons.lang3.ObjectUtils
import timber.log.Timber
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.features.feed.constants.FeedContext

/**
 * Subclasses chosen by create override the open permission flags, styles and refresh behaviour;
 * the base class is also used as-is for unrecognised post types.
 */
open class PostCard(
        feedData: FeedData
) : FeedCard(feedData) {

    /**
     * One loader per card instance; applyCheer and onFeedDataUpdated keep the current user's own
     * cheer at its front, and only clear() empties it.
     */
    val loadedCheers = CheerLoader()

    companion object {
        @JvmField
        @DimenRes
        val FIXED_CARD_HEIGHT_RES = R.dimen.pixel_562dp

        @JvmField
        @DimenRes
        val DETAIL_IMAGE_CARD_MIN_HEIGHT_RES = R.dimen.pixel_400dp

        // The escaped dollar keeps this as the literal text "$TIME", which storyText swaps for the
        // relative action time.
        private const val STORY_TIME_PLACEHOLDER = "\$TIME"
        // Characters of location kept outside detail mode; a 40-character location shows only its
        // first 25.
        private const val LOCATION_LENGTH_LIMIT = 25

        // Page size passed to getCheers by CheerLoader.fetchNext, whose page numbers start at 1.
        const val CHEER_PAGE_SIZE = 10

        @JvmStatic
        @JvmOverloads
        fun create(feedItem: FeedData = FeedData()): PostCard = when (feedItem.post.type) {
            "event", "event_page" -> EventCard(feedItem)
            "poll" -> PollCard.create(feedItem)
            "tip", "introduction" -> QuickPostCard(feedItem)
            "article", "quiz", "space_page" -> ArticleCard.create(feedItem)
            else -> {
                Timber.d("Invalid Post passed in create(): ID: '${feedItem.id}', post type: '${feedItem.post.type}'")
                empty(feedItem)
            }
        }

        // A base PostCard with none of the subclass overrides.
        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): PostCard = PostCard(feedData)

        // Converts the post into feed data first so the same type dispatch applies.
        @JvmStatic
        fun create(postItem: PostData): PostCard = create(FeedData.fromPostData(postItem))
    }

    val cheerCount get() = post.cheerCount
    open val attributedUser: MemberData get() = creator
    val creator: MemberData get() = post.creator
    /**
     * Every getter below reads feedData.post at call time, so a post replaced by
     * updateFromPostData is seen at once without rebuilding the card.
     */
    val post: PostData get() = feedData.post
    val postText: String get() = post.text
    val postTitle: String get() = post.title
    val postType: String get() = post.type
    val location: String get() = post.location

    /**
     * Takes the first tag whose isOwnableSpaceType is true; with none it falls back to a
     * Tag.create() default, so owningSpaceTag and owningSpaceId never need a null check.
     */
    val owningSpaceTag: Tag get() = tags.firstOrNull { it.isOwnableSpaceType } ?: Tag.create()
    val owningSpaceId get() = owningSpaceTag.id
    open val postTypeFriendly: MNString get() = PostType.getDisplayString(postType)
    open val postTypePluralFriendly: MNString get() = PostType.getPluralDisplayString(postType)
    val postId get() = post.id
    val postStatus: String get() = post.status
    /**
     * Base posts are never editable here; canManage reads this flag, so it too is false unless a
     * subclass overrides it.
     */
    open val canCurrentUserEdit: Boolean
        get() = false

    open val canCurrentUserShare: Boolean
        get() = true

    /**
     * Uses the user's own host or moderator flag, not the owning space tag's, or else checks
     * whether the user created the post.
     */
    open val canCurrentUserDelete: Boolean
        get() = User.current().isHostOrModerator || isCurrentUserPost

    val shareLink: String get() = post.link

    val loadedCheerCount get() = loadedCheers.count
    /**
     * An empty loader yields a fresh empty CheerData rather than null; firstLoadedCheer does the
     * same.
     */
    val lastLoadedCheer: CheerData get() = loadedCheers.lastOrNull() ?: CheerData()
    val firstLoadedCheer: CheerData get() = loadedCheers.firstOrNull() ?: CheerData()
    val hasCurrentUserBookmarked get() = User.current().hasSavedPost(postId)
    open val commentsEnabled get() = post.commentsEnabled
    val commentCount get() = post.commentCount
    /**
     * The JvmName gives Java callers hasLoadedCheers() instead of a getHasLoadedCheers() accessor.
     */
    @get:JvmName("hasLoadedCheers")
    val hasLoadedCheers: Boolean get() = loadedCheers.count > 0
    open val cheeringEnabled get() = true
    @get:JvmName("hasMainImage")
    val hasMainImage: Boolean get() = post.mainImageUrl.isNotBlank()
    val thumbnailImageUrl: String get() = post.mainImageUrl
    open val contrastStyle: ContrastStyle get() = ContrastStyle.LIGHT
    val mainVideoExternalAssetId get() = post.mainVideoExternalAssetId

    /**
     * Builds a new AssetData on every access, with the content type fixed to image/jpeg whatever
     * the URL points to.
     */
    val mainImageAsAsset: AssetData get() = AssetData().apply {
        id = post.mainImageId
        assetUrl = post.mainImageUrl
        contentType = "image/jpeg"
    }

    /**
     * Maps post status "posted" to "complete" and keeps "processing"; any other status leaves the
     * VideoAssetData default. Captions are on only when the attachment is a VideoAttachment with
     * captions enabled.
     */
    val videoAsAsset: VideoAssetData get() = VideoAssetData().apply {
        id = post.mainVideoExternalAssetId
        when (post.status) {
            "posted" -> status = "complete"
            "processing" -> status = "processing"
        }
        isCaptionsEnabled = (postAttachment as? VideoAttachment)?.isCaptionsEnabled ?: false
    }

    /**
     * Calls post.toAttachment() on every access, so videoAsAsset builds an attachment each time it
     * is read.
     */
    val postAttachment: BaseAttachment get() = post.toAttachment()

    /**
     * With cheerCount 23 and 10 loaded this gives 13; once loaded reaches or passes the count,
     * hasMoreCheers is false and the result is 0.
     */
    val remainingCheersToLoad get() = if (!hasMoreCheers) 0 else cheerCount - loadedCheerCount
    /**
     * Needs both a non-blank location and the network's LOCATION feature flag.
     */
    open val locationEnabled get() = !location.isBlank() && Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)

    /**
     * A video post counts only when its external asset id is 0 or more; -1 means no asset.
     */
    val hasVideoAttachment get() = post.isVideo && post.mainVideoExternalAssetId > -1L
    @get:JvmName("hasCurrentUserCheered")
    val hasCurrentUserCheered get() = User.current().hasCheeredPost(postId)
    val hasCurrentUserCommented get() = User.current().hasCommentedOnPost(postId)
    @get:JvmName("hasMoreCheers")
    val hasMoreCheers get() = loadedCheerCount < cheerCount
    val hasCurrentUserMuted get() = User.current().hasMutedPost(postId)
    val hasCurrentUserMutedBefore get() = User.current().hasMutedBefore()

    /**
     * LIGHT and any other style fall to the else branch; ifDarkLight picks between the two colors
     * given for each case.
     */
    val nonFillableItemsColor: MNColor get() = when (contrastStyle) {
        ContrastStyle.DARK -> ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
        ContrastStyle.THEME -> contextTheme.textOnButtonColor

        else -> ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
    }

    val borderColor: MNColor get() =  when (contrastStyle) {
        ContrastStyle.DARK -> ifDarkLight(MNColor.grey_2, MNColor.borderColor)
        // The THEME border is the theme's button text color at half transparency.
        ContrastStyle.THEME -> contextTheme.textOnButtonColor.toHalfTransparent()
        else -> ifDarkLight(MNColor.grey_6, MNColor.borderColor)
    }

    /**
     * Only the light/default branch looks at filled, using the theme link color when filled. DARK
     * and THEME return the same color either way.
     */
    fun getFillableItemsColor(filled: Boolean): MNColor = when (contrastStyle) {
        ContrastStyle.DARK -> ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
        ContrastStyle.THEME -> contextTheme.textOnButtonColor
        else -> if (filled) contextTheme.linkColor else ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
    }

    val isCurrentUserPost: Boolean
        get() = User.current().isSelf(post.creator)

    /**
     * Unlike canCurrentUserDelete, this checks the owning space tag's host or moderator flag
     * rather than the user's global one.
     */
    fun isHostOrModeratorOrCreator() = owningSpaceTag.isHostOrModerator || isCurrentUserPost

    /**
     * The base class ignores isDetailMode and always returns contrastStyle.
     */
    open fun getStoryAndAttributionContrastStyle(isDetailMode: Boolean): ContrastStyle {
        return contrastStyle
    }

    // Edits made within five minutes of creation count as part of the original post
    val wasEditedShortlyAfterCreation: Boolean
        get() = post.lastEditedAt.isNotBlank() &&
                TimeKeeper.getDateDiff(post.createdAt, post.lastEditedAt, TimeUnit.MILLISECONDS) < 300_000L

    /**
     * Unedited posts and edits within the five-minute window show the creation time; otherwise the
     * last edit time is shown.
     */
    val createdOrEditedAt: String get() = if (post.lastEditedAt.isBlank() || wasEditedShortlyAfterCreation) post.createdAt else post.lastEditedAt

    /**
     * Creates new Tag objects for every raw tag on each access; owningSpaceTag and
     * hasVisibleFeedTags rebuild this list every time they run.
     */
    val tags: List<Tag> get() = post.tags.map { Tag.create(it) }
    /**
     * Replaces every "$TIME" in the story with actionAt formatted as long relative time; a story
     * without the placeholder is returned unchanged.
     */
    val storyText: String
        get() {
            return feedData.story.replace(
                    STORY_TIME_PLACEHOLDER,
                    TimeWizard.formatRelative(feedData.actionAt, TimeFormat.Relative.Long, context = TechDebt.getContext())
            )
        }

    /**
     * isCourseItem is true for CourseItemCard and any of its subclasses.
     */
    val isNotCourseItem: Boolean
        get() = !isCourseItem

    /**
     * A tag must be visible and not a space placeholder; the base class ignores isDetailMode.
     */
    open fun hasVisibleFeedTags(isDetailMode: Boolean): Boolean = tags.any { it.isVisible() && !it.isSpacePlaceholder }

    /**
     * Starts with createdOrEditedAt as long relative time. Only when locationEnabled does it
     * append " · " and the location, cut to LOCATION_LENGTH_LIMIT characters outside detail mode.
     */
    fun buildLocationAndDateText(isDetailMode: Boolean, context: Context): MNString = mnString {
        append(TimeWizard.formatRelative(createdOrEditedAt, TimeFormat.Relative.Long, context = context))
        if (locationEnabled) {
            append(" · ")
            append(if (isDetailMode) location else location.take(LOCATION_LENGTH_LIMIT))
        }
    }

    /**
     * The user's cheer state, the post's cheer count and the loaded cheer list are updated
     * together so that they stay consistent, and the feeds holding the card draw it again; the
     * returned cheer is the one added or removed.
     */
    fun applyCheer(add: Boolean): CheerData {
        // applyCheer does not check the prior state. Two calls with add=true raise the count
        // twice, while the loader still holds one own cheer because addCurrentUserCheer removes
        // the old one first.
        User.current().togglePostCheer(postId, add)

        return if (add) {
            // For example, a cheer count of 4 becomes 5, and the new own cheer goes to index 0 of
            // the loader.
            post.cheerCount++
            loadedCheers.addCurrentUserCheer()
        } else {
            // The count drops even when the list holds no own cheer; in that case the returned
            // cheer is an empty CheerData.
            post.cheerCount--
            loadedCheers.removeCurrentUserCheer()
        }.also { Feed.refreshCard(this) }
    }

    /**
     * Brings the loaded list back in line with the user's cheer flag after the data changes,
     * adding the own cheer at the front or removing it. The counts are left as they are.
     */
    override fun onFeedDataUpdated() {
        super.onFeedDataUpdated()

        //Fix cheers here if invalid
        if (hasCurrentUserCheered && !loadedCheers.hasCurrentUserCheer()) loadedCheers.addCurrentUserCheer()
        else if (!hasCurrentUserCheered && loadedCheers.hasCurrentUserCheer()) loadedCheers.removeCurrentUserCheer()
    }

    /** The cheer bar's expand button and "+N" row open the full list of members who cheered. */
    fun onCheerBarExpandPressed() { CheeredByFragment.createForPost(postId).show() }

    /** Opens this post's detail screen. */
    fun openItem() { ContentController.selectCard(this).go() }

    /** The post's full text, as HTML with line breaks kept. */
    fun getArticleFullText(context: Context): String = HtmlUtil.replaceNewlineWithBreak(postText)

    /**
     * Clones feedData and runs it through the type dispatch; the copy gets its own, empty
     * CheerLoader.
     */
    fun copyCard(): PostCard = create(ObjectUtils.clone(feedData))

    // Read by the action bar's more menu; each hands on to the card's existing flows.
    val space: Space get() = feedData.space
    /** The group (flex space) a search result card stands for; -1 for a post. */
    val groupId: Long get() = feedData.solmeBex?.id ?: -1L
    /**
     * Mirrors canCurrentUserEdit.
     */
    val canManage: Boolean get() = canCurrentUserEdit
    /**
     * Checks only the owning space tag, without the creator check used by
     * isHostOrModeratorOrCreator.
     */
    fun canModerate(): Boolean = owningSpaceTag.isHostOrModerator
    /** A report is the post's blacklisting for one of the report reasons. */
    val isMyReported: Boolean
        get() = listOf(BlacklistTypes.NOT_INTERESTING, BlacklistTypes.OFFENSIVE, BlacklistTypes.SPAM)
            .any { User.current().hasBlacklistedPost(postId, it) }
    /** Pinned to the profile means kept in the member's saved posts. */
    val isMyPinned: Boolean get() = hasCurrentUserBookmarked

    /**
     * The title fills the delete template with postTypeFriendly, and only the delete gutter runs
     * an action.
     */
    fun showDeleteDialog() {
        SmallDialogBuilder()
            .withTitle(MNString.fromStringRes(R.string.delete_post_template, postTypeFriendly))
            .withGutters(
                ActionWithTitle(R.string.cancel),
                ActionWithTitle(R.string.delete, MNAction {
                    // The loading dialog is shown before the request starts; nothing in this
                    // method hides it.
                    LoadingDialog.showDark()
                    delete(FragmentNavigator.subscriptionHandler, UiActionDispatcher(18), CallbackConsumer(5))
                })
            )
            .show()
    }

    /** Shares at once on a public network and space; otherwise asks to confirm first. */
    fun openShareMenu() {
        // The context comes from TechDebt.getContext(), not from the caller.
        val context = TechDebt.getContext()
        // Shares directly only if the network is public and the owning tag's privacy is "public";
        // a public network with a private space still asks for confirmation.
        if (Network.current().isPublic && owningSpaceTag.isPrivacy("public")) AppUtil.launchShareCard(context, this)
        else DialogUtil.showShareConfirmationDialog(context, this, false)
    }

    /** The post's media are managed where it is edited: quick posts and polls in the post editor, articles and events on their web pages. */
    fun showMediaDialog(onDone: () -> Unit) {
        // Only an EDIT result opens the post editor. onDone runs once run() returns, whatever
        // result the action later delivers.
        app.actions3.PostEditMuteAction(this, false, MNConsumer { if (it.menuAction == MoreMenuResult.EDIT) PostFragment.fromPostCard(this).show() }).run()
        onDone()
    }

    fun pinToProfile(response: () -> Unit, error: (CommandError) -> Unit) {
        // The guard stops a second call from flipping the bookmark back, since toggleBookmark
        // removes an existing save.
        if (!isMyPinned) toggleBookmark(FragmentNavigator.subscriptionHandler, MNAction { response() }, MNConsumer { error(it) })
    }

    fun removeFromProfile(response: () -> Unit, error: (CommandError) -> Unit) {
        // Removes only an existing save, for the same reason as pinToProfile.
        if (isMyPinned) toggleBookmark(FragmentNavigator.subscriptionHandler, MNAction { response() }, MNConsumer { error(it) })
    }

    /** Reports by blacklisting the post for the reason's value (spam when none or unknown). */
    fun reportPost(reason: String?, onDone: () -> Unit) {
        // Matches the reason against each BlacklistTypes value; null or any unmatched reason
        // becomes SPAM.
        val type = BlacklistTypes.values().firstOrNull { it.value == reason } ?: BlacklistTypes.SPAM
        // Passing true adds the blacklist entry. onDone runs only on success, and errors go to
        // DialogUtil.showError.
        User.current().togglePostBlacklist(FragmentNavigator.subscriptionHandler, postId, type, true,
            MNAction { onDone() }, MNConsumer { DialogUtil.showError(it) })
    }

    /**
     * A post for which isNotEmpty is false skips the network and reports success at once.
     * Otherwise the fetched post replaces the local one before onSuccess runs.
     */
    open fun refresh(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (post.isNotEmpty) {
            NetworkPresenter.getPost(handler, postId, {
                updateFromPostData(it)
                MNCallback.safeInvoke(onSuccess)
            }, onError)
        } else {
            MNCallback.safeInvoke(onSuccess)
        }
    }

    /**
     * Counts as having story text when the visibility warning would show, even if the story itself
     * is blank.
     */
    fun hasStoryText(feedContext: Int) = shouldShowVisibilityContextWarning(feedContext) || storyText.isNotBlank()

    /**
     * Only the global feed context shows the warning, and only for SolmeBex owners that are paid, private
     * or secret.
     */
    fun shouldShowVisibilityContextWarning(feedContext: Int): Boolean {
        // All three conditions must hold: global feed context, a SolmeBex owning tag, and paid,
        // private or secret privacy.
        return feedContext == FeedContext.GLOBAL &&
                owningSpaceTag.isAnyType("SolmeBex") &&
                owningSpaceTag.isAnyPrivacy("paid", "private", "secret")
    }

    /**
     * Applies the margins, then a text style chosen by contrastStyle, then the text and theme.
     * markDirty comes last so the component draws with all the new values.
     */
    fun setupLocationAndDate(textComponent: TextComponent, isDetailMode: Boolean, context: Context) {
        textComponent
                .withTopMarginRes(R.dimen.pixel_10dp)
                .withDefaultHorizontalMargins()
                .model.setStyle(
                        when (contrastStyle) {
                            ContrastStyle.DARK -> TextStyle.POST_INFO_DARK
                            ContrastStyle.THEME -> TextStyle.POST_INFO_THEME

                            else -> TextStyle.POST_INFO_LIGHT
                        }
                )
                .setText(buildLocationAndDateText(isDetailMode, context))
                .setThemeContext(contextTheme)
                .markDirty()
    }

    /**
     * Used for logging; pairs the server type with the runtime class chosen by create.
     */
    override fun toString(): String {
        return "Post ID: $postId; Server Type: ${post.type}; Class Type: ${javaClass.simpleName}"
    }

    /**
     * On success only notifyChange is called; the local post is not changed or marked deleted.
     */
    fun delete(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        Timber.d("Deleting Post [$postId]...")
        NetworkPresenter.deletePost(
                handler,
                postId,
                {
                    notifyChange()
                    MNCallback.safeInvoke(onSuccess)
                },
                { onError.accept(it) }
        )
    }

    /**
     * The server returns the updated post, which replaces the local one through
     * updateFromPostData.
     */
    fun moveToDraft(
            handler: SubscriptionHandler,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.updatePostToDraft(handler, postId, {
            updateFromPostData(it)
            MNCallback.safeInvoke(onSuccess)
        }, onError)
    }

    /**
     * Unlike toggleCheer, the local saved flag changes only after the server succeeds, so a
     * failure leaves the state as it was.
     */
    fun toggleBookmark(
            handler: SubscriptionHandler,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
    ) {
        if (hasCurrentUserBookmarked) {
            Timber.d("Removing Saved Post [$postId]...")
            NetworkPresenter.removeSavedPost(
                    handler,
                    postId,
                    {
                        User.current().toggleSavedPost(postId, false)
                        notifyChange()
                        MNCallback.safeInvoke(onSuccess)
                    },
                    { onError.accept(it) }
            )
        } else {
            Timber.d("Saving Post [$postId]...")
            NetworkPresenter.savePost(
                    handler,
                    postId,
                    {
                        User.current().toggleSavedPost(postId, true)
                        notifyChange()
                        MNCallback.safeInvoke(onSuccess)
                    },
                    { onError.accept(it) }
            )
        }
    }

    /**
     * Optimistic update: applyCheer changes local state before the request, and a failure applies
     * the opposite change. onComplete runs in both outcomes, so callers cannot tell the two apart.
     */
    fun toggleCheer(handler: SubscriptionHandler, onComplete: MNAction) {
        // Read before applyCheer, because applyCheer flips hasCurrentUserCheered.
        val hadCurrentUserCheer = hasCurrentUserCheered
        applyCheer(!hadCurrentUserCheer)

        if (hadCurrentUserCheer) {
            Timber.d("Clearing Post Cheer [$postId]...")

            LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_uncheer")

            NetworkPresenter.unCheerPost(
                    handler,
                    postId,
                    { MNCallback.safeInvoke(onComplete) },
                    {
                        // Restore the cheer locally when the server rejects the removal
                        applyCheer(true)
                        MNCallback.safeInvoke(onComplete)
                    }
            )
        } else {
            Timber.d("Adding Post Cheer [$postId]...")

            LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_cheer")

            NetworkPresenter.cheerPost(
                handler,
                postId,
                { MNCallback.safeInvoke(onComplete) },
                {
                    // Undo the local cheer when the server rejects it
                    applyCheer(false)
                    MNCallback.safeInvoke(onComplete)
                }
            )
        }
    }

    fun deleteComment(
            handler: SubscriptionHandler,
            comment: Comment,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.deleteComment(
                handler,
                postId,
                comment.id,
                {
                    // Only the total comment count drops, even for a root comment, and no redraw
                    // is triggered here.
                    post.commentCount--
                    MNCallback.safeInvoke(onSuccess)
                },
                onError
        )
    }

    /**
     * Widens the tracking id to Long to compare it with the post's completion video id.
     */
    fun triggersVideoCompletion(videoTrackingId: Int) = post.triggerCompleteVideoId == videoTrackingId.toLong()

    /**
     * Only comments without a parent add to the root comment count; every comment adds to the
     * total. The feeds holding the card draw it again.
     */
    fun notifyCommentAdded(comment: CommentData) {
        // For example, a reply takes the counts from 5 total and 3 root to 6 and 3; a root comment
        // takes them to 6 and 4.
        post.commentCount++

        if (!comment.hasParent()) {
            post.rootCommentCount++
        }
        Feed.refreshCard(this)
    }

    /**
     * Order matters: the post is replaced, then onFeedDataUpdated brings the cheer list in line,
     * and only then are observers notified.
     */
    fun updateFromPostData(postData: PostData) {
        feedData.post = postData

        onFeedDataUpdated()
        notifyChange()
    }

    /**
     * Subclasses must call super. Only the two counts are set here, with no notifyChange, and the
     * loaded cheers are not reloaded.
     */
    @CallSuper
    open fun updateFromRealtime(payload: ActivityOnPostData) {

        post.cheerCount = payload.cheerCount
        post.commentCount = payload.commentCount
    }

    fun updateFromRealtime(payload: VideoThumbnailCapturedData) {
        // The captured thumbnail becomes the main image, so hasMainImage turns true once the URL
        // is non-blank.
        post.mainImageId = payload.thumbnailAssetId
        post.mainImageUrl = payload.thumbnailUrl
        
        notifyChange()
    }

    fun updateFromRealtime(payload: VideoTranscodingFinishedData) {
        // videoAsAsset reads this status, so a switch to "posted" shows up there as "complete".
        post.status = payload.postStatus
        notifyChange()
    }

    val isCourseItem: Boolean
        get() = this is CourseItemCard

    /**
     * An inner class, so it reads the card's postId and hasMoreCheers. It pages forward only.
     */
    @Deprecated("Use the separate class CheerLoader for getting cheers")
    inner class CheerLoader : LegacyIndexablePageableModel<CheerData> {
        private val cheers = arrayListOf<CheerData>()
        /**
         * The next page to request, starting at 1; handleCheersPage advances it and clear() resets
         * it.
         */
        private var currentPage = 1

        /**
         * The count includes a locally added own cheer, which also feeds loadedCheerCount and
         * hasMoreCheers.
         */
        override val count get() = cheers.size
        override val hasNext get() = this@PostCard.hasMoreCheers
        override val loadStrategy = InfiniteLoadStrategy.FORWARD
        override val hasPrevious = false

        fun hasCurrentUserCheer(): Boolean = cheers.any { it.isCurrentUserCheer }

        /**
         * Backward paging is not supported: this logs an error and reports zero items loaded.
         */
        override fun fetchPrevious(
            subscriptionHandler: SubscriptionHandler,
            onSuccess: MNConsumer<Int>,
            onError: MNConsumer<CommandError>,
        ) {
            Timber.e("Not Supported: Fetch Previous Invoked")
            onSuccess.accept(0)
        }

        /**
         * currentPage advances only in handleCheersPage, so a failed request asks for the same
         * page again next time.
         */
        override fun fetchNext(
                subscriptionHandler: SubscriptionHandler,
                onSuccess: MNConsumer<Int>,
                onError: MNConsumer<CommandError>
        ) {
            NetworkPresenter.getCheers(
                    subscriptionHandler,
                    postId,
                    currentPage,
                    CHEER_PAGE_SIZE,
                    { handleCheersPage(onSuccess, it) },
                    onError
            )
        }

        override fun getItem(index: Int): CheerData {
            return cheers[index]
        }

        override fun getItemPosition(item: CheerData): Int {
            return cheers.indexOf(item)
        }

        override fun iterator(): Iterator<CheerData> {
            return cheers.iterator()
        }

        /**
         * When the list already has the local own cheer and the page also brings one, one own
         * cheer is dropped with removeLast. A 10-item page then grows the list by 9 and reports 9.
         */
        fun handleCheersPage(onSuccess: MNConsumer<Int>, page: ListData<CheerData>) {
            // Advanced before the items are looked at, so even an empty page moves paging on.
            currentPage++

            // The locally added cheer of the current user also arrives from the server; drop the duplicate
            if (hasCurrentUserCheer() && page.items.any { it.isCurrentUserCheer }) {
                cheers.addAll(page.items)
                cheers.removeLast { it.isCurrentUserCheer }

                onSuccess.accept(page.size() - 1)
            } else {
                cheers.addAll(page.items)

                onSuccess.accept(page.size())
            }
        }

        /**
         * Resets to the first page so the next fetchNext starts from the beginning.
         */
        override fun clear() {
            cheers.clear()
            currentPage = 1
        }

        /**
         * Removes one existing own cheer first, then puts a new one at the front and returns it.
         */
        fun addCurrentUserCheer(): CheerData {
            removeCurrentUserCheer()

            val ownCheer = CheerData.createFromCurrentUser()
            cheers.add(0, ownCheer)

            return ownCheer
        }

        /**
         * Scans for the first own cheer and removes it. With none, it returns an empty CheerData
         * rather than null and leaves the list unchanged.
         */
        fun removeCurrentUserCheer(): CheerData {
            var index = -1

            for (i in cheers.indices) {
                if (!cheers[i].isCurrentUserCheer) continue

                index = i
                break
            }

            return if (index < 0) CheerData() else cheers.removeAt(index)
        }
    }
}
