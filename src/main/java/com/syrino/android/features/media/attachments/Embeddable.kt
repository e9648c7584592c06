package com.syrino.android.features.media.attachments

/** Something that can be turned into an attachment to show. */
interface Embeddable
{
    fun toAttachment(): BaseAttachment
}
