/*
 * Holds the state and behaviour behind the sign-in screen: the email and password edit models, the
 * sign-in button, the create-account link and the three social sign-in buttons. Each text change
 * in either field calls updateSignInButtonState, which enables the button only when both fields
 * are non-blank. The button and the password field's Done action both run signIn. signIn clears
 * old errors, checks the email, stores the credentials in ExternalOnboarding.userCredentials,
 * marks the button busy and calls performUserAuthorization. That call either begins the COMPLETION
 * strategy or shows an error, and its failure callback puts the button back to idle. The social
 * buttons and the create-account link only start another strategy or screen.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.TechDebt
import com.syrino.android.extensions.isDarkMode
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentSuccessStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel

import com.syrino.android.ui.utils.DialogUtil
import app.actions.DispatchAction
import app.deferred.DeferredAction
import timber.log.Timber

open class ExternalSignInFragmentModel(
  handler: SubscriptionHandler,
) : BaseExternalOnboardingComponentFragmentModel(handler) {

  override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_IN

  /**
   * The footer from the base model is hidden on this screen and cached, so footerModel always
   * returns the same hidden instance.
   */
  override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply { gone() }

  /**
   * Analytics
   */
  override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel =
    ViewScreenAnalyticsEventModel.createEventModelWithIntermediateNetwork(ViewScreenEvent.SIGN_IN, ObjectType.MEMBER_FUNNEL)
  /**
   * One instance is shared by all three social buttons, so each of them reports SOCIAL_SIGN_IN.
   * Email and password sign-in does not attach it.
   */
  private val signInClickAnalyticsEventModel: ClickAnalyticsEventModel =
    ClickAnalyticsEventModel.createEventModelWithIntermediateNetwork(ClickEvent.SOCIAL_SIGN_IN, ObjectType.MEMBER_FUNNEL)

  /**
   * Components
   */
  val emailModel: EditModel =
    createEmailEditComponentModel().apply {
      // Every edit re-evaluates the button, so enablement tracks the text live.
      setTextChangeHandler { _, _ ->
        updateSignInButtonState()
      }
      setImeOptions(EditComponentImeOptions.ACTION_NEXT)
      // The lambda only runs after construction, so the forward reference to passwordModel,
      // declared below, is already set when Next is pressed. Returning true marks the action as
      // consumed.
      setEditorActionHandler { _, _, _ ->
        passwordModel.requestFocus()
        true
      }
    }

  val passwordModel: EditModel =
    createPasswordEditComponentModel().apply {
      // Four per-state styles are set; only the default one is specific to this screen.
      setFocusedComponentStyle(ExternalEditComponentFocusedStyle())
      setErrorComponentStyle(ExternalEditComponentWarningStyle())
      setSuccessComponentStyle(ExternalEditComponentSuccessStyle())
      setDefaultComponentStyle(ExternalSignInFragmentModelPasswordDefaultStyle())
      // The right-hand message serves as the forgot-password link.
      setRightMessageText(MNString.fromStringRes(R.string.forgot_password))
      setRightMessageHandler {
        forgotPassword()
      }
      setTextChangeHandler { _, _ ->
        updateSignInButtonState()
      }
      setImeOptions(EditComponentImeOptions.ACTION_DONE)
      // Done calls signIn directly, even while the button is disabled, so signIn does its own
      // checks. With a valid email and a blank password, it clears errors and then does nothing
      // else.
      setEditorActionHandler { _, _, _ ->
        signIn()
        true
      }
    }

  /**
   * The button starts disabled and is enabled only by updateSignInButtonState once both fields
   * have text.
   */
  val signInButtonModel: ButtonModel =
    createPrimaryActionButtonModel(MNString.fromStringRes(R.string.sign_in)).apply {
      setComponentStyle(FillButtonStyle())
      setOnClickHandler {
        signIn()
      }
      markEnabled(false)
      markDirty()
    }

  /**
   * Open so subclasses can replace it. HTML link clicks are turned off, and the click handler
   * exits the group for REGISTRATION_FORM before replacing the fragment in the activity.
   */
  open val createAccountButtonModel: TextModel = createLinkButtonModel().apply {
    setTextAsHtml(MNString.fromStringRes(R.string.create_account_template))
    setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
    setHtmlLinkClickEnabled(false)
    setUseThemeForLinks(false)
    setOnClickHandler {
      exitGroupForScreen(ExternalOnboardingScreen.REGISTRATION_FORM) {
        Navigator.replace(
          context = TransitionContext.IN_ACTIVITY,
          fragment = strategy.createInstance(ExternalOnboardingScreen.REGISTRATION_FORM)
        )
      }
    }
  }

  /**
   * Alternate sign in methods: Google, Facebook and LinkedIn.
   */
  val googleSignInButtonModel: ExternalSocialSignInButtonModel =
    createGoogleButtonModel().apply {
      setOnClickHandler {
        signInWithGoogle()
      }
      setClickAnalyticsEventModel(signInClickAnalyticsEventModel)
    }

  val facebookSignInButtonModel: ExternalSocialSignInButtonModel =
    createFacebookButtonModel().apply {
      setOnClickHandler {
        signInWithFacebook()
      }
      setClickAnalyticsEventModel(signInClickAnalyticsEventModel)
    }

  val linkedInSignInButtonModel: ExternalSocialSignInButtonModel =
    createLinkedInButtonModel().apply {
      setOnClickHandler {
        signInWithLinkedIn()
      }
      setClickAnalyticsEventModel(signInClickAnalyticsEventModel)
    }

  /**
   * The fragment uses this container for the informer box only when the informer text is
   * non-blank.
   */
  val informerContainerModel: ContainerModel = ContainerModel().apply {
    setInformerColor()
  }

  /**
   * Overrides
   */
  override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
    super.onSetupHeaderModel(model)
    // This is set after the super call so it replaces any subtitle the base set.
    model.subTitle = MNString.fromStringRes(R.string.sign_in)
  }

  fun getInformerTextHtml() = MNString.EMPTY

  /**
   * Methods
   */
  private fun signIn() {
    AppUtil.hideKeyboard()

    // Errors from a previous attempt are cleared on both fields first, so only the current
    // attempt's errors show.
    listOf(emailModel, passwordModel).forEach {
      it.setLeftMessageText(MNString.EMPTY)
      it.setHasError(false)
      it.markDirty()
    }

    // An address that StringUtil rejects only marks the email field with error_email_invalid. No
    // request is made and the button state is untouched.
    if (!StringUtil.isValidEmailAddress(emailModel.getInputText().get(handler))) {
      emailModel.setLeftMessageText(MNString.fromStringRes(R.string.error_email_invalid))
      emailModel.setHasError(true)
      emailModel.markDirty()

      Timber.e("Invalid Email Address")
    } else if (passwordModel.getInputText().isNotBlank()) {
      // The button stays busy until a callback runs; only onSignInFailure calls markIdle.
      signInButtonModel.markBusy()

      ExternalOnboarding.userCredentials.apply {
        // The same password value is passed as both arguments of setPassword.
        this.email = emailModel.getInputText().get(handler)
        val password = passwordModel.getInputText().get(handler)
        this.setPassword(password, password)
      }
      Timber.d("Attempting Sign In Screen $screen")

      // On success the keyboard is hidden again and the network is entered (completion), as after a
      // social sign-in; a failure shows the server's error, whose dismissal (DispatchAction 16) makes
      // the button usable again.
      performUserAuthorization(false, {
        AppUtil.hideKeyboard()
        if (it.isSuccess) beginStrategy(ExternalOnboardingStrategy.COMPLETION)
        else DialogUtil.showError(it.originalError, DispatchAction(this, 16))
      }, { onSignInFailure(screen) })
    }
  }

  /** DeferredAction 2 keeps a valid typed email for the prompt and starts the forgot-password flow. */
  private fun forgotPassword() = DeferredAction(this, handler, 2).run()

  /**
   * Validity is not checked here, only presence. For example, email "x" with a non-empty password
   * enables the button, and signIn later rejects the email.
   */
  fun updateSignInButtonState() {
    val enabled = emailModel.getInputText().isNotBlank() &&
        passwordModel.getInputText().isNotBlank()

    signInButtonModel.markEnabled(enabled)
  }

  /** The social sign-ins run as their own strategies (their auth screen, then back here). */
  private fun signInWithGoogle() = beginStrategy(ExternalOnboardingStrategy.GOOGLE_AUTH)

  private fun signInWithFacebook() = beginStrategy(ExternalOnboardingStrategy.FACEBOOK_AUTH)

  private fun signInWithLinkedIn() = beginStrategy(ExternalOnboardingStrategy.LINKEDIN_AUTH)

  private fun isLight(): Boolean = !TechDebt.getContext().isDarkMode()

  /** Sign-in did not end on this screen (failed or rerouted): the button is usable again. */
  private fun onSignInFailure(screen: ExternalOnboardingScreen) {
    Timber.w("Sign In did not complete on $screen")
    // This undoes the markBusy from signIn so the user can try again.
    signInButtonModel.markIdle()
  }
}
