/*
 * Builds the sign-in screen's body by stacking components, in call order, on models owned by the
 * ExternalSignInFragmentModel that onSetupViewModel gets from the strategy. Input fields, buttons
 * and the social sign-in rows are bound to that view model, which handles all clicks and
 * validation. An informer box is appended only when the view model supplies non-blank informer
 * text. A keyboard listener asks the view model to recompute the sign-in button's enabled state
 * whenever it fires.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.annotations.Secure
import com.syrino.android.ui.utils.KeyboardHandler

@Secure
class ExternalSignInFragment : BaseExternalOnboardingComponentFragment<ExternalSignInFragmentModel>() {

  /**
   * Holds the informer box built in onSetupComponents; stays null when the informer text is blank.
   */
  var informerComponent: ContainerComponent? = null

  override fun onSetupComponents() {
    super.onSetupComponents()

    // Body components appear in the order they are added, so reordering these calls reorders the
    // screen.
    addBodyComponent(EditComponent(viewModel.emailModel))

    addBodyComponent(EditComponent(viewModel.passwordModel).apply {
      withBottomMarginRes(R.dimen.pixel_65dp)
    })

    addBodyComponent(ButtonComponent(viewModel.signInButtonModel).apply {
      withBottomMarginRes(R.dimen.pixel_24dp)
    })

    addBodyComponent(TextComponent(viewModel.createAccountButtonModel).apply {
      withBottomMarginRes(R.dimen.pixel_80dp)
      setHorizontalAlignment(1)
    })

    addBodyComponent(DividerComponent.separator(MNColor.white_alpha15.ifDarkLight(MNColor.semantic_placeholder)).apply {
      withBottomMarginRes(R.dimen.pixel_40dp)
    })

    // Unlike the other rows, this title is built here rather than taken from the view model.
    addBodyComponent(TextComponent(TextModel().apply {
      setText(MNString.fromStringRes(R.string.group_alternate_login_title))
      setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
    }))

    // All three social rows share one click analytics event model, set up in the view model.
    addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.googleSignInButtonModel))
    addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.facebookSignInButtonModel))
    addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.linkedInSignInButtonModel))

    // A fixed-height empty container goes in first as a spacer, then the informer box itself is
    // added through addInformerComponent, not addBodyComponent.
    viewModel.getInformerTextHtml().takeIf { it.isNotBlank }?.let {
      addBodyComponent(ContainerComponent(ContainerModel().apply {
        setFixedHeight(resolveDimen(R.dimen.pixel_56dp))
      }))

      withInformerHorizontalAlignment(1)

      // The field is assigned before the addInformerComponent call below, so the non-null
      // assertion there cannot fail.
      informerComponent = ContainerComponent(viewModel.informerContainerModel).apply {
        setStyle(ContainerComponent.Style.BOX)
        withHorizontalPaddingRes(R.dimen.pixel_16dp)
        withVerticalPaddingRes(R.dimen.pixel_8dp)

        addChild(
          TextComponent(
            TextModel().apply {
              setTextAsHtml(it)
              setStyle(TextStyle.FOOTNOTE)
              setUseThemeForLinks(false)
            }
          )
        )
      }

      addInformerComponent(informerComponent!!)
    }

    // requireView throws IllegalStateException if no view exists yet, so this must run after the
    // view is created.
    KeyboardHandler.bindKeyboardListener(requireView(), this) {
      viewModel.updateSignInButtonState()
    }
  }

  /**
   * The cast throws ClassCastException if the strategy returns any other model type for SIGN_IN.
   */
  override fun onSetupViewModel(): ExternalSignInFragmentModel {
    return strategy.createViewModel(this, ExternalOnboardingScreen.SIGN_IN) as ExternalSignInFragmentModel
  }
}
