package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** Shows the small or the full-size external link card, after the model's size. */
class ExternalLinkAttachmentComposite(
    model: ExternalLinkAttachmentModel
) : BaseCompositeComponent<ExternalLinkAttachmentComposite, ExternalLinkAttachmentModel>(model)
{
    private val defaultComponent = ExternalLinkAttachmentDefaultComponent(model)
    private val smallComponent = ExternalLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() {}

    override fun onPopulateView()
    {
        clearAllComponents()
        addComponent(if (model.isSmall) smallComponent else defaultComponent)
    }

    override fun onRenderLayout() {}
}
