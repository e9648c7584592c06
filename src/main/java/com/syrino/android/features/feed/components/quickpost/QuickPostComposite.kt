package com.syrino.android.features.feed.components.quickpost

import app.feed.quickpost.QuickPostCardClickHandler
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

/**
 * Feed card of a quick post (tip, question or introduction): its text and image; a tap opens it.
 */
class QuickPostComposite(model: QuickPostCompositeModel) : PostCardComposite<QuickPostComposite, QuickPostCompositeModel, QuickPostCard>(model) {
    private lateinit var bodyTextComponent: TextComponent
    private lateinit var imageComponent: ImageComponent
    private val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())

    override fun onSetupComponents() {
        super.onSetupComponents()
        // This card's inflater: inside the apply blocks below, a bare `inflater` is the new child's own, still null.
        val inflater = inflater
        createAndAddContainer()
        createStory()
        createAttributionTitle()
        createTags()
        createLocationAndDateText()
        createActionBar()
        bodyTextComponent = TextComponent(TextModel()).apply { createView(inflater) }
        imageComponent = ImageComponent(ImageModel()).apply { createView(inflater) }
    }

    override fun onPopulateView() {
        containerComponent.clearChildren()
        // Its detail is the light surface of a LIGHT post (PostCard.contrastStyle), as EventComposite makes an event page's, so the comments' grey_1 reads at night
        if (isDetailMode) model.feedHost.setHostBackgroundColor(MNColor.white.get(viewContext))
        val onContainerClick = QuickPostCardClickHandler(this, 0)
        containerComponent.model.setOnClickHandler(MNConsumer { onContainerClick(it) })
        addStory()
        addAttributionTitle()

        val onTextClick = QuickPostCardClickHandler(this, 1)
        bodyTextComponent.model.apply {
            setTextAsHtml(postCard.postText)
            if (!isDetailMode) setMaxLines(6)
            setStyle(TextStyle.POST_BODY_LIGHT)
            setOnClickHandler(MNConsumer { onTextClick(it) })
            markDirty()
        }
        containerComponent.addChild(bodyTextComponent)

        if (postCard.hasMainImage) {
            imageComponent.model.setImageUrl(postCard.largeScaleImageUrl).markDirty()
            containerComponent.addChild(imageComponent)
        } else if (postCard.post.hasAttachment) { // a link card (or file): the post's attachment
            attachmentComposite.model.setAttachment(postCard.postAttachment).markDirty()
            containerComponent.addChild(attachmentComposite)
        }

        addTags()
        addLocationAndDateText()
        addActionBar()
    }

    override fun onRenderLayout() {}
}
