package com.syrino.android.ui.compose.components.spacetag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNColor
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** The space's avatar, then its name on one line, then a bar in the space's accent colour. */
@Composable
fun SpaceTagComponent(
  model: SpaceTagModel,
  style: SpaceTagStyle,
  modifier: Modifier = Modifier,
) {
  Row(
    modifier = modifier
      .heightIn(min = style.sizes.minHeight)
      .height(IntrinsicSize.Min),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Avatar(model, style)
    Label(model, style)
    Accent(model)
  }
}

@Composable
fun Avatar(model: SpaceTagModel, style: SpaceTagStyle) {
  ImageComponent(model.avatar, Modifier.size(style.avatarSize).clip(RoundedCornerShape(4.dp)))
}

@Composable
fun Label(model: SpaceTagModel, style: SpaceTagStyle) {
  TextComponent(
    model = TextModel(
      text = model.label,
      textColor = MNTheme.colors.textSecondary,
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
    ),
    style = style.resolveTypography(),
    modifier = Modifier.padding(horizontal = 4.dp)
  )
}

@Composable
fun Accent(model: SpaceTagModel) {
  Row(
    modifier = Modifier
      .fillMaxHeight()
      .width(4.dp)
      .clip(CircleShape)
      .background(model.accentColor.get())
  ) {}
}

/** A sample tag in the given style. */
@Composable
internal fun SpaceTagComponentSmallPreview(style: SpaceTagStyle) = MNTheme {
  SpaceTagComponent(
    SpaceTagModel(MNString.fromString("SpaceTag"), ImageModel.simpleAvatarImageModel(""), MNTheme.colors.theme.linkColor.toMNColor()),
    style
  )
}
