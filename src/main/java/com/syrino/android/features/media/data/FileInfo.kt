package com.syrino.android.features.media.data

import java.io.Serializable

/**
 * A file picked to be attached or uploaded: a local one (LocalFileInfo) read from its uri, or an
 * external one (ExternalFileInfo) that the server fetches from its url. [empty] stands for none.
 */
abstract class FileInfo(val mimeType: String) : Serializable
{
    val isImage: Boolean get() = mimeType.startsWith("image/")
    val isVideo: Boolean get() = mimeType.startsWith("video/")

    abstract fun isEmpty(): Boolean

    companion object
    {
        @JvmField
        val empty: FileInfo = object : FileInfo("")
        {
            override fun isEmpty(): Boolean = true
        }
    }
}
