/*
 * Wraps a single ImageSource as the immutable input of ImageComponent. Two factory functions build
 * square, fit-scaled avatar images, one from a URL and one from an in-memory bitmap.
 */
package com.syrino.android.ui.compose.components.image

import android.graphics.Bitmap
import androidx.compose.runtime.Immutable
import com.syrino.android.R
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/**
 * Configuration for the image displayed in an [ImageComponent].
 *
 * @param image The [ImageSource] to be loaded and displayed, e.g.: a URL
 *              ([UrlImage]) or a local drawable ([ImageResourceId]).
 */
@Immutable
data class ImageModel(
  val image: ImageSource
) {
  companion object {
    /**
     * The URL avatar shows the grey default avatar drawable while loading and after a failure,
     * because ImageComponent uses the placeholder for all three Coil slots.
     */
    fun simpleAvatarImageModel(imageUrl: String): ImageModel {
      return ImageModel(
        image = UrlImage(
          url = imageUrl,
          scale = ImageScale.FIT,
          aspectRatio = AspectRatio.SQUARE,
          placeholder = ImageResourceId(
            R.drawable.greyed_default_avatar,
            contentDescription = MNString.EMPTY,
          ),
          contentDescription = MNString.EMPTY,
        )
      )
    }

    /**
     * The bitmap avatar has no placeholder because a bitmap is drawn at once, without any loading
     * step.
     */
    fun simpleAvatarImageModel(bitmap: Bitmap): ImageModel {
      return ImageModel(
        image = BitmapImage(
          bitmap = bitmap,
          scaleType = ImageScale.FIT,
          aspectRatio = AspectRatio.SQUARE,
          contentDescription = MNString.EMPTY
        )
      )
    }
  }
}
