package com.syrino.android.features.media.data

/** A file the server fetches itself from [sourceUrl]; [inputType] tells where it was picked (e.g. "gif_picker"). */
class ExternalFileInfo private constructor(mimeType: String, val sourceUrl: String, val inputType: String?) : FileInfo(mimeType)
{
    override fun isEmpty(): Boolean = sourceUrl.isBlank()

    companion object
    {
        @JvmStatic
        @JvmOverloads
        fun create(mimeType: String, sourceUrl: String, inputType: String? = null) = ExternalFileInfo(mimeType, sourceUrl, inputType)
    }
}
