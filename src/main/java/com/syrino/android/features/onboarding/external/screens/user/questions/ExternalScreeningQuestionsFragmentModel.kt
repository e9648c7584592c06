package com.syrino.android.features.onboarding.external.screens.user.questions

import app.deferred.SwitchConsumer
import app.onboarding.ScreeningViewEventProvider
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/**
 * Model of the screening questions of external onboarding. Next is enabled once every required
 * question has an answer; clicking it submits the answers (SwitchConsumer case 19) and moves on.
 */
open class ExternalScreeningQuestionsFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SCREENING_QUESTIONS

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = ScreeningViewEventProvider(this).invoke()

    /** The footer's next click; subclasses route it through their own case. */
    protected open val nextClickCase: Int = 19

    override fun onSetupFooterModel(model: ExternalOnboardingFooterModel) {
        super.onSetupFooterModel(model)
        model.setNextButtonEnabled(ExternalOnboarding.requestAccess.getAllRequiredQuestionsAnswered())
        model.onNextClickHandler = MNConsumer { footer -> SwitchConsumer<Any?>(this, nextClickCase).accept(footer) }
    }

    fun getStrategyType(): ExternalOnboardingStrategy = strategy.currentStrategyType

    /** Redraws the header and footer with the current state of the answers. */
    fun refresh() {
        headerModel?.markDirty()
        footerModel?.markDirty()
    }

    fun updateSubmitEnabled() {
        footerModel?.setNextButtonEnabled(ExternalOnboarding.requestAccess.getAllRequiredQuestionsAnswered())
    }

    /** Sends the answers; on success [onComplete] runs and onboarding moves on. */
    open fun performSubmitAnswers(onComplete: MNAction) {
        ExternalOnboarding.requestAccess.submitProfileQuestionAnswers(
            handler,
            MNAction { onComplete.run(); goForward() },
            MNConsumer<CommandError> { error ->
                footerModel?.markNextButtonIdle()
                DialogUtil.showError(error)
            }
        )
    }
}
