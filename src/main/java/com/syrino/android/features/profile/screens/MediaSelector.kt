package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ExternalServiceHelper

/** Quality asked for avatars; the gallery picker compresses every picture to the app's size limit. */
const val MIN_QUALITY = 0

/** Avatars are cropped square. */
val AVATAR_CROP_STRATEGY = AspectRatio.SQUARE

/**
 * Picks one picture for the current screen through the photo gallery, cropped to [cropStrategy]
 * when the aspect ratio is locked, and hands its URI on as a string. The gallery is the one source
 * the picker offers, so there is no camera or reset choice in it.
 */
class MediaSelector {

    fun getMediaSelection(
        withGallery: Boolean,
        withCamera: Boolean,
        cropping: Boolean,
        maxContent: Int,
        showReset: Boolean,
        lockAspectRatio: Boolean,
        qualityStrategy: Int,
        cropStrategy: AspectRatio,
        onSelected: (String) -> Unit,
    ) {
        val fragment = FragmentNavigator.getCurrentFragment() ?: return
        val consumer = MNConsumer<MNOptional<LocalFileInfo>> { result -> result.value?.uri?.let { onSelected(it.toString()) } }
        if (cropping && lockAspectRatio) {
            ExternalServiceHelper.openPhotoGallery(fragment, cropStrategy, consumer)
        } else {
            ExternalServiceHelper.openPhotoGallery(fragment, consumer)
        }
    }

    companion object {
        @JvmStatic
        fun getSingleSelector() = MediaSelector()

        /** True when the user has an avatar that the picker could reset. */
        @JvmStatic
        fun hasAvatar(avatarUrl: String?) = !avatarUrl.isNullOrBlank()
    }
}
