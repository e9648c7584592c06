package com.syrino.android.features.media.attachments

/** Model of MediaAttachmentComposite, which shows whichever attachment it holds. */
class MediaAttachmentModel : BaseAttachmentModel<MediaAttachmentModel>()
{
    /** A tap on the shown attachment counts as a tap on the composite. */
    fun onClickAction() = signalClick()
}
