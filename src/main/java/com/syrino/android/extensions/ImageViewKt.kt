/*
 * Adds ImageView shortcuts that pass a URL and callbacks to RemoteAsset.asyncLoadImage, with
 * either a drawable resource fallback or a Drawable placeholder.
 */
package com.syrino.android.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.presenters.utils.RxUtil

/**
 * Simple: default loadImage method
 */
@JvmOverloads
fun ImageView.load(
   url: String,
   @DrawableRes defaultImageRes: Int = R.drawable.white_rectangle,
   onSuccess: MNAction = RxUtil.getEmptyAction(),
   onFailure: MNAction = RxUtil.getEmptyAction()
) {
   // JvmOverloads gives Java callers overloads without trailing defaults: white_rectangle as the
   // resource, empty actions as callbacks.
   RemoteAsset.asyncLoadImage(url, this, defaultImageRes, onSuccess, onFailure)
}

/**
 * Simple: default loadImage method
 */
fun ImageView.load(
   url: String,
   placeholder: Drawable?,
   onSuccess: MNAction = RxUtil.getEmptyAction()
) {
   // This overload has no failure callback, so null is passed in its place.
   RemoteAsset.asyncLoadImage(url, this, placeholder, onSuccess, null)
}
