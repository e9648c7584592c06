@file:JvmName("UriKt")

package com.syrino.android.extensions

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.syrino.android.TechDebt

/** The size in bytes of the file behind this uri, 0 when it is not known. */
fun Uri.targetFileSize(contentResolver: ContentResolver): Long {
    contentResolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
    }
    return contentResolver.openAssetFileDescriptor(this, "r")?.use { it.length.coerceAtLeast(0L) } ?: 0L
}

/** Whether the file behind this uri is a video, by its MIME type or else its extension. */
val Uri.isVideo: Boolean
    @JvmName("isVideo") get() {
        val type = TechDebt.getContext().contentResolver.getType(this)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(toString()))
        return type?.startsWith("video/") == true
    }
