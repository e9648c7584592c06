/*
 * Builds imgix URLs for resized, blurred, greyscale, circular, zoomed, first-frame and
 * ratio-bounded images; ImgUtil hands paths here when their host ends in imgix.net. Resize, zoom,
 * first-frame and ratio variants go through toHttpUrlBuilder, whose setQueryParameter replaces any
 * existing value. Blur and circle first resize with generateImagePath and then append raw text
 * after ImgUtil.addPrefixIfNecessary ends the path with "?" or "&". Greyscale appends to the path
 * as given, without resizing.
 */
package com.syrino.android.models.utils.images

import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toHttpUrlBuilder

object ImgixUtil : ImageHost
{
    override fun generateImagePath(path: String,
                                   width: Int,
                                   height: Int,
                                   fit: ImageScale?): String
    {
        if (path.isBlank())
        {
            return ""
        }

        val imgUrlBuilder = path.toHttpUrlBuilder()

        imgUrlBuilder?.apply {
            setQueryParameter(PARAM_WIDTH, width.toString())
            setQueryParameter(PARAM_HEIGHT, height.toString())

            // A null fit maps to "scale", FIT to "clip" and CROP to "crop", so callers that pass
            // no fit still get an explicit fit parameter.
            val fitType = when(fit) {
                null           -> FIT_SCALE
                ImageScale.FIT -> FIT_CLIP
                ImageScale.CROP -> FIT_CROP
            }

            setQueryParameter(PARAM_FIT, fitType)
        }

        // When the path cannot be turned into a URL builder, the original path comes back without
        // size parameters.
        return imgUrlBuilder?.build()?.toString() ?: path
    }

    override fun generateBlurImagePath(path: String,
                                       width: Int,
                                       height: Int,
                                       fit: ImageScale): String
    {
        val resizedPath = generateImagePath(path, width, height, fit)

        // A blank result only comes from a blank input, so returning it early avoids producing a
        // bare "?blur=500".
        if (resizedPath.isBlank())
        {
            return resizedPath
        }

        // The text append follows the existing query, so "a.jpg?w=10&h=10&fit=crop" becomes
        // "a.jpg?w=10&h=10&fit=crop&blur=500".
        val imgUrlBuilder = StringBuilder(ImgUtil.addPrefixIfNecessary(resizedPath))

        imgUrlBuilder.also {
            it.append(PARAM_BLUR).append(PARAM_EQUALS_SIGN).append(BLUR_QUALITY)
        }

        return imgUrlBuilder.toString()
    }

    override fun generateGreyScaleImagePath(path: String): String
    {
        if (path.isBlank())
        {
            return path
        }

        val imgUrlBuilder = StringBuilder(ImgUtil.addPrefixIfNecessary(path))

        imgUrlBuilder.also {
            it.append(PARAM_SAT).append(PARAM_EQUALS_SIGN).append(FULL_GREYSCALE_LEVEL)
        }

        return imgUrlBuilder.toString()
    }

    override fun generateCircleImagePath(path: String, diameter: Int, fit: ImageScale?): String
    {
        val resizedPath = generateImagePath(path, diameter, diameter, fit)

        if (resizedPath.isBlank())
        {
            return resizedPath
        }

        val imgUrlBuilder = StringBuilder(ImgUtil.addPrefixIfNecessary(resizedPath))

        imgUrlBuilder.also {
            // The mask and format are joined with the shared separator, giving a suffix such as
            // "mask=ellipse&fm=png".
            it.append(PARAM_MASK).append(PARAM_EQUALS_SIGN).append(MASK_ELLIPSE)
            it.append(PARAM_SEPARATOR).append(PARAM_FM).append(PARAM_EQUALS_SIGN)
            it.append(FORMAT_PNG)
        }

        return imgUrlBuilder.toString()
    }

    override fun generateZoomedInImagePath(path: String, percent: Float): String
    {
        if (path.isBlank())
        {
            return ""
        }

        val imgUrlBuilder = path.toHttpUrlBuilder()

        imgUrlBuilder?.apply {
            // Forcing a crop fit with a focal point lets fp-z zoom take effect; a percent of 1.5f
            // is written as "1.5".
            setQueryParameter(PARAM_FIT, FIT_CROP)
            setQueryParameter(PARAM_CROP, CROP_FOCAL_POINT)
            setQueryParameter(PARAM_CROP_ZOOM_PERCENTAGE, percent.toString())
        }

        return imgUrlBuilder?.build()?.toString() ?: path
    }

    override fun generateFirstFrameImagePath(path: String): String
    {
        if (path.isBlank())
        {
            return String.empty()
        }

        val imgUrlBuilder = path.toHttpUrlBuilder()

        imgUrlBuilder?.apply {
            setQueryParameter(PARAM_FRAME, FIRST_FRAME)
        }

        // Unlike the other builders, an unparseable path yields an empty string rather than the
        // input.
        return imgUrlBuilder?.build()?.toString() ?: String.empty()
    }

    override fun generatePathForImageRatio(path: String, width: Int, minHeight: Int, maxHeight: Int): String
    {
        val imgUrlBuilder = path.toHttpUrlBuilder()

        imgUrlBuilder?.apply {
            setQueryParameter(PARAM_WIDTH, width.toString())
            // Dropping any fixed height leaves only min-h and max-h to bound it; from ImgUtil the
            // width is 100 and a maximum aspect ratio of 2.0 gives min-h 50.
            removeAllQueryParameters(PARAM_HEIGHT)
            setQueryParameter(PARAM_MIN_HEIGHT, minHeight.toString())
            setQueryParameter(PARAM_MAX_HEIGHT, maxHeight.toString())
        }

        return imgUrlBuilder?.build()?.toString() ?: path
    }

    private const val FIT_CLIP = "clip"
    private const val FIT_SCALE = "scale"
    private const val FIT_CROP = "crop"

    private const val PARAM_FIT = "fit"
    private const val PARAM_WIDTH = "w"
    private const val PARAM_HEIGHT = "h"
    private const val PARAM_BLUR = "blur"
    // Reuses ImgUtil's separator so appended pairs match the "&" that addPrefixIfNecessary
    // inserts.
    private const val PARAM_SEPARATOR = ImgUtil.SEPARATOR
    private const val PARAM_EQUALS_SIGN = "="
    private const val PARAM_SAT = "sat"
    private const val PARAM_MASK = "mask"
    private const val PARAM_FM = "fm"
    private const val PARAM_CROP = "crop"
    private const val PARAM_CROP_ZOOM_PERCENTAGE = "fp-z"
    private const val PARAM_FRAME = "frame"
    private const val PARAM_MIN_HEIGHT = "min-h"
    private const val PARAM_MAX_HEIGHT = "max-h"

    private const val BLUR_QUALITY = "500"
    private const val FULL_GREYSCALE_LEVEL = "-100"

    private const val MASK_ELLIPSE = "ellipse"
    private const val FORMAT_PNG = "png"

    private const val CROP_FOCAL_POINT = "focalpoint"
    private const val FIRST_FRAME = "1"
}
