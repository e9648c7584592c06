package com.syrino.android.features.media.attachments

/** Stands for no attachment. */
class EmptyAttachment : BaseAttachment()
