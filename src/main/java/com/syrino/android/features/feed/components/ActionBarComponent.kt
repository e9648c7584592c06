/*
 * Draws the cheer, comment and more buttons under a feed post and turns taps on them into actions
 * on the post card model. onPopulateView sets enabled state and counts, and onRenderLayout sets
 * visibility, icons and colors. Most actions end in renderAndPopulate, so both passes rerun
 * against the updated post. While the post's status is "processing", both buttons are disabled,
 * show zero counts and use one dim color. Cheer toggling is guarded by cheerInFlight, which is set
 * before the request and cleared by its completion callback.
 */
package com.syrino.android.features.feed.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentActionBarBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.visible
import com.syrino.android.features.cheers.fragments.CheeredByFragment
import com.syrino.android.features.feed.screens.PostDetailActions
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

class ActionBarComponent(model: ActionBarModel) : BaseComponent<ActionBarComponent, ActionBarModel>(model) {
    /**
     * The lambda binds the generated binding to rootView, so binding is only usable once the
     * component's view exists.
     */
    private val bindingDelegate = AutoComponentViewBinding<ComponentActionBarBinding>(this) {
        ComponentActionBarBinding.bind(rootView)
    }
    private val binding by bindingDelegate
    // Set while a cheer toggle is pending so repeated taps are ignored until it finishes.
    var cheerInFlight = false

    override fun getLayoutResource(): Int = R.layout.component_action_bar

    override fun onInitializeLayout(view: View) {
        with(binding) {
            cheerButton.setOnClickListener { onCheerClick() }
            cheerButton.setOnLongClickListener { onCheerLongClick() }
            commentButton.setOnClickListener { onCommentClick() }
            moreButton.setOnClickListener { onMoreClick() }
        }
    }

    override fun onPopulateView() {
        // Both buttons are disabled while the post is processing, so no cheer or comment can
        // start.
        binding.commentButton.setEnabled(!model.isPostProcessing)
        binding.cheerButton.isEnabled = !model.isPostProcessing
        if (model.isPostProcessing) {
            binding.commentButton.count = 0
            binding.cheerButton.count = 0
        } else {
            binding.commentButton.count = model.commentCount
            // The cheer count is set only when the button is visible, and visibility is set in
            // onRenderLayout. An event post therefore never gets a cheer count.
            if (binding.cheerButton.isVisible()) {
                binding.cheerButton.count = model.cheerCount
            }
        }
    }

    override fun onRenderLayout() {
        val nonFillColor = model.postCardModel.nonFillableItemsColor
        // Only posts whose type is exactly "event" hide the cheer button. Every later cheer step
        // checks isVisible, so hidden buttons get no icon or count.
        binding.cheerButton.visible(
            model.postCardModel.postType != "event"
        )
        binding.commentButton.setOverrideTextColor(nonFillColor)
        binding.cheerButton.setOverrideTextColor(nonFillColor)
        ColorPainter.paintColor(binding.moreButton, nonFillColor)

        if (model.isPostProcessing) {
            // One dim color, built from two theme-dependent shades, is shared by both icons while
            // processing.
            val unFilledColor = MNColor.fromComposite(
                MNColor.white_alpha40.ifDarkLight(MNColor.semantic_placeholder),
                MNColor.grey_4.ifDarkLight(MNColor.semantic_placeholder)
            )
            with(binding.cheerButton) {
                if (isVisible()) {
                    setIcon(R.drawable.cheer_24)
                    setIconColor(unFilledColor)
                }
            }
            with(binding.commentButton) {
                setIcon(R.drawable.comment_24)
                setIconColor(unFilledColor)
            }
        } else {
            with(binding.commentButton) {
                // Example: if hasCommented() is true, the icon is comment_fill_24 and the color
                // comes from getFillableItemsColor(true); otherwise it is comment_24 with the
                // false color.
                val iconRes = if (model.hasCommented()) {
                    R.drawable.comment_fill_24
                } else {
                    R.drawable.comment_24
                }
                setIcon(iconRes)
                setIconColor(model.postCardModel.getFillableItemsColor(model.hasCommented()))
            }
            with(binding.cheerButton) {
                if (isVisible()) {
                    val iconRes = if (model.hasCheered()) {
                        R.drawable.cheer_fill_24
                    } else {
                        R.drawable.cheer_24
                    }
                    setIcon(iconRes)
                    setIconColor(model.postCardModel.getFillableItemsColor(model.hasCheered()))
                }
            }
        }
    }

    /**
     * The membership check comes first. A non-member gets the join dialog, the bar is redrawn when
     * that dialog calls back, and no cheer is sent. For a member, a second tap while a toggle is
     * pending returns early.
     */
    fun onCheerClick() {
        val owningSpaceTag = model.postCardModel.owningSpaceTag
        if (!User.current().isMemberOf(owningSpaceTag)) {
            DialogUtil.showJoinOwningSpaceDialog(owningSpaceTag) {
                renderAndPopulate()
            }
            return
        }

        if (cheerInFlight) {
            return
        }

        cheerInFlight = true
        // onCheerJobFinished is the completion callback and the only place the flag is cleared.
        // The redraw right after the call shows whatever state the post card holds once
        // toggleCheer returns.
        model.postCardModel.toggleCheer(FragmentNavigator.getSubscriptionHandler(), ::onCheerJobFinished)
        renderAndPopulate()
    }

