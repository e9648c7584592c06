package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** Shows the small or the full-size internal link card, after the model's size. */
class InternalLinkAttachmentComposite(
    model: InternalLinkAttachmentModel
) : BaseCompositeComponent<InternalLinkAttachmentComposite, InternalLinkAttachmentModel>(model)
{
    private val defaultComponent = InternalLinkAttachmentDefaultComponent(model)
    private val smallComponent = InternalLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() {}

    override fun onPopulateView()
    {
        clearAllComponents()
        addComponent(if (model.isSmall) smallComponent else defaultComponent)
    }

    override fun onRenderLayout() {}
}
