package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalQuestionAnswerModel
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsComposite
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.utils.DialogUtil

/**
 * The screening questions of a network, each with the field its answer is typed in. A spinner shows until the
 * questions, and the answers given before, are fetched with the member's request (ExternalRequestAccess.fetch);
 * each edit stores the answer and updates Next, which submits them.
 */
class ExternalScreeningQuestionsFragment : BaseExternalOnboardingComponentFragment<ExternalScreeningQuestionsFragmentModel>() {

    override fun onSetupViewModel() =
        strategy.createViewModel(this, ExternalOnboardingScreen.SCREENING_QUESTIONS) as ExternalScreeningQuestionsFragmentModel

    override fun onSetupComponents() {
        super.onSetupComponents()
        val placeholder = PlaceholderComponent.whiteSpinnerPlaceholder()
        addBodyComponent(placeholder)
        val requestAccess = ExternalOnboarding.requestAccess
        requestAccess.fetch(this, {
            val questionsModel = ExternalScreeningQuestionsModel()
            requestAccess.questions.values.forEach { question ->
                questionsModel.questions += ExternalQuestionAnswerModel(question, requestAccess.getAnswer(question.id)).apply {
                    onAnswerChanged = MNBiConsumer { _, answer ->
                        requestAccess.answerQuestion(question.id, answer)
                        viewModel.updateSubmitEnabled()
                        viewModel.refresh()
                    }
                }
            }
            val questions = ExternalScreeningQuestionsComposite(questionsModel)
            replaceBodyComponent(placeholder, questions)
            questions.renderAndPopulate()
            viewModel.updateSubmitEnabled()
            viewModel.refresh()
        }, { DialogUtil.showError(it) })
    }
}
