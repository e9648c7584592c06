package com.syrino.android.models.utils.images

import com.syrino.android.data.constants.ImageScale

/**
 * An image CDN that resizes and transforms images through their URL. A null result means the
 * host cannot do that transformation, and the caller keeps the plain URL.
 */
interface ImageHost {
    fun generateImagePath(path: String, width: Int, height: Int, fit: ImageScale?): String?

    fun generateBlurImagePath(path: String, width: Int, height: Int, fit: ImageScale): String?

    fun generateGreyScaleImagePath(path: String): String?

    fun generateCircleImagePath(path: String, diameter: Int, fit: ImageScale?): String?

    fun generateZoomedInImagePath(path: String, percent: Float): String?

    fun generateFirstFrameImagePath(path: String): String?

    fun generatePathForImageRatio(path: String, width: Int, minHeight: Int, maxHeight: Int): String?
}
