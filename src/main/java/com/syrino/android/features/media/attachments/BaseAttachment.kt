package com.syrino.android.features.media.attachments

/** What a post, comment, message or draft shows attached: an image, video, file or link. */
abstract class BaseAttachment
