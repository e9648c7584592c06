package com.syrino.android.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import timber.log.Timber
import kotlin.math.max

/** Bitmap helpers for Java callers. */
object BitmapUtil {

    /** Whether the bitmap can be drawn: present and not recycled. */
    @JvmStatic
    fun isSafeToUse(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled

    /**
     * A blurred copy: the image is shrunk to a fraction of its size and drawn back up with
     * filtering, which smooths it out.
     */
    @JvmStatic
    fun blur(bitmap: Bitmap, context: Context): Bitmap {
        val small = Bitmap.createScaledBitmap(bitmap, max(1, bitmap.width / 16), max(1, bitmap.height / 16), true)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}

val Bitmap?.isSafeToUse: Boolean
    @JvmName("isSafeToUseValue") get() = BitmapUtil.isSafeToUse(this)

fun Bitmap?.isSafeToUse(): Boolean = BitmapUtil.isSafeToUse(this)

/** A copy scaled to fit within [maxWidth] by [maxHeight], keeping its proportions. */
fun Bitmap.scale(maxWidth: Int, maxHeight: Int): Bitmap {
    val ratio = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
    return Bitmap.createScaledBitmap(this, max(1, (width * ratio).toInt()), max(1, (height * ratio).toInt()), true)
}

/** The bitmap turned upright for an EXIF orientation value. */
fun Bitmap.rotate(exifOrientation: Int): Bitmap {
    val matrix = Matrix()
    when (exifOrientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
        else -> return this
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/** The contact photo at [uri] decoded at about [width] by [height], or null when it cannot be read. */
fun contactToBitmap(uri: Uri, context: Context, width: Int, height: Int): Bitmap? = try {
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        ?.let { Bitmap.createScaledBitmap(it, width, height, true) }
} catch (e: Exception) {
    Timber.w(e, "Could not load contact photo $uri")
    null
}
