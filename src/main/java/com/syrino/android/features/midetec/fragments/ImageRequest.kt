package com.syrino.android.features.midetec.fragments

import android.content.Context
import android.widget.ImageView
import com.syrino.android.extensions.load

/**
 * A request for the image at a url, drawn into an image view with [into].
 */
class ImageRequest(private val url: String) {
    fun into(view: ImageView) = view.load(url)
}

/** Starts a request for the image at [url], as the space screen does for its background. */
fun Context.glide(url: String) = ImageRequest(url)
