package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.syrino.android.R
import com.syrino.android.app.utils.RemoteAsset

/**
 * An image view that loads its image from a url in the background, showing the placeholder
 * until the image arrives (or instead of it, when the url is empty or fails).
 */
open class AsyncImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    @JvmOverloads
    fun load(url: String?, @DrawableRes placeholder: Int = R.drawable.white_rectangle) {
        loadAsync(this, url, placeholder)
    }

    /** Shows a drawable resource in place of a remote image. */
    fun loadGlide(@DrawableRes drawableRes: Int) = setImageResource(drawableRes)

    companion object {
        /** Shared by the async views: an empty url shows the placeholder alone. */
        internal fun loadAsync(view: android.widget.ImageView, url: String?, @DrawableRes placeholder: Int) {
            if (url.isNullOrEmpty()) {
                view.setImageResource(placeholder)
            } else {
                RemoteAsset.asyncLoadImage(url, view, placeholder)
            }
        }
    }
}
