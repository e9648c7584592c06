/*
 * Renders one comment: its author attribution, text, optional media attachment, action bar and a
 * left bar whose look depends on the comment. onInitializeLayout attaches the child components to
 * their sub-views and wires the click, link and event-bus handlers. onPopulateView pushes the
 * current comment's data into those children and resets any state a previous comment could leave
 * behind. onRenderLayout sets margins, ids and colors according to whether the comment is a parent
 * or a child and according to the card's contrast style. The CommentActionHandler instances differ
 * only by an integer index that names the element that was clicked.
 */
package com.syrino.android.features.detail.comments.components

import com.syrino.android.contexts.collectOnLifecycle
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.comments.callbacks.CommentActionHandler
import app.comments.callbacks.CommentEventCollector
import app.comments.callbacks.CommentHighlightAction
import app.deeplink.callbacks.DeepLinkRouter
import app.dispatch2.DispatchAction
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentCommentBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.styles.CommentVideoAttachmentComponentStyle
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

/**
 * Presents a single comment within a comments list.
 */
class CommentComponent(model: CommentModel) :
    BaseComponent<CommentComponent, CommentModel>(model)
{
    override fun getLayoutResource(): Int = R.layout.component_comment

    /**
     * The binding is created from rootView, so it must not be read until the root view exists.
     */
    val binding by AutoComponentViewBinding(this) { ComponentCommentBinding.bind(rootView) }
    private val attributionComponent = AttributionComponent(AttributionModel())
    /**
     * The attachment composite uses the comment-specific video style for every comment.
     */
    private val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel()).apply {
        this.setVideoAttachmentComponentStyle(CommentVideoAttachmentComponentStyle())
    }
    private val progressBar = ProgressBarComponent(ProgressBarModel()).apply {
        withPaddingRes(R.dimen.pixel_16dp)
    }

    override fun onInitializeLayout(view: View)
    {
        // The child components keep no views of their own. Each one is attached to a sub-view of
        // the inflated binding here, before any populate call uses it.
        progressBar.attachRootView(binding.progressBar.root)

        attributionComponent.attachRootView(binding.commentAttribution.root)
        attributionComponent.model
            .setOnAvatarAndTitleClickListener { CommentActionHandler(this, 1).accept(it) }

        attachmentComposite.attachRootView(binding.attachmentPreviewLayout.root)
        // setSize(1) sizes the composite for a single attachment, and markDirty flags the model
        // for its next render.
        attachmentComposite.model.apply {
            setThemeContext(themeContext)
            setSize(1)
            markDirty()
        }

        binding.commentAction.apply {
            setOnCheerIconClickListener { CommentActionHandler(this@CommentComponent, 2).accept(it) }
            setOnReplyIconClickListener { CommentActionHandler(this@CommentComponent, 3).accept(it) }
            setOnReplyClickListener { CommentActionHandler(this@CommentComponent, 4).accept(it) }
            setOnOptionsClickListener { CommentActionHandler(this@CommentComponent, 5).accept(it) }
        }

        binding.commentText.setOnLinkClickedListener { _, link ->
            DeepLinkRouter.handleDeepLink(resolveActivity(), link)
        }

        // Event-bus events reach CommentEventCollector only while the lifecycle is collecting, so
        // the subscription is not left running without an owner.
        collectOnLifecycle(
            MBApplication.eventBus.subscribe(),
            action = CommentEventCollector(this)::invoke
        )
    }

    override fun onPopulateView()
    {
        // While the comment's video is processing, the row is covered with a foreground overlay in
        // the model's overlayColor. Otherwise the foreground is cleared.
        rootView.foreground = iff(model.comment.isVideoProcessing,
                                  ColorDrawable(model.overlayColor.get(this)),
                                  null)

        progressBar.model.apply {
            toggleVisible(model.comment.isVideoProcessing)
            // The tick handler pairs 300L with an action that marks the bar dirty and returns
            // false. It is set again on every populate.
            setTickHandler(300L to DispatchAction {
                markDirty()
                false
            })
            markDirty()
        }

        attributionComponent.model
            .updateFromComment(model.comment)
            .markDirty()

        binding.commentText.apply {
            visible(model.comment.hasText)
            // When the comment has no text, the text is set to empty rather than left alone, so
            // text from an earlier populate does not remain.
            if (model.comment.hasText)
                setTextAsHtml(model.comment.text)
            else
                text = ""
        }

        attachmentComposite.model.apply {
            // The composite is gone whenever there is no attachment. When there is one, only video
            // attachments get rounded corners.
            toggleGone(!model.comment.hasAttachment)
            if (model.comment.hasAttachment)
            {
                setAttachment(model.comment.toAttachment())
                hasRoundedCorners = attachment is VideoAttachment

                // Only image attachments are clickable, using handler index 0. For any other
                // attachment the handler is set to null, which drops a handler left from an
                // earlier image comment.
                if (attachment is ImageAttachment)
                    setOnClickHandler { CommentActionHandler(this@CommentComponent, 0).accept(it) }
                else
                    setOnClickHandler(null)

                markDirty()
            }
        }
        attachmentComposite.renderAndPopulate()

        binding.commentAction.apply {
            // While the video is processing, no intercept listener is given to the action bar, so
            // model.onActionBarClickHandler is not installed.
            setInterceptClickListener(if (!model.comment.isVideoProcessing)
                                          model.onActionBarClickHandler
                                      else
                                          null)
            setFromComment(model.comment)
        }

        // The left bar is made fully opaque before popGlow runs. For parent comments,
        // onRenderLayout sets this alpha to 0, so the glow is visible only if it runs after that
        // render. CommentHighlightAction index 0 is the callback passed to popGlow.
        if (model.animateHighlight)
        {
            binding.leftBar.alpha = 1f
            AnimationHelper.popGlow(binding.leftBar,
                                    Network.current().theme.linkColor.get(this),
                                    resolveColor(ifDarkLight(R.color.grey_6,
                                                             R.color.semantic_placeholder)),
                                    1000L,
                                    4000L,
                                    CommentHighlightAction(this, 0))
        }
    }

    override fun onRenderLayout()
    {
        val bindingColor: MNColor

        // Parent comments span the full width with no side margins, a larger 58dp content margin
        // and a transparent left bar. Child comments are indented 22dp on the left and show an
        // opaque, tinted left bar.
        if (model.comment.isParent)
        {
            binding.root.id = R.id.parent_comment
            binding.root.setMargins(left = 0, right = 0)
            binding.commentContent.setMarginsRes(R.dimen.pixel_58dp)
            binding.leftBar
                .apply { alpha = 0f }
                .setMarginsRes(left = R.dimen.pixel_8dp, right = R.dimen.pixel_0dp)
        }
        else
        {
            binding.root.id = R.id.child_comment
            binding.root.setMarginsRes(left = R.dimen.pixel_22dp, right = R.dimen.pixel_8dp)
            binding.commentContent.setMarginsRes(R.dimen.pixel_8dp)
            binding.leftBar
                .apply {
                    // The bar tint follows the card's contrast style. DARK and the default case
                    // choose between two colors through ifDarkLight. THEME uses black_alpha30 on
                    // light button colors and white_alpha30 on others, so the bar contrasts with
                    // the themed card.
                    setBackgroundColor(
                        resolveColor(when (model.comment.card.contrastStyle)
                                     {
                                         ContrastStyle.DARK  -> ifDarkLight(R.color.black_alpha30,
                                                                            R.color.semantic_placeholder)
                                         ContrastStyle.THEME ->
                                         {
                                             if (themeContext.isButtonColorLight)
                                                 R.color.black_alpha30
                                             else
                                                 R.color.white_alpha30
                                         }

                                         else                -> ifDarkLight(R.color.grey_6,
                                                                            R.color.semantic_placeholder)
                                     })
                    )
                    alpha = 1f
                }
                .setMarginsRes(left = R.dimen.pixel_16dp, right = R.dimen.pixel_16dp)
        }

        // Only comments by the original poster get a tinted background, derived from the card's
        // nonFillableItemsColor. Every other comment uses black_alpha0.
        bindingColor = if (model.comment.isOriginalPoster)
            model.comment.card.nonFillableItemsColor.toLightBackgroundTransparency()
        else
            MNColor.black_alpha0

        binding.root.apply {

            // Parents color the root directly. Children first get the rounded-rectangle drawable,
            // and ColorPainter then paints it with the same color.
            if (model.comment.isParent)
                setBackgroundColor(bindingColor)
            else
            {
                setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
                ColorPainter.paintBackground(this, bindingColor)
            }
        }

        // The text color follows the same contrast styles as the left bar. Theme-colored links are
        // turned off for DARK and THEME and are used only in the default case.
        when (model.comment.card.contrastStyle)
        {
            ContrastStyle.DARK  ->
            {
                binding.commentText.setTextColorRes(
                    ifDarkLight(R.color.grey_7,
                                R.color.semantic_placeholder))
                binding.commentText.useThemeForLinks(false)
            }
            ContrastStyle.THEME ->
            {
                binding.commentText.setTextColor(themeContext.textOnButtonColor)
                binding.commentText.useThemeForLinks(false)
            }
            else                ->
            {
                binding.commentText.setTextColorRes(
                    ifDarkLight(R.color.grey_1,
                                R.color.semantic_placeholder))
                binding.commentText.useThemeForLinks(model.themeContext)
            }
        }
        progressBar.model.setProgressColor(themeContext.linkColor)
    }

    /**
     * The busy state is shown only on the action bar, not on the whole comment.
     */
    override fun onShowSpinner(busy: Boolean)
    {
        binding.commentAction.toggleBusy(busy)
    }
}
