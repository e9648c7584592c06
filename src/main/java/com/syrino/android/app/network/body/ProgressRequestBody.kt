package com.syrino.android.app.network.body

import android.net.Uri
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.media.data.json.ChunkData
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Wraps an upload's body and reports, while it is written, the percentage (0-100) of the file
 * sent, measured against the file's full size.
 */
class ProgressRequestBody(
    val uri: Uri,
    private val delegate: RequestBody,
    private val progressHandler: MNConsumer<Int>,
    private val targetFileSize: Long,
    val chunkData: ChunkData
) : RequestBody()
{
    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink)
    {
        val total = maxOf(targetFileSize, contentLength(), 1L)
        var written = 0L
        var lastPercent = -1
        val countingSink = object : ForwardingSink(sink)
        {
            override fun write(source: okio.Buffer, byteCount: Long)
            {
                super.write(source, byteCount)
                written += byteCount
                val percent = (written * 100 / total).toInt().coerceAtMost(100)
                if (percent != lastPercent)
                {
                    lastPercent = percent
                    MNCallback.safeInvoke(progressHandler, percent)
                }
            }
        }.buffer()
        delegate.writeTo(countingSink)
        countingSink.flush()
    }
}
