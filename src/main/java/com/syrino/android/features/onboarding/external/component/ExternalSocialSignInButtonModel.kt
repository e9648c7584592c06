/*
 * Model for a social sign-in button, with theme-aware defaults for the background tint and the
 * text colour. The companion factories for Facebook, Google and LinkedIn preset the label and
 * icon. Facebook and LinkedIn also set an icon tint.
 */
package com.syrino.android.features.onboarding.external.component

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalSocialSignInButtonModel : BaseComponentModel<ExternalSocialSignInButtonModel>() {
  /**
   * 0 means no drawable until a factory or the caller sets one.
   */
  @DrawableRes var icon: Int = 0
  var label: MNString = MNString.EMPTY
  var iconColor: MNColor = MNColor.EMPTY
  /**
   * Both this default and textColor are picked through ifDarkLight when the model is constructed.
   */
  var buttonBackgroundTint: MNColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
  @DrawableRes
  var buttonBackgroundRes: Int = R.drawable.rounded_rectangle_4dp_fill
  var textColor: MNColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)

  companion object {
    fun createForFacebook(): ExternalSocialSignInButtonModel {
      return ExternalSocialSignInButtonModel().apply {
        label = MNString.fromStringRes(R.string.continue_with_facebook)
        iconColor = MNColor.fromColorRes(R.color.com_facebook_blue)
        icon = R.drawable.com_facebook_button_icon
      }
    }

    // No iconColor is set here, so the component removes any tint and the icon drawable shows its
    // own colours.
    fun createForGoogle(): ExternalSocialSignInButtonModel {
      return ExternalSocialSignInButtonModel().apply {
        label = MNString.fromStringRes(R.string.continue_with_google)
        icon = R.drawable.googleg_standard_color_18
      }
    }

    fun createForLinkedIn(): ExternalSocialSignInButtonModel {
      return ExternalSocialSignInButtonModel().apply {
        label = MNString.fromStringRes(R.string.continue_with_linkedin)
        iconColor = MNColor.fromColorRes(R.color.linkedin_branding)
        icon = R.drawable.linkedin_login_54
      }
    }
  }
}
