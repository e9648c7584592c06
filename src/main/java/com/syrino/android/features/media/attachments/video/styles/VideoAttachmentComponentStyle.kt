package com.syrino.android.features.media.attachments.video.styles

/** How a video attachment is drawn; the default style is the one posts use. */
open class VideoAttachmentComponentStyle
