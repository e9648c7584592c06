package com.syrino.android.features.media.data

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.syrino.android.TechDebt
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.targetFileSize
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/** A file on this device, read through its content [uri] (kept as text, so that it can go in an intent). */
class LocalFileInfo private constructor(private val uriString: String?, val filename: String, mimeType: String, val size: Long) : FileInfo(mimeType)
{
    val uri: Uri? get() = uriString?.let(Uri::parse)

    val mediaType: MediaType? get() = mimeType.toMediaTypeOrNull()

    /** Width over height of an image, read from its bounds; null for other files or unreadable ones. */
    val imageAspectRatio: Float?
        get()
        {
            val uri = uri
            if (!isImage || uri == null) return null
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            runCatching { TechDebt.getContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } }
            return if (options.outWidth > 0 && options.outHeight > 0) options.outWidth.toFloat() / options.outHeight else null
        }

    override fun isEmpty(): Boolean = uri == null

    /** An asset standing for this file before it is uploaded. */
    fun toAssetData(): AssetData = AssetData().also {
        it.name = filename
        it.assetUrl = uri?.toString().orEmpty()
        it.contentType = mimeType
        it.size = size
    }

    companion object
    {
        @JvmStatic
        fun fromUri(uri: Uri?): LocalFileInfo? = fromUri(TechDebt.getContext(), uri)

        @JvmStatic
        fun fromUri(context: Context, uri: Uri?): LocalFileInfo?
        {
            uri ?: return null
            val resolver = context.contentResolver
            var name: String? = null
            runCatching {
                resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst() && !cursor.isNull(0)) name = cursor.getString(0)
                }
            }
            val type = runCatching { resolver.getType(uri) }.getOrNull()
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
                ?: "application/octet-stream"
            val size = runCatching { uri.targetFileSize(resolver) }.getOrDefault(0L)
            return LocalFileInfo(uri.toString(), name ?: uri.lastPathSegment ?: "file", type, size)
        }
    }
}
