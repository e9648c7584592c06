package com.syrino.android.features.media.attachments.video.styles

/** The style of a video attached to a comment or to the comment composer. */
class CommentVideoAttachmentComponentStyle : VideoAttachmentComponentStyle()
