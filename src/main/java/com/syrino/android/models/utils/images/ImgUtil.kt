package com.syrino.android.models.utils.images

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import androidx.annotation.Dimension
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.empty
import java.net.MalformedURLException
import java.net.URL
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * This util wraps any image manipulations you'd like to do, abstracting away any particular
 * implementation.
 */
@SuppressLint("SwitchIntDef")
object ImgUtil
{
    const val IMAGE_SIZE_MAX = 2048

    const val SEPARATOR = "&"

    /**
     * Search for provided url [imgUrl], to find which host can perform image manipulation.
     */
    private fun findImageHost(imgUrl: String): ImageHost?
    {
        // A string that java.net.URL cannot parse yields null, so callers return the path
        // unchanged.
        return try
        {
            val url = URL(imgUrl)

            // The host is matched by suffix, so any subdomain of these domains is routed to the
            // same helper.
            when
            {
                url.host.endsWith("imgix.net")      -> ImgixUtil
                url.host.endsWith("akamaized.net")  -> AkamaiUtil
                else                                -> null
            }
        }
        catch (e: MalformedURLException)
        {
            null
        }
    }
    //region Image Generation
    //region IMAGE
    /**
     * Generates an image path that is sized to the target
     */
    @JvmStatic
    @JvmOverloads
    fun generateImagePath(path: String,
                          @Dimension size: Int,
                          fit: ImageScale? = null): String
    {
        return generateImagePath(path, size, size, fit)
    }

    /**
     * Generates an image path that is scaled for given width and height.
     */
    @JvmStatic
    @JvmOverloads
    fun generateImagePath(path: String, @Dimension width: Int, @Dimension height: Int, fit: ImageScale? = null): String
    {
        var result = path

        val host = findImageHost(path)

        if (host != null)
        {
            // When the host helper returns null, the original path is kept, so a failed rewrite
            // still shows the unscaled image.
            result = host.generateImagePath(path, width, height, fit) ?: path
        }

        return result
    }

    /**
     * Generates an image path that is resized to the target without cropping.
     */
    @JvmStatic
    fun generateImagePathForRatio(path: String): String
    {
        // The width is fixed at 100, so the height bounds come from dividing it by the aspect
        // ratios; a maximum ratio of 2.0 gives a minimum height of 50 and a minimum ratio of 0.5
        // gives a maximum height of 200.
        val minFitHeight = (100f / AppConfig.maximumImageCroppingAspectRatio).roundToInt()
        val maxFitHeight = (100f / AppConfig.minimumImageCroppingAspectRatio).roundToInt()
        var result = path

        val host = findImageHost(path)

        if (host != null)
        {
            result = host.generatePathForImageRatio(path, 100, minFitHeight, maxFitHeight) ?: path
        }

        return result
    }
    //endregion

    //region GREYSCALE
    /**
     * Generates a greyscale version of the image specified via [path].
     */
    @JvmStatic
    fun generateGreyScaleImagePath(path: String): String
    {
        var result = path

        val host = findImageHost(path)

        if (host != null)
        {
            result = host.generateGreyScaleImagePath(path) ?: path
        }

        return result
    }
    //endregion

    //region CIRCLE
    /**
     * Generates a circular image from [path].
     */
    @JvmStatic
    fun generateCircleImagePath(path: String, diameter: Int, fit: ImageScale? = null): String
    {
        var result = path

        val host = findImageHost(path)

        if (host != null)
        {
            result = host.generateCircleImagePath(path, diameter, fit) ?: path
        }

        return result
    }
    //endregion

    //region BLUR
    /**
     * Generates a blurred version of the image specified by [path].
     */
    @JvmStatic
    @JvmOverloads
    fun generateBlurImagePath(path: String,
                              @Dimension width: Int = Config.getScreenWidthDeprecated(),
                              @Dimension height: Int = Config.getScreenHeightDeprecated(),
                              fit: ImageScale = ImageScale.CROP): String
    {
        var result = path

        val host = findImageHost(path)

        if (host != null)
        {
            result = host.generateBlurImagePath(path, width, height, fit) ?: path
        }

        return result
    }
    //endregion

    //region GIF
    /**
     * Generate an image path from zooming into another image by [zoomInPercentage].
     */
    @JvmStatic
    fun generateZoomedInImagePath(path: String, zoomInPercentage: Float): String
    {
        // Unlike the other generators, this one yields an empty string for unsupported hosts
        // instead of the original path.
        var result = String.empty()

        val host = findImageHost(path)

        if (host != null)
        {
            result = host.generateZoomedInImagePath(path, zoomInPercentage) ?: String.empty()
        }

        return result
    }

    /**
     * Generates a version of the image specified via [path] with the first frame of the GIF.
     */
    @JvmStatic
    fun generateFirstFrameImagePath(path: String): String
    {
        // This also yields an empty string, not the path, for unsupported hosts or a failed
        // rewrite.
        var result = String.empty()

        val host = findImageHost(path)

        if (host != null)
        {
            result = host.generateFirstFrameImagePath(path) ?: String.empty()
        }

        return result
    }
    //endregion
    //endregion

    fun addPrefixIfNecessary(path: String): String
    {
        // Ensures the path ends so that one more "key=value" can be appended directly: a path with
        // no query gets "?", and a path with a query gets "&" unless it already ends in "?" or
        // "&".
        return if (!path.contains("?"))
        {
            "$path?"
        }
        else if (!path.endsWith(SEPARATOR) && !path.endsWith("?"))
        {
            "$path$SEPARATOR"
        }
        else
        {
            path
        }
    }

    fun calculateAspectRatio(width: Int, height: Int): Float
    {
        // A zero height returns -1 as a sentinel instead of dividing by zero; callers must treat
        // negative ratios as invalid.
        if (height == 0)
        {
            Timber.e("Attempting to calculate aspect ratio with a denominator of 0")
            return -1f
        }

        return width.toFloat() / height.toFloat()
    }

    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int
    {
        // The bounds come from a decode with inJustDecodeBounds, so outHeight and outWidth are set
        // while no pixels are loaded.
        val imageSize = options.run { Pair(outHeight, outWidth) }
        val imgHeight = imageSize.first
        val imgWidth = imageSize.second
        var inSampleSize = 1

        // Images already within the requested size keep a sample size of 1.
        if (imgHeight > reqHeight || imgWidth > reqWidth)
        {
            val halfHeight = imgHeight / 2
            val halfWidth = imgWidth / 2

            // Largest power of two that keeps both halved dimensions at or above the
            // requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth)
            {
                // For a 4000x3000 image and a 1000x750 request, the halves are 2000x1500, the loop
                // stops at 4, and the decoded image is 1000x750.
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
