package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** Shows the small or the full-size event link card, after the model's size. */
class EventLinkAttachmentComposite(
    model: EventLinkAttachmentModel
) : BaseCompositeComponent<EventLinkAttachmentComposite, EventLinkAttachmentModel>(model)
{
    private val defaultComponent = EventLinkAttachmentDefaultComponent(model)
    private val smallComponent = EventLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() {}

    override fun onPopulateView()
    {
        clearAllComponents()
        addComponent(if (model.isSmall) smallComponent else defaultComponent)
    }

    override fun onRenderLayout() {}
}
