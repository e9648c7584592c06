package com.syrino.android.features.onboarding.external.screens.user.profile

import app.actions.DispatchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import onboarding.profile.ExternalAccountBiConsumer
import onboarding.profile.ExternalAccountErrorConsumer

/**
 * Model of the signed-in user's account screen during onboarding: photo, first and last name and
 * email. Save is enabled once a field changes; saving commits the user and steps back
 * (DispatchAction kind 19), a failure shows the error (ExternalAccountErrorConsumer variant 2).
 */
class ExternalAccountManagementFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ACCOUNT_MANAGEMENT

    val avatarModel: StackedAvatarModel = StackedAvatarModel()

    val firstField: EditModel = createField(R.string.first_name, User.current().firstName, 0)
    val secondField: EditModel = createField(R.string.last_name, User.current().lastName, 1)
    val thirdField: EditModel = createField(R.string.email, User.current().email, 2).apply {
        inputStyle = EditComponentInputStyle.EMAIL
    }

    val saveButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.save)).apply {
        onClickHandler = ExternalAccountErrorConsumer(this@ExternalAccountManagementFragmentModel, 1)
        markEnabled(false)
    }

    val submitButton: ButtonModel
        get() = saveButtonModel

    private fun createField(hint: Int, value: String, variant: Int): EditModel = EditModel().apply {
        hintText = MNString.fromStringRes(hint)
        inputText = MNString.fromString(value)
        val onChange = ExternalAccountBiConsumer(this@ExternalAccountManagementFragmentModel, variant)
        textChangeHandler = MNBiConsumer { model, text -> onChange.accept(model, text) }
        setThemeContext(contextualNetwork.theme, false)
    }

    private fun fieldText(field: EditModel): String = field.inputText.get(handler).trim()

    fun onFieldChanged() {
        saveButtonModel.markEnabled(listOf(firstField, secondField, thirdField).all { fieldText(it).isNotEmpty() })
    }

    fun submit() {
        saveButtonModel.markBusy(true)
        User.current().apply {
            setFirstName(fieldText(firstField))
            setLastName(fieldText(secondField))
            setEmail(fieldText(thirdField))
        }.commitChanges(handler, DispatchAction(this, 19), ExternalAccountErrorConsumer(this, 2).let { onError -> MNConsumer<CommandError> { onError.accept(it) } })
    }
}
