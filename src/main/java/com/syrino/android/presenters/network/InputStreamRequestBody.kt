package com.syrino.android.presenters.network

import com.syrino.android.TechDebt
import com.syrino.android.features.media.data.LocalFileInfo
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * An upload body that streams a local file from its content uri, so the file is never held in
 * memory whole. Its type is the file's MIME type as the content resolver reports it.
 */
class InputStreamRequestBody(private val fileInfo: LocalFileInfo) : RequestBody() {

    private val resolver get() = TechDebt.getContext().contentResolver

    override fun contentType(): MediaType? = fileInfo.uri?.let { resolver.getType(it) }?.toMediaTypeOrNull()

    override fun contentLength(): Long =
        fileInfo.uri?.let { uri -> resolver.openAssetFileDescriptor(uri, "r")?.use { it.length } } ?: -1L

    override fun writeTo(sink: BufferedSink) {
        val uri = fileInfo.uri ?: return
        resolver.openInputStream(uri)?.use { sink.writeAll(it.source()) }
    }
}
