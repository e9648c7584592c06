package com.syrino.android.features.media.attachments.image

import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.media.attachments.BaseAttachmentModel

/**
 * Model of ImageAttachmentComponent. The shown ratio is the attachment's own when it has one, else
 * the cropped ratio of the quick post being drafted under draftRepositoryKey.
 */
class ImageAttachmentModel : BaseAttachmentModel<ImageAttachmentModel>()
{
    val imageAttachment: ImageAttachment get() = attachment as? ImageAttachment ?: ImageAttachment()
    val imageUrl: String get() = imageAttachment.imageUrl

    private val quickPostDraft: DraftQuickPost? get() = DraftRepository[draftRepositoryKey] as? DraftQuickPost

    val hasAttachmentAspectRatioOverride: Boolean get() = imageAttachment.aspectRatio > 0f
    val hasDraftAspectRatioOverride: Boolean get() = quickPostDraft?.let { it.hasCroppedImage && it.imageAspectRatio > 0f } == true
    val draftAspectRatioOverride: Float get() = quickPostDraft?.imageAspectRatio ?: -1f

    /** A cropped image in a quick post being edited can be made the post's background instead. */
    val showMakeBackgroundSelection: Boolean get() = allowEdit && hasDraftAspectRatioOverride
}
