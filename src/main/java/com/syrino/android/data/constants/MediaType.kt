package com.syrino.android.data.constants

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * Kinds of media a draft holds, by the Int a draft passes when one replaces another: 0 link,
 * 1 video, 2 image, 3 file, 4 GIF.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class MediaType
{
    companion object
    {
        const val LINK = 0
        const val VIDEO = 1
        const val IMAGE = 2
        const val FILE = 3
        const val GIF = 4

        fun getAlertTitleFromMediaType(existingType: Int): MNString = MNString.fromStringRes(when (existingType)
        {
            LINK -> R.string.replace_link_title
            VIDEO -> R.string.replace_video_title
            IMAGE -> R.string.replace_image_title
            FILE -> R.string.replace_file_title
            else -> R.string.replace_gif_title
        })

        fun getExistingMediaTypeText(existingType: Int): MNString = MNString.fromStringRes(when (existingType)
        {
            LINK -> R.string.link
            VIDEO -> R.string.video
            IMAGE -> R.string.image
            FILE -> R.string.file
            else -> R.string.gif
        })

        // Names the new media and the media it replaces, e.g. "Adding a video removes the image".
        fun getAlertSubTitleFromMediaType(newType: Int, existingText: MNString): MNString = MNString.fromStringRes(when (newType)
        {
            LINK -> R.string.replace_with_link_template
            VIDEO -> R.string.replace_with_video_template
            IMAGE -> R.string.replace_with_image_template
            FILE -> R.string.replace_with_file_template
            else -> R.string.replace_with_gif_template
        }, existingText)
    }
}
