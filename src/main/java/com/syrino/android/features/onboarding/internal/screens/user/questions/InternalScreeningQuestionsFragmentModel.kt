package com.syrino.android.features.onboarding.internal.screens.user.questions

import app.deferred.SwitchConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/**
 * Model of the screening questions of a bundle joined from inside the app. Next is enabled once
 * every required question has an answer; clicking it submits them (SwitchConsumer case 24).
 */
class InternalScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {

    override val screen: InternalOnboardingScreen
        get() = InternalOnboardingScreen.MEMBERSHIP_STATUS

    init {
        footerModel?.apply {
            isNextButtonEnabled = InternalOnboarding.requestAccess.getAllRequiredQuestionsAnswered()
            val onNext = SwitchConsumer<Any?>(this@InternalScreeningQuestionsFragmentModel, 24)
            setOnNextClickHandler(MNConsumer { onNext.accept(it) })
        }
    }

    fun updateSubmitEnabled() {
        footerModel?.apply {
            isNextButtonEnabled = InternalOnboarding.requestAccess.getAllRequiredQuestionsAnswered()
            markDirty()
        }
    }

    /** Shows the question at [position] (zero-based) as progress in the footer. */
    fun updateQuestionPosition(position: Int) {
        footerModel?.apply {
            setProgress(position + 1, InternalOnboarding.requestAccess.getQuestionCount())
            markDirty()
        }
    }

    /** Sends the answers; on success [onComplete] runs. */
    fun performSubmitAnswers(onComplete: MNAction) {
        InternalOnboarding.requestAccess.submitProfileQuestionAnswers(
            handler,
            onComplete,
            MNConsumer<CommandError> { error ->
                footerModel?.markNextButtonIdle()
                DialogUtil.showError(error)
            }
        )
    }
}
