package com.syrino.android.features.content.gifs.data

import com.syrino.android.data.json.gif.GifData

/**
 * This class is used as a wrapper around [GifData].
 * @see [GifData]
 */
class Gif private constructor(val gifData: GifData)
{
    companion object
    {
        @JvmStatic
        fun create(gif: GifData) = Gif(gif)

        // Gives a placeholder wrapper around a default-constructed GifData, for callers that need
        // a non-null Gif.
        @JvmStatic
        fun empty() = Gif(GifData())
    }
}
