package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/** The attached image across the card, cropped to the HD ratio, with a placeholder until it loads. */
@Composable
fun ImageAttachmentContent(model: ImageAttachmentModel) {
  ImageComponent(
    ImageModel(
      UrlImage(
        url = model.url,
        scale = ImageScale.CROP,
        aspectRatio = AspectRatio.HD,
        placeholder = ImageResourceId(R.drawable.bg_image_placeholder),
      )
    ),
    Modifier.fillMaxWidth()
  )
}
