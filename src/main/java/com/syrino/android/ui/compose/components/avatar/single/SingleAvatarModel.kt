package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.runtime.Immutable

import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * One avatar: its image, the indicator on it, and an optional smaller avatar shown on its corner in
 * place of the indicator.
 */
@Immutable
data class SingleAvatarModel(
  val image: ImageModel,
  val indicator: SingleAvatarIndicator = SingleAvatarIndicator.None,
  val subAvatarModel: SingleAvatarModel? = null,
)

/** The mark drawn on an avatar. */
@Immutable
sealed class SingleAvatarIndicator {
  /** No mark. */
  object None : SingleAvatarIndicator()

  /** Unread activity: a dot on the avatar's leading edge. */
  object Activity : SingleAvatarIndicator()

  /** The member is online: a dot on the trailing bottom corner. */
  object Online : SingleAvatarIndicator()

  /** The member is blocked. */
  object Blocked : SingleAvatarIndicator()

  /** The member has turned chat off. */
  object ChatOff : SingleAvatarIndicator()
}
