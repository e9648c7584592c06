/*
 * Draws a social sign-in button from an ExternalSocialSignInButtonModel. onInitializeLayout paints
 * the root background with a theme-dependent colour. onPopulateView then applies the label, the
 * text colour, the icon and its optional tint, and the container's background drawable and tint.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalSocialSignInButtonComponent :
  BaseComponent<ExternalSocialSignInButtonComponent, ExternalSocialSignInButtonModel> {
  private val b by AutoComponentViewBinding(this) { ComponentSocialSigninButtonBinding.bind(it) }

  override fun onInitializeLayout(view: View) {
    ColorPainter.paintBackground(
        b.root,
        ifDarkLight(R.color.white, R.color.semantic_placeholder)
    )
  }

  override fun onPopulateView() {
    b.socialButtonText.apply {
      text = model.label.get(context)
      setTextColor(model.textColor)
    }

    b.socialButtonIcon.apply {
      setImageResource(model.icon)

      // An empty iconColor clears any earlier tint, so an untinted icon such as the one from
      // createForGoogle keeps its own colours.
      if (model.iconColor.isNotEmpty()) {
        ColorPainter.paintColor(b.socialButtonIcon, model.iconColor)
      } else {
        ColorPainter.removePaint(b.socialButtonIcon)
      }
    }

    b.buttonContainer.apply {
      // The background resource is set before the tint is painted, so the tint applies to the new
      // drawable.
      setBackgroundResource(model.buttonBackgroundRes)
      ColorPainter.paintBackground(this, model.buttonBackgroundTint)
    }
  }

  constructor(model: ExternalSocialSignInButtonModel) : super(model)

  override fun getLayoutResource() = R.layout.component_social_signin_button

  public override fun onRenderLayout() {
  }
}
