package com.syrino.android.features.media.attachments.video

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.media.attachments.BaseAttachmentModel
import com.syrino.android.features.media.attachments.video.styles.VideoAttachmentComponentStyle

/** Model of the video attachment component, with the draft's captions switch and thumbnail replacement. */
class VideoAttachmentModel : BaseAttachmentModel<VideoAttachmentModel>()
{
    val videoAttachment: VideoAttachment get() = attachment as? VideoAttachment ?: VideoAttachment()
    var onVideoCaptionsEnabled: MNConsumer<Boolean>? = null
    var onReplaceThumbnailClicked: MNAction? = null
    var componentStyle: VideoAttachmentComponentStyle = VideoAttachmentComponentStyle()
}
