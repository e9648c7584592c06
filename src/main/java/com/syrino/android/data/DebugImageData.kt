package com.syrino.android.data

/**
 * Image sources for previews. No image is fetched: the placeholder is an empty URL, which image
 * views show as their placeholder drawable.
 */
object DebugImageData
{
    @Suppress("UNUSED_PARAMETER")
    fun getPlaceholderImage(size: Int): String = ""
}
