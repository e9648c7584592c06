package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of ImageBoxComponent: an image in a box (with a play mark when it stands for a video),
 * which can hide itself when the image fails to load.
 */
class ImageBoxModel : BaseComponentModel<ImageBoxModel>() {

    var imageUrl: String? = null
        private set
    var isVideo = false
        private set
    var hiddenOnImageLoadFailure = false
        private set

    @JvmName("changeImageUrl")
    fun setImageUrl(url: String?): ImageBoxModel {
        imageUrl = url
        return this
    }

    fun setIsVideo(video: Boolean): ImageBoxModel {
        isVideo = video
        return this
    }

    fun setHiddenOnImageLoadFailure(): ImageBoxModel {
        hiddenOnImageLoadFailure = true
        return this
    }
}
