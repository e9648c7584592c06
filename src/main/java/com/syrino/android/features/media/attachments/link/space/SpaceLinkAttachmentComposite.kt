package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** Shows the small or the full-size space link card, after the model's size. */
class SpaceLinkAttachmentComposite(
    model: SpaceLinkAttachmentModel
) : BaseCompositeComponent<SpaceLinkAttachmentComposite, SpaceLinkAttachmentModel>(model)
{
    private val defaultComponent = SpaceLinkAttachmentDefaultComponent(model)
    private val smallComponent = SpaceLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() {}

    override fun onPopulateView()
    {
        clearAllComponents()
        addComponent(if (model.isSmall) smallComponent else defaultComponent)
    }

    override fun onRenderLayout() {}
}
