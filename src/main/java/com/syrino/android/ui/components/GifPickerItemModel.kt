package com.syrino.android.ui.components

import com.syrino.android.features.content.gifs.data.Gif
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of GifPickerItemComponent: the GIF one tile of the picker shows, and whether its preview
 * has loaded (only a loaded tile takes clicks) or failed.
 */
class GifPickerItemModel : BaseComponentModel<GifPickerItemModel>() {

    var gif: Gif = Gif.empty()
        private set
    var gifLoaded = false
    var failedToLoad = false

    val isGifLoaded: Boolean
        get() = gifLoaded

    val previewUrl: String
        get() = gif.gifData.previewUrl
    val originalUrl: String
        get() = gif.gifData.originalUrl
    val previewWidth: Int
        get() = gif.gifData.width
    val previewHeight: Int
        get() = gif.gifData.height

    /** A new GIF starts neither loaded nor failed. */
    fun setGif(gif: Gif): GifPickerItemModel {
        this.gif = gif
        gifLoaded = false
        failedToLoad = false
        return this
    }
}
