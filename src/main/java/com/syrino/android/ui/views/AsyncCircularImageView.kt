package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.syrino.android.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * A round image view (with CircleImageView's border and circle background) that loads its image
 * from a url in the background, as AsyncImageView does.
 */
open class AsyncCircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CircleImageView(context, attrs, defStyleAttr) {

    @JvmOverloads
    fun load(url: String?, @DrawableRes placeholder: Int = R.drawable.white_rectangle) {
        AsyncImageView.loadAsync(this, url, placeholder)
    }

    fun setImageUrl(url: String?) = load(url)

    /** False shows the image square, as loaded. */
    fun setCircular(circular: Boolean) {
        isDisableCircularTransformation = !circular
    }

    /** With showPlaceholder false, nothing shows until the image arrives. */
    fun load(url: String?, showPlaceholder: Boolean) {
        if (showPlaceholder) {
            load(url)
        } else {
            setImageDrawable(null)
            if (!url.isNullOrEmpty()) com.syrino.android.app.utils.RemoteAsset.asyncLoadImage(url, this, null as Int?)
        }
    }
}
