package com.syrino.android.app.models.images

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/** Where an image comes from: a drawable, a raw resource, a URL or a bitmap in memory. */
sealed interface ImageSource {
    val contentDescription: MNString

    companion object {
        /** No image: a drawable resource id of 0, described by nothing. */
        @JvmField
        val EMPTY: ImageSource = ImageResourceId(0)
    }
}

/** A drawable resource. */
data class ImageResourceId(
    @DrawableRes val resourceId: Int,
    val colorFilter: ColorFilter? = null,
    override val contentDescription: MNString = MNString.EMPTY,
    val contentScale: ContentScale = ContentScale.Fit,
) : ImageSource {
    @DrawableRes
    val imageResourceId: Int = resourceId
}

/** A raw resource, such as an animation, decoded by the image loader. */
data class RawResourceId(
    @RawRes val resourceId: Int,
    val colorFilter: ColorFilter? = null,
    override val contentDescription: MNString = MNString.EMPTY,
    val contentScale: ContentScale = ContentScale.Fit,
) : ImageSource {
    @RawRes
    val rawResourceId: Int = resourceId
}

/**
 * An image loaded from a URL; [placeholder] shows while it loads and when it fails, and the two
 * callbacks hear how loading ended.
 */
class UrlImage(
    url: String,
    scale: ImageScale = ImageScale.FIT,
    val aspectRatio: AspectRatio = AspectRatio.SQUARE,
    val placeholder: ImageSource? = null,
    val onSuccess: (() -> Unit)? = null,
    val onError: ((Throwable) -> Unit)? = null,
    override val contentDescription: MNString = MNString.EMPTY,
) : ImageSource {
    val imageUrl: String = url
    val scaleType: ImageScale = scale
}

/** A bitmap already in memory. */
class BitmapImage(
    val bitmap: Bitmap,
    val scaleType: ImageScale = ImageScale.FIT,
    val aspectRatio: AspectRatio = AspectRatio.SQUARE,
    override val contentDescription: MNString = MNString.EMPTY,
) : ImageSource
