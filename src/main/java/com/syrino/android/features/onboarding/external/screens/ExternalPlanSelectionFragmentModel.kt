/*
 * Backs the plan-selection onboarding screen with models for a header container, a sign-in or
 * sign-out button, a signed-in-as row, the footer and the description text. Most of these branch
 * on isPlanReselection, which is true when there is no intermediate network and a user is signed
 * in. In that case the button reads sign out, the row shows the user's email, and clicking either
 * one goes through signOutClickEvent. Otherwise the button returns to the sign-in strategy and the
 * row is hidden. The analytics event is chosen by the same test.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import solmebex.DispatchConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.SimpleWhiteOutlineButtonStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.data.constants.ColumnWidth

class ExternalPlanSelectionFragmentModel(
        viewLifecycle: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(viewLifecycle){

    /**
     * The left column fills the width, and the container is exposed read-only through
     * headerContainerViewModel.
     */
    private val headerContainerModel = HorizontalSplitContainerModel().apply {
        columnWidth = ColumnWidth.LEFT_FILL
    }

    val signInSignOutButtonModel = ButtonModel().apply {
        // The label is fixed when the model is built, while the click handler below checks
        // isPlanReselection again on each click.
        buttonText = MNString.fromStringRes(
                if (isPlanReselection()) R.string.sign_out
                else R.string.sign_in)
        componentStyle = SimpleWhiteOutlineButtonStyle()
        // signOutClickEvent is declared further down, but this lambda reads it only when clicked,
        // after construction has finished, so the field is set by then.
        onClickHandler = MNConsumer {
            if (isPlanReselection()) {
                signOutClickEvent.trigger()
            } else {
                goBackToSignIn()
            }
        }
        setWrapContentHeight()
        setWrapContentWidth()
    }

    val signedInAsModel = ExternalSignedInAsModel().apply {
        componentStyle = ExternalSignedInAsOnboardingStyle()
        if (isPlanReselection()) {
            show()
            // User.current() is read only in this branch, where User.hasCurrent() has just
            // returned true.
            email = User.current().email
            setOnClickHandler(MNConsumer { signOutClickEvent.trigger() })
        } else {
            gone()
        }
    }

    /** Signs out to choose a plan as someone else (DispatchConsumer case 16). */
    private val signOutClickEvent: SignOutClickEvent = SignOutClickEvent()

    private inner class SignOutClickEvent {
        fun trigger() {
            // Passes this model, its handler and the code 16 to DispatchConsumer, and hands it the
            // sign-in/sign-out button as the accepted value.
            DispatchConsumer(this@ExternalPlanSelectionFragmentModel, handler, 16).accept(signInSignOutButtonModel)
        }
    }

    /**
     * Starts the SIGN_IN strategy with screen NONE and the flags false and true; the only caller
     * is the button when the screen is not a reselection.
     */
    private fun goBackToSignIn() =
        beginStrategy(ExternalOnboardingStrategy.SIGN_IN, ExternalOnboardingScreen.NONE, false, true)

    val headerContainerViewModel: HorizontalSplitContainerModel
        get() = headerContainerModel

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.PLAN_SELECTION

    override val headerModel: ExternalOnboardingHeaderModel?
        get() {
            // Each read sets the choose-a-plan subtitle on whatever the base class returns, and a
            // null base header stays null.
            return super.headerModel?.apply {
                subTitle = MNString.fromStringRes(R.string.choose_a_plan)
            }
        }

    /**
     * The next button is hidden and back runs goBack(); this same instance is returned as
     * footerModel.
     */
    private val footerModel2 = ExternalOnboardingFooterModel().apply {
        nextButtonVisible = false
        onBackClickHandler = MNConsumer { goBack() }
    }
    override val footerModel = footerModel2

    val descriptionText: MNString
        get() {
            // Example: with an intermediate network that has a purpose and a previous prime
            // strategy that is a sign-in one, the result is the warning template followed by the
            // description template. Without a purpose, the alternate template is used instead, and
            // any other previous strategy gets no warning prefix.
            val base = MNString.fromStringRes(
                    if (Network.intermediate(true).hasPurpose()) R.string.choose_a_plan_description_template
                    else R.string.choose_a_plan_description_alt_template)
            return if (ExternalOnboarding.navigator.previousPrimeStrategyType.isSignInStrategy) {
                MNString.fromStringRes(R.string.choose_a_plan_warning_template).plus(base)
            } else {
                base
            }
        }

    companion object {
        // Plan reselection applies when there is no intermediate network
        // and the user has an authenticated session
        fun isPlanReselection(): Boolean {
            // With an intermediate network present this is false whatever the user state; as a
            // function, it reads the current state on every call.
            return !Network.hasIntermediate() && User.hasCurrent()
        }
    }

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel =
        if (isPlanReselection()) {
            ViewScreenAnalyticsEventModel(
                    ViewScreenEvent.PLAN_RESELECTION,
                    ObjectType.MEMBER_FUNNEL
            )
        } else {
            ViewScreenAnalyticsEventModel.createEventModelWithIntermediateNetwork(
                    ViewScreenEvent.PLAN_SELECTION,
                    ObjectType.MEMBER_FUNNEL
            )
        }

}
