/*
 * Supplies the screen-view analytics event for the screening questions screen. It picks the event
 * from the model's current onboarding strategy and returns null when that strategy has no
 * screening event.
 */
package app.onboarding

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel

import timber.log.Timber

class ScreeningViewEventProvider(private val model: ExternalScreeningQuestionsFragmentModel) : () -> ViewScreenAnalyticsEventModel? {
    override operator fun invoke(): ViewScreenAnalyticsEventModel? {
        // Only three strategies map to an event; for example, PRIVATE_QUESTIONS_AND_APPROVAL
        // yields PRIVATE_SCREENING_QUESTIONS.
        val viewEvent = when (model.getStrategyType()) {
            ExternalOnboardingStrategy.QUESTIONS_GATE -> ViewScreenEvent.PAID_SCREENING_QUESTIONS
            ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PAID_SCREENING_QUESTIONS_WITH_APPROVAL
            ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PRIVATE_SCREENING_QUESTIONS
            else -> {
                // The unexpected strategy is logged as an error, not thrown.
                Timber.e("Unexpected strategy when determining ViewScreenEvent for analytics.")
                null
            }
        }
        // A null event short-circuits to a null result. Otherwise the event is wrapped with the
        // MEMBER_FUNNEL object type.
        return viewEvent?.let { ViewScreenAnalyticsEventModel(it,
            ObjectType.MEMBER_FUNNEL) }
    }
}
