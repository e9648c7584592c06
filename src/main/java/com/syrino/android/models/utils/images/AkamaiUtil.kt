package com.syrino.android.models.utils.images

import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.toHttpUrlBuilder

/**
 * Images on the Akamai image manager, which resizes by the "imwidth" query value only; the other
 * transformations are not offered there, so they give null.
 */
object AkamaiUtil : ImageHost {

    private const val PARAM_WIDTH = "imwidth"

    override fun generateImagePath(path: String, width: Int, height: Int, fit: ImageScale?): String? {
        if (path.isBlank()) return ""
        return path.toHttpUrlBuilder()?.setQueryParameter(PARAM_WIDTH, width.toString())?.build()?.toString() ?: path
    }

    override fun generateBlurImagePath(path: String, width: Int, height: Int, fit: ImageScale): String? = null

    override fun generateGreyScaleImagePath(path: String): String? = null

    override fun generateCircleImagePath(path: String, diameter: Int, fit: ImageScale?): String? =
        generateImagePath(path, diameter, diameter, fit)

    override fun generateZoomedInImagePath(path: String, percent: Float): String? = null

    override fun generateFirstFrameImagePath(path: String): String? = null

    override fun generatePathForImageRatio(path: String, width: Int, minHeight: Int, maxHeight: Int): String? = null
}
