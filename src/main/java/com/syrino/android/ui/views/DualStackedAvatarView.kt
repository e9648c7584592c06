/*
 * Overlaps two circular avatars: a faded 56dp one on the left, behind a 64dp one on the right.
 * positionOverlay shifts the right avatar by half the left avatar's width, and gives it a white
 * backing and extra elevation while the left avatar is visible. When the left avatar is hidden, it
 * clears the margin, backing and elevation. setLeftImageUrl toggles the left avatar's visibility
 * and then reruns positionOverlay.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.visible
import com.syrino.android.ui.utils.ViewHelper

@StabilityInferred(parameters = 0)
class DualStackedAvatarView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  FrameLayout(context, attrs, defStyleAttr) {
  private val leftAvatar: AsyncCircularImageView
  private val rightAvatar: AsyncCircularImageView

  init {
    leftAvatar = AsyncCircularImageView(context)
    val leftAvatarLayoutParams =
      FrameLayout.LayoutParams(
        leftAvatar.resolveDimen(R.dimen.pixel_56dp), leftAvatar.resolveDimen(R.dimen.pixel_56dp))
    leftAvatarLayoutParams.gravity = Gravity.CENTER_VERTICAL
    leftAvatar.layoutParams = leftAvatarLayoutParams
    // The left avatar is drawn at 40% opacity, so it reads as secondary.
    leftAvatar.alpha = 0.4f
    rightAvatar = AsyncCircularImageView(context)
    val rightAvatarLayoutParams =
      FrameLayout.LayoutParams(
        rightAvatar.resolveDimen(R.dimen.pixel_64dp), rightAvatar.resolveDimen(R.dimen.pixel_64dp))
    rightAvatar.layoutParams = rightAvatarLayoutParams
    positionOverlay(rightAvatar, rightAvatar.layoutParams as FrameLayout.LayoutParams)
    // This overrides the elevation positionOverlay just set. The right avatar therefore starts 2dp
    // above the left one, whichever branch positionOverlay took.
    rightAvatar.elevation =
      leftAvatar.elevation + rightAvatar.resolveDimen(R.dimen.pixel_2dp).toFloat()
    addView(leftAvatar)
    addView(rightAvatar)
  }

  fun positionOverlay(overlay: AsyncCircularImageView,
    lp: FrameLayout.LayoutParams) {
    val hasLeftImage = ViewHelper.isViewVisible(leftAvatar)
    val leftImagePadding =
      if (hasLeftImage) resolveDimen(R.dimen.pixel_56dp) / 2 else 0
    lp.leftMargin = leftImagePadding
    overlay.setCircleBackgroundColor(
      resolveColor(
        if (hasLeftImage) R.color.white else R.color.black_alpha0
      )
    )
    overlay.elevation =
      if (hasLeftImage) leftAvatar.elevation + resolveDimen(R.dimen.pixel_2dp)
      else 0f
  }

  fun setLeftImageUrl(leftImageUrl: String) {
    // A blank URL, whether empty or whitespace only, hides the left avatar instead of loading it.
    if (leftImageUrl.isBlank()) leftAvatar.visible(false)
    else {
      leftAvatar.visible(true)
      leftAvatar.load(leftImageUrl)
    }
    // A change in visibility changes the overlay's margin, backing and elevation.
    positionOverlay(rightAvatar, rightAvatar.layoutParams as FrameLayout.LayoutParams)
  }

  fun setRightImageUrl(rightImageUrl: String) {
    rightAvatar.load(rightImageUrl)
  }
}
