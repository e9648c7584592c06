package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** Shows the small or the full-size poll link card, after the model's size. */
class PollLinkAttachmentComposite(
    model: PollLinkAttachmentModel
) : BaseCompositeComponent<PollLinkAttachmentComposite, PollLinkAttachmentModel>(model)
{
    private val defaultComponent = PollLinkAttachmentDefaultComponent(model)
    private val smallComponent = PollLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() {}

    override fun onPopulateView()
    {
        clearAllComponents()
        addComponent(if (model.isSmall) smallComponent else defaultComponent)
    }

    override fun onRenderLayout() {}
}
