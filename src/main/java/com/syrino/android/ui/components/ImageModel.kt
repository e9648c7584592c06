package com.syrino.android.ui.components

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of ImageComponent: an image from a url or a drawable, its size in pixels (or a layout
 * constant), its rounded corners and an optional icon centered over it.
 */
class ImageModel : BaseComponentModel<ImageModel>() {

    var imageUrl: String? = null
        private set
    @DrawableRes
    var imageResId: Int = INVALID_RESOURCE_ID
    var imageWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    var imageHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var roundedCornersRadius: CornerRadius? = null
    @DrawableRes
    var iconResId: Int = INVALID_RESOURCE_ID
        private set

    fun hasIcon(): Boolean = iconResId != INVALID_RESOURCE_ID

    @JvmName("changeImageUrl")
    fun setImageUrl(url: String?): ImageModel {
        imageUrl = url
        return this
    }

    @JvmName("changeImageHeight")
    fun setImageHeight(height: Int): ImageModel {
        imageHeight = height
        return markDirty()
    }

    /** A play mark over the image, for images that stand for a video. */
    fun setIconPlay(): ImageModel {
        iconResId = R.drawable.play_button_40
        return this
    }

    fun clearIcon(): ImageModel {
        iconResId = INVALID_RESOURCE_ID
        return this
    }
}