    private fun onCheerLongClick(): Boolean {
        CheeredByFragment.createForPost(model.postCardModel.postId).show()
        // Returning true reports the long press as consumed, so the view does not also treat it as
        // a click.
        return true
    }

    private fun onCommentClick() {
        // On the post's own detail screen a tap starts a comment there (action 3); other detail
        // hosts, such as the comments screen, push no further detail screen.
        val host = model.feedHost
        if (host is PostDetailFragment) {
            PostDetailActions(host, 3).run()
        } else if (!FeedContext.isDetailMode(host.hostContext)) {
            PostDetailFragment.create(model.postCardModel, true).show()
        }
    }

    /**
     * Clears the guard before redrawing, so the next tap can toggle again.
     */
    private fun onCheerJobFinished() {
        cheerInFlight = false
        renderAndPopulate()
    }

    /**
     * The menu is rebuilt on every tap from the post's current state. isReported needs both the
     * user's own report and a closed reportable. Example: isMyReported true but not closed still
     * offers "report" and hides "reported".
     */
    private fun onMoreClick() {
        val postCard = model.postCardModel
        val reportable = postCard.space.reportableOrEmpty
        val isReported = postCard.isMyReported && reportable.isClosed()
        OptionsSheet()
            .setContent(
                OptionsSheet.Items(binding.moreButton.context)
                    .add(R.string.tips_and_best_practices)
                    .addIf(
                        postCard.canManage,
                        R.string.common_delete,
                        postCard::showDeleteDialog
                    )
                    .addIf(
                        true,
                        R.string.share,
                        postCard::openShareMenu
                    )
                    .addIf(
                        postCard.canManage && postCard.canModerate(),
                        R.string.moderate
                    ) {
                        ModerationActionsFragment
                            .from(postCard)
                            .push()
                    }
                    .addIf(
                        postCard.canManage,
                        R.string.manage_post
                    ) {
                        val entityId = postCard.id
                        // A positive groupId sends editing through the group route; otherwise the
                        // post opens in the edit-post screen.
                        if (postCard.groupId.isPositive()) {
                            GroupRoute(postCard.space, entityId).open()
                        } else {
                            CreatePostFragment
                                .newPostForEdit(postCard.space, entityId)
                                .push()
                        }
                    }
                    .addIf(
                        true,
                        R.string.manage_media,
                        { postCard.showMediaDialog { renderAndPopulate() } }
                    )
                    .addIf(
                        !isReported,
                        R.string.report,
                        {
                            ActionBarDialogs.showReportPostDialog(
                                model.feedHost.getContext(),
                                postCard,
                                ActionCallback(::report)
                            )
                        }
                    )
                    .addIf(
                        isReported,
                        R.string.reported
                    )
                    .coloredIf(
                        !postCard.isMyPinned,
                        R.string.pin,
                        {
                            // Pin and unpin depend on isMyPinned in opposite ways, so exactly one
                            // of them appears.
                            ActionBarDialogs.showPinDialog(
                                postCard,
                                object : SupEditView.EditViewCallback() {
                                    override fun onAction(
                                        editView: SupEditView,
                                        eventType: Int
                                    ) {
                                        // Only the primary action pins; any other event type from
                                        // the dialog is ignored.
                                        if (eventType != EVENT_PRIMARY_ACTION) {
                                            return
                                        }
                                        // On success the bar redraws; on error the failure goes
                                        // back to the dialog's editView.
                                        postCard.pinToProfile(
                                            response = { renderAndPopulate() },
                                            error = {
                                                editView.onJobError(it)
                                            }
                                        )
                                    }
                                }
                            )
                        }
                    )
                    .coloredIf(
                        postCard.isMyPinned,
                        R.string.unpin,
                        {
                            ActionBarDialogs.showUnpinDialog(
                                postCard,
                                object : SupEditView.EditViewCallback() {
                                    override fun onAction(
                                        editView: SupEditView,
                                        eventType: Int
                                    ) {
                                        if (eventType != EVENT_PRIMARY_ACTION) {
                                            return
                                        }
                                        // Same flow as pinning: a redraw on success, and the error
                                        // goes back to the dialog view.
                                        postCard.removeFromProfile(
                                            response = { renderAndPopulate() },
                                            error = {
                                                editView.onJobError(it)
                                            }
                                        )
                                    }
                                }
                            )
                        }
                    )
            )
            .show()
    }

    /**
     * Callback from the report dialog. The reason may be null and is passed on unchanged, and the
     * bar redraws when the report completes.
     */
    private fun report(reportReason: String?) {
        model.postCardModel.reportPost(
            reportReason,
            { renderAndPopulate() }
        )
    }
}
