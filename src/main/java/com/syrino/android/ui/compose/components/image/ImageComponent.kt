/*
 * Renders an ImageModel by branching on the concrete kind of its image source. Resources are drawn
 * through a painter, URLs are loaded by Coil's AsyncImage, and bitmaps are drawn directly. Every
 * branch records the source under a custom semantics key. URL and bitmap sources also fix an
 * aspect ratio and convert their ImageScale through toContentScale.
 */
package com.syrino.android.ui.compose.components.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.syrino.android.R
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.RawResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.get
import imagecallbacks.ImageSourceSemantics
import imagecallbacks.ImageLoadingListener
import imagecallbacks.ImageErrorListener
import imagecallbacks.ImageSuccessListener

@Composable
fun ImageComponent(
  model: ImageModel,
  modifier: Modifier = Modifier,
) {
  val image = model.image
  // A blank description becomes null, so Compose treats the image as decorative instead of
  // announcing empty text. The same value is the description in every branch.
  val testTag = image.contentDescription.get().takeIf { it.isNotBlank() }

  when (image) {
    is ImageResourceId -> {
      // A drawable resource is loaded straight from the app's resources. No aspect ratio is
      // applied, so the size follows the painter's intrinsic size unless the modifier constrains
      // it.
      val painter = painterResource(image.imageResourceId)
      Image(
        modifier = modifier.semantics(mergeDescendants = false) {
          // Stores the source under a custom key so it can be read back from the semantics tree.
          // With mergeDescendants set to false, this node does not merge its children's semantics.
          this[ImageSourceSemantics.PROPERTY] = image
        },
        painter = painter,
        contentDescription = testTag,
        contentScale = image.contentScale,
        colorFilter = image.colorFilter
      )
    }

    is RawResourceId -> {
      // Raw resources go through Coil's asynchronous painter, so nothing may be drawn until
      // decoding finishes.
      val painter = rememberAsyncImagePainter(image.rawResourceId)
      Image(
        modifier = modifier.semantics(mergeDescendants = false) {
          this[ImageSourceSemantics.PROPERTY] = image
        },
        painter = painter,
        contentDescription = testTag,
        contentScale = image.contentScale,
        colorFilter = image.colorFilter
      )
    }

    is UrlImage -> {
      // Used as an expression, so the branches must cover every placeholder kind. A null
      // placeholder gives a null painter, leaving Coil's slots empty.
      val fallback = when (val placeholder = image.placeholder) {
        is ImageResourceId -> painterResource(placeholder.imageResourceId)
        is RawResourceId -> rememberAsyncImagePainter(placeholder.rawResourceId)
        is UrlImage -> rememberAsyncImagePainter(placeholder.imageUrl)
        is BitmapImage -> rememberAsyncImagePainter(placeholder.bitmap)
        null -> null
      }

      // The one fallback painter fills the placeholder, error and fallback slots, so a failed load
      // shows the same image as the loading state.
      AsyncImage(
        model = image.imageUrl,
        contentDescription = testTag,
        modifier = modifier
          .aspectRatio(image.aspectRatio.ratio)
          .semantics(mergeDescendants = false) {
            this[ImageSourceSemantics.PROPERTY] = image
          },
        placeholder = fallback,
        error = fallback,
        fallback = fallback,
        onLoading = ImageLoadingListener(image),
        onSuccess = ImageSuccessListener(image),
        onError = ImageErrorListener(image),
        contentScale = image.scaleType.toContentScale()
      )
    }

    is BitmapImage -> {
      // The bitmap is already in memory, so it is drawn without a loading state; asImageBitmap
      // wraps it for Compose.
      Image(
        bitmap = image.bitmap.asImageBitmap(),
        contentDescription = testTag,
        modifier = modifier
          .aspectRatio(image.aspectRatio.ratio)
          .semantics(mergeDescendants = false) {
            this[ImageSourceSemantics.PROPERTY] = image
          },
        contentScale = image.scaleType.toContentScale()
      )
    }
  }
}

/**
 * The when has no else branch, so adding an ImageScale value breaks compilation until it is mapped
 * here.
 */
fun ImageScale.toContentScale() = when (this) {
  ImageScale.FIT -> ContentScale.Fit
  ImageScale.CROP -> ContentScale.Crop
}

@Preview
@Composable
internal fun ImageComponentPreview() {
  MNTheme {
    ImageComponent(
      model = ImageModel(
        ImageResourceId(
          R.drawable.greyed_default_avatar,
          contentDescription = MNString.EMPTY
        )
      )
    )
  }
}

/**
 * The Modulate tint multiplies each pixel's colour by red.
 */
@Preview
@Composable
internal fun BlendModePreview() {
  MNTheme {
    ImageComponent(
      model = ImageModel(
        ImageResourceId(
          R.drawable.greyed_default_avatar,
          contentDescription = MNString.EMPTY,
          colorFilter = ColorFilter.tint(Color.Red, BlendMode.Modulate)
        )
      )
    )
  }
}

@Preview
@Composable
internal fun PlaceholderBlendModePreview() {
  MNTheme {
    ImageComponent(
      model = ImageModel(
        UrlImage(
          url = "",
          scale = ImageScale.FIT,
          aspectRatio = AspectRatio.SQUARE,
          placeholder = ImageResourceId(
            R.drawable.greyed_default_avatar,
            contentDescription = MNString.EMPTY,
            colorFilter = ColorFilter.tint(Color.Red, BlendMode.Modulate)
          ),
          contentDescription = MNString.EMPTY
        )
      )
    )
  }
}
