package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString

/** What the default and small plan link views show; both are filled by setWithPlanLinkAttachment. */
interface PlanLinkAttachmentView
{
    fun setTitle(text: String)
    fun setAvatars(avatarUrls: List<String>)
    fun setPrice(price: MNString)
    fun setImage(url: String)
    fun setOnRemoveListener(onClose: MNAction?)
    fun toggleRemoveLink(show: Boolean)
}

/** Fills the view from the model's plan link; the remove button shows only with a remove action. */
fun PlanLinkAttachmentView.setWithPlanLinkAttachment(model: PlanLinkAttachmentModel)
{
    val plan = model.planLinkAttachment
    setTitle(plan.title)
    setAvatars(plan.avatarUrls)
    setPrice(plan.price)
    setImage(plan.imageUrl)
    setOnRemoveListener(model.onRemoveAttachment)
    toggleRemoveLink(model.onRemoveAttachment != null)
}
