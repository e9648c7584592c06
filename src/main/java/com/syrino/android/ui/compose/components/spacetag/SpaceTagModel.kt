package com.syrino.android.ui.compose.components.spacetag

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.compose.components.image.ImageModel

/** A space's tag: its name, its avatar and the accent colour of its theme. */
@Immutable
data class SpaceTagModel(
  val label: MNString,
  val avatar: ImageModel,
  val accentColor: MNColor,
) {
  companion object {
    /** The tag of the space that owns a linked item, in the colours of that space's theme. */
    fun fromTag(tag: Tag) = SpaceTagModel(
      label = tag.name,
      avatar = ImageModel.simpleAvatarImageModel(tag.avatarUrl),
      accentColor = tag.theme.buttonColor,
    )
  }
}
