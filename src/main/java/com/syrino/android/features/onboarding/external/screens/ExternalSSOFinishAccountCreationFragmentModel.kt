package com.syrino.android.features.onboarding.external.screens

import app.actions.DispatchAction
import app.deferred.FinishAccountActionConsumer
import app.deferred.FinishAccountEditConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Model of the screen that completes an account made through single sign-on: the user's first and
 * last name are stored on the user, then onboarding moves on (DispatchAction kind 14).
 */
class ExternalSSOFinishAccountCreationFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SSO_FINISH_ACCOUNT_CREATION

    val firstNameModel: EditModel = EditModel().apply {
        hintText = MNString.fromStringRes(R.string.first_name)
        inputText = MNString.fromString(User.current().firstName)
        textChangeHandler = FinishAccountEditConsumer(this@ExternalSSOFinishAccountCreationFragmentModel, 0)
        setThemeContext(contextualNetwork.theme, false)
    }

    val lastNameModel: EditModel = EditModel().apply {
        hintText = MNString.fromStringRes(R.string.last_name)
        inputText = MNString.fromString(User.current().lastName)
        textChangeHandler = FinishAccountEditConsumer(this@ExternalSSOFinishAccountCreationFragmentModel, 1)
        setThemeContext(contextualNetwork.theme, false)
    }

    val continueButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.continue_text)).apply {
        onClickHandler = FinishAccountActionConsumer(this@ExternalSSOFinishAccountCreationFragmentModel, 0)
    }

    private val firstName: String
        get() = firstNameModel.inputText.get(handler).trim()

    private val lastName: String
        get() = lastNameModel.inputText.get(handler).trim()

    /** Continue is enabled while both names are filled in. */
    fun validate() {
        continueButtonModel.markEnabled(firstName.isNotEmpty() && lastName.isNotEmpty())
    }

    fun submit() {
        validate()
        if (firstName.isEmpty() || lastName.isEmpty()) return
        continueButtonModel.markBusy(true)
        User.current().apply {
            setFirstName(this@ExternalSSOFinishAccountCreationFragmentModel.firstName)
            setLastName(this@ExternalSSOFinishAccountCreationFragmentModel.lastName)
        }.commitChanges(handler, DispatchAction(this, 14), FinishAccountActionConsumer(this, 1).let { onError -> MNConsumer<CommandError> { onError.accept(it) } })
    }
}
