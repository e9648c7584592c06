/*
 * Backs a sign-up form of first name, last name, email and password fields with a create-account
 * button, terms text and a link to sign-in, for concrete subclasses that add the social sign-in
 * buttons and the submit action. Name and email fields start with what the onboarding already
 * holds. Password typing restarts a 500 ms timer whose expiry asks NetworkPresenter to rate the
 * password, storing the reply in passwordStrength. validateAndSubmit and submitDelay share
 * lastCheckedPassword: a submit whose non-blank password differs from it rates the password first
 * and re-enters validateAndSubmit, and only then checks names, email, length and rejection before
 * running the caller's action.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import androidx.compose.runtime.internal.StabilityInferred
import app.onboarding.signup.ExternalSignUpAction
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.DisabledFillButtonStyle
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.extensions.buildCreateAccountTermsText
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentSuccessStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import app.callbacks4.CallbackDispatcher
import timber.log.Timber
import java.util.Locale
import com.syrino.android.extensions.TERMS_MAX_LINES

@StabilityInferred(parameters = 0)
abstract class ExternalSignUpFragmentModel(
  handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {
  init {
    DisabledFillButtonStyle()
    FillButtonStyle()
  }

  // The footer inherited from the base model is hidden on this screen
  private val overrideFooterModel: ExternalOnboardingFooterModel? = super.footerModel?.apply { gone() }
  override val screen = ExternalOnboardingScreen.SIGN_UP
  /**
   * Screen-view analytics event for sign-up, tagged as member funnel.
   */
  override val viewScreenAnalyticsEventModel = ViewScreenAnalyticsEventModel
    .createEventModelWithIntermediateNetwork(
      ViewScreenEvent.SIGN_UP,
      ObjectType.MEMBER_FUNNEL
    )

  // Sign up
  val firstName = EditModel().apply {
    setHintText(MNString.fromStringRes(R.string.first_name))
    setInputStyle(EditComponentInputStyle.NAME)
    setDefaultComponentStyle(ExternalEditComponentOnboardingStyle())
    setFocusedComponentStyle(ExternalEditComponentFocusedStyle())
    setErrorComponentStyle(ExternalEditComponentWarningStyle())
    setImeOptions(EditComponentImeOptions.ACTION_NEXT)
    // Returning false marks the editor action as not consumed by this handler.
    setEditorActionHandler { _, _, _ -> false }
    // Prefill is read once, when the model is built.
    setInputText(getUserFirstName())
    // false: an empty theme gives a fresh ThemeData rather than the current network's.
    setThemeContext(contextualNetwork.theme, false)
    // Any focus change, in or out, clears an error flag that validateAndSubmit may have set.
    setOnFocusChangedHandler { model, _ -> model.setHasError(false) }
  }

  /**
   * Same setup as firstName, prefilled with the stored last name.
   */
  val lastName = EditModel().apply {
    setHintText(MNString.fromStringRes(R.string.last_name))
    setInputStyle(EditComponentInputStyle.NAME)
    setDefaultComponentStyle(ExternalEditComponentOnboardingStyle())
    setFocusedComponentStyle(ExternalEditComponentFocusedStyle())
    setErrorComponentStyle(ExternalEditComponentWarningStyle())
    setImeOptions(EditComponentImeOptions.ACTION_NEXT)
    setEditorActionHandler { _, _, _ -> false }
    setInputText(getUserLastName())
    setThemeContext(contextualNetwork.theme, false)
    setOnFocusChangedHandler { model, _ -> model.setHasError(false) }
  }

  /**
   * Built by the base factory, so unlike the name fields no styles are set here.
   */
  val emailModel = createEmailEditComponentModel().apply {
    setImeOptions(EditComponentImeOptions.ACTION_NEXT)
    setEditorActionHandler { _, _, _ -> false }
    setOnFocusChangedHandler { model, _ -> model.setHasError(false) }
    setInputText(getUserEmailAddress())
  }

  val passwordModel = createPasswordEditComponentModel().apply {
    setDefaultComponentStyle(ExternalEditComponentOnboardingStyle())
    setFocusedComponentStyle(ExternalEditComponentFocusedStyle())
    setErrorComponentStyle(ExternalEditComponentWarningStyle())
    setSuccessComponentStyle(ExternalEditComponentSuccessStyle())
    // Rate the password once typing has paused
    setTextChangeHandler { _, _ ->
      submitDelay.cancel()
      // Cancel then start restarts the timer: with keystrokes 200 ms apart, only the last one
      // leads to a rating, 500 ms after it.
      submitDelay.start()
    }
    setImeOptions(EditComponentImeOptions.ACTION_DONE)
    // The Done key submits like the button, with 1 in place of the button's 0, and returns true to
    // consume the action.
    setEditorActionHandler { _, _, _ -> validateAndSubmit(ExternalSignUpAction(this@ExternalSignUpFragmentModel, 1)); true }
    setOnFocusChangedHandler { _, _ ->
      updatePasswordStrengthMessage()
      // updatePasswordStrengthMessage only sets the text, so this notifies the view that the left
      // message changed.
      markPropertyChanged("LEFT_MESSAGE")
    }
  }

  val termsTextModel = TextModel().apply {
    // Terms text is HTML built from the intermediate network.
    setTextAsHtml(Network.intermediate().buildCreateAccountTermsText())
    setStyle(
      TextStyle.TEXT_STYLE_LABEL_SMALL,
      MNColor.grey_5,
      TextStyle.TEXT_STYLE_LABEL_SMALL,
      MNColor.textTertiaryColor
    )
    setUseThemeForLinks(false)
    setMaxLines(TERMS_MAX_LINES)
  }

  val createAccountButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.create_account)).apply {
    setComponentStyle(FillButtonStyle())
    setOnClickHandler { validateAndSubmit(ExternalSignUpAction(this@ExternalSignUpFragmentModel, 0)) }
    setClickAnalyticsEventModel(
      ClickAnalyticsEventModel.createEventModelWithIntermediateNetwork(
        ClickEvent.SIGN_UP,
        ObjectType.MEMBER_FUNNEL
      )
    )
    // The button starts disabled; validateAndSubmit and the rating reply enable it.
    markEnabled(false)
    markDirty()
  }

  /**
   * Debounced rating with an empty action, so typing alone rates the password and never submits.
   * The password is recorded before the reply arrives.
   */
  val submitDelay: MNDelayed = MNDelayed(500L) {
    lastCheckedPassword = passwordModel.inputText.get(handler)
    checkPasswordStrength { }
  }

  /**
   * Link-styled model whose embedded HTML links are not clickable, so the click handler below
   * handles the click.
   */
  val signInTextModel = createLinkButtonModel().apply {
    setTextAsHtml(MNString.fromStringRes(R.string.already_have_an_account_template))
    setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
    setHtmlLinkClickEnabled(false)
    setUseThemeForLinks(false)
    // Leaves the sign-up flow for the network's sign-in, shown in the onboarding container.
    setOnClickHandler { exitGroupForScreen(ExternalOnboardingScreen.SIGN_IN) { ExternalOnboarding.navigator.beginNetworkSignIn() } }
  }

  val informerContainerModel = ContainerModel().apply {
    setInformerColor()
  }

  /**
   * Latest rating; checkPasswordStrength nulls it before each request, so it stays null while a
   * rating is pending or after an empty password.
   */
  var passwordStrength: PasswordStrengthData? = null
  /**
   * Password text sent for rating most recently; a failed rating resets it to null.
   */
  var lastCheckedPassword: String? = null
  /**
   * Always empty.
   */
  val informerTextHtml: MNString
    get() = MNString.EMPTY
  /**
   * Subclasses supply the three social sign-in buttons.
   */
  abstract val facebookSignInButtonModel: ExternalSocialSignInButtonModel
  abstract val googleSignInButtonModel: ExternalSocialSignInButtonModel
  abstract val linkedInSignInButtonModel: ExternalSocialSignInButtonModel
  /**
   * Click analytics for social sign-up, shared by the social buttons.
   */
  val socialSignUpClickAnalyticModel = ClickAnalyticsEventModel
    .createEventModelWithIntermediateNetwork(
      ClickEvent.SOCIAL_SIGN_UP,
      ObjectType.MEMBER_FUNNEL
    )

  /**
   * Hook with an empty default body for subclasses to override.
   */
  open fun onComponentsCreated() {
  }

  /**
   * Returns the footer captured and hidden at construction; null when the base had none.
   */
  override val footerModel: ExternalOnboardingFooterModel?
    get() = overrideFooterModel

  abstract fun onSignUpButtonPressed()

  /** The names and email already given in this onboarding, to prefill the form. */
  fun getUserFirstName(): MNString = MNString.fromString(ExternalOnboarding.userCredentials.firstName)

  /**
   * Reads the stored credential at call time; here called only by the field initializers.
   */
  fun getUserLastName(): MNString = MNString.fromString(ExternalOnboarding.userCredentials.lastName)

  fun getUserEmailAddress(): MNString = MNString.fromString(ExternalOnboarding.userCredentials.email)

  /**
   * Runs the base header setup first, then replaces the subtitle with the create-account text.
   */
  override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
    super.onSetupHeaderModel(model)
    with(model) {
      subTitle = MNString.fromStringRes(R.string.create_account)
    }
  }

  /**
   * Runs callback only when every check passes. A non-blank password not yet rated takes the path
   * at the end: it is recorded and rated, and the reply calls this again with the same callback,
   * which then passes the entry test unless the text changed meanwhile.
   */
  fun validateAndSubmit(submitCallback: MNAction) {
    // Validate only once the current password has been rated; otherwise rate it first and come back here
    if ((passwordModel.inputText.isBlank() || (passwordModel.inputText.get(handler) == lastCheckedPassword))
    ) {
      val requiredFields = listOf(
        firstName,
        lastName,
        emailModel
      )
      // Busy during the checks; every failure reaches the markIdle below, while success returns
      // with the button still busy.
      createAccountButtonModel.markBusy(true)
      requiredFields.forEach {
        it.setLeftMessageText(MNString.EMPTY)
        it.markDirty()
      }
      // Enabled before the checks; any failure disables it again at the end.
      createAccountButtonModel.markEnabled(true)
      createAccountButtonModel.markDirty()
      // Only the first blank name is flagged: with both blank only firstName shows the message and
      // email is not checked.
      listOf(firstName, lastName).firstOrNull {
        it.inputText.isBlank()
      }?.let {
        it.setLeftMessageText(MNString.fromStringRes(R.string.required_field))
        it.setHasError(true)
        it.markDirty()
        Timber.e("Required field not filled out")
      } ?: if (StringUtil.isValidEmailAddress(emailModel.inputText.get(handler))) {
        val passwordInput = passwordModel.inputText.get(handler)
        val minimumPasswordLength = AppConfig.minimumPasswordLength

        // With a minimum of 8, a 5-character password shows the template filled with 8 and is not
        // submitted.
        if (passwordInput.length < minimumPasswordLength) {
          passwordModel.setLeftMessageText(
            MNString.fromStringRes(
              R.string.password_strength_warning_template,
              minimumPasswordLength
            )
          )
          passwordModel.setHasError(true)
          passwordModel.markPropertyChanged("LEFT_MESSAGE")
          Timber.e("Invalid Password Length")

        } else {
          // With no rating stored, nothing runs here and control falls through to disable the
          // button.
          passwordStrength?.let {
            // A rejected rating shows its strength text as the error; a null strength gives an
            // empty message.
            if (passwordInput == lastCheckedPassword && it.reject) {
              passwordModel.setLeftMessageText(
                MNString.fromString(
                  it.strength ?: String.empty()
                )
              )
              passwordModel.setHasError(true)
              passwordModel.markPropertyChanged("LEFT_MESSAGE")
              Timber.e("Password Too Weak")
            } else {
              // Success returns early, skipping the disable and idle steps below.
              AppUtil.hideKeyboard()
              submitCallback.run()
              return
            }
          }
        }
      } else {
        emailModel.setLeftMessageText(MNString.fromStringRes(R.string.error_email_invalid))
        emailModel.setHasError(true)
        emailModel.markDirty()
        Timber.e("Invalid Email Address")
      }
      createAccountButtonModel.markEnabled(false)
      createAccountButtonModel.markIdle()
      return
    }
    // Cancelled so the debounce does not start a second rating of the same text.
    submitDelay.cancel()
    lastCheckedPassword = passwordModel.inputText.get(handler)
    checkPasswordStrength { validateAndSubmit(submitCallback) }
  }

  /**
   * No-op until a rating exists. Uses the rating's strength text unless it equals "weak" in any
   * case, in which case it shows the minimum-length template; "Weak" gives the template, "Strong"
   * gives "Strong". Success and error flags are opposite, both following ExternalPasswordStrength
   * on the rating's status.
   */
  fun updatePasswordStrengthMessage() {
    val passwordStrengthData = passwordStrength ?: return
    val strength = passwordStrengthData.strength
    val errorMessage = if (strength.lowercase(Locale.ROOT) != "weak") {
      MNString.fromString(strength)
    } else {
      MNString.fromStringRes(
        R.string.password_strength_warning_template,
        AppConfig.minimumPasswordLength
      )
    }
    passwordModel.setLeftMessageText(errorMessage)
    val passwordStrengthStatus = passwordStrengthData.status
    val isSufficientStrength = ExternalPasswordStrength.isSufficientStrength(passwordStrengthStatus)
    with(passwordModel) {
      setSuccessfullyValidated(isSufficientStrength)
      setHasError(!isSuccessfullyValidated())
    }
  }

  /**
   * Clears the stored rating first. An empty password resets the field and disables the button
   * without calling submit, so a pending validateAndSubmit never resumes.
   */
  fun checkPasswordStrength(submit: MNAction) {
    passwordStrength = null
    val currentPassword = passwordModel.inputText.get(handler)
    if (currentPassword.isEmpty()) {
      createAccountButtonModel.markEnabled(false)
      passwordModel.setLeftMessageText(MNString.EMPTY)
      passwordModel.setHasError(false)
      passwordModel.setSuccessfullyValidated(false)
      passwordModel.markPropertyChanged("LEFT_MESSAGE")
    } else {
      // Sends the current email text along with the password.
      NetworkPresenter.ratePassword(
        handler,
        emailModel.inputText.get(handler),
        currentPassword,
        // CallbackDispatcher's rating branch keeps the rating, shows it for the typed password and
        // enables the button unless the password is rejected, then runs submit.
        CallbackDispatcher<PasswordStrengthData?>(this, currentPassword, RATING_RESULT, submit),
        {
          // Without a rating the next press rates the password again
          lastCheckedPassword = null
          // Failure does not call submit, so the form waits for the next press.
          Timber.e("Password rating failed")
        }
      )
    }
  }

  companion object {
    /** CallbackDispatcher's case for a password rating (its else branch). */
    private const val RATING_RESULT = 29
  }
}
