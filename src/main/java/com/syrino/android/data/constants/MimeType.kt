package com.syrino.android.data.constants

/**
 * Mime type checks for picked files and streamed video.
 */
object MimeType
{
    const val HLS = "application/x-mpegURL"
    const val DASH = "application/dash+xml"

    @JvmStatic
    fun isImageType(type: String?): Boolean = type?.startsWith("image/", true) == true

    @JvmStatic
    fun isVideoType(type: String?): Boolean = type?.startsWith("video/", true) == true

    @JvmStatic
    fun isImageOrVideoType(type: String?): Boolean = isImageType(type) || isVideoType(type)

    @JvmStatic
    fun isTypeVideoHLSCompatible(type: String?): Boolean =
        type.equals(HLS, true) || type.equals("application/vnd.apple.mpegurl", true)

    @JvmStatic
    fun isTypeVideoDASHCompatible(type: String?): Boolean = type.equals(DASH, true)
}
