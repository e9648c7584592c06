package com.syrino.android.data.json.body

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.io.ByteArrayOutputStream

/**
 * An image upload: either the bitmap itself, sent as a base64 data URI, or a URL the server copies
 * the image from.
 */
class AssetUploadBody(
    @SerializedName("style") val style: String,
    bitmap: Bitmap?,
    @SerializedName("source_url") val sourceUrl: String,
    @SerializedName("input_type") val inputType: String?,
    @SerializedName("is_main_image") val isMainImage: Boolean
) {
    // PNG keeps transparency; other bitmaps go as JPEG.
    @SerializedName("file")
    val file: String? = bitmap?.let {
        val png = it.hasAlpha()
        val out = ByteArrayOutputStream()
        it.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, out)
        "data:image/${if (png) "png" else "jpeg"};base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
