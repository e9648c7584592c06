/*
 * Drives the onboarding screen that reports where a user stands in joining and offers the next
 * action. refreshStatus hides earlier results, shows the spinner and asks
 * InternalOnboarding.membershipStatus.diagnose for a result. A reported problem lands in
 * applyMembershipProblem. That method reads the shared membershipStatus object, fills the step
 * checklist, the problem text and the primary button, then reveals the header. The buttons start
 * work by calling beginStrategy, finishing onboarding or running refreshStatus again, and an
 * accepted invite request also starts a new diagnosis.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import app.onboarding.membership2.MembershipStatusCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.CancelProgressModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.views.SpinnerView
import timber.log.Timber

class InternalMembershipStatusFragmentModel(
    handler: SubscriptionHandler
) : BaseInternalOnboardingFragmentModel(handler)
{
    override val screen = InternalOnboardingScreen.MEMBERSHIP_STATUS
    /**
     * The inherited footer model may be null, hence the safe calls; the Next and Back buttons are
     * hidden because this screen's own buttons drive navigation.
     */
    override val footerModel = super.footerModel.apply {
        this?.nextButtonVisible = false
        this?.backButtonVisible = false
    }

    /**
     * Every content component below starts hidden and is revealed only by showSteps,
     * showProblemDescription or showPrimaryButton once a diagnosis arrives; the spinner is the one
     * visible placeholder.
     */
    val spinnerModel = SpinnerModel().apply { color = SpinnerView.Color.LIGHT }
    val stepsModel = InternalMembershipStatusModel().apply { gone() }
    val problemDescriptionModel = TextModel().apply {
        setStyle(TextStyle.TERMS_OF_USE)
        gone()
    }
    val primaryCallToActionModel = createPrimaryActionButtonModel().apply {
        setComponentStyle(FillButtonStyle())
        gone()
    }
    /**
     * Always labelled Close; nothing in this class shows it, and refreshStatus re-hides it before
     * each diagnosis.
     */
    val secondaryCallToActionModel = createSecondaryActionButtonModel().apply {
        setComponentStyle(OnLightOutlineButtonStyle())
        setButtonText(MNString.fromStringRes(R.string.close))
        gone()
    }
    /**
     * Cancelling progress opens the cancel-progress screen (MembershipStatusCallback 2).
     */
    val cancelProgressModel = CancelProgressModel().apply {
        setOnClickHandler(MembershipStatusCallback(this@InternalMembershipStatusFragmentModel, 2))
    }

    /**
     * Runs the same diagnosis as refreshStatus but does not hide the earlier buttons or text and
     * does not show the spinner first. Its second callback only hides the spinner and, unlike
     * refreshStatus, does not offer a Refresh button.
     */
    val stepsHelper = MNAction {
        InternalOnboarding.membershipStatus.diagnose(handler,
            { applyMembershipProblem(it) },
            { spinnerModel.gone() }
        )
    }

    /**
     * Hides the results of any previous diagnosis and shows the spinner before asking again. The
     * spinner is hidden when diagnose reports a problem or calls its second callback, which offers
     * Refresh.
     */
    fun refreshStatus() {
        Timber.d("Refreshing Status...")

        primaryCallToActionModel.gone()
        secondaryCallToActionModel.gone()
        problemDescriptionModel.gone()
        spinnerModel.show()

        InternalOnboarding.membershipStatus.diagnose(handler,
            { applyMembershipProblem(it) },
            {
                spinnerModel.gone()
                // statusCallback is read here only when diagnose fires this callback, after
                // construction has initialized it.
                showPrimaryButton(MNString.fromStringRes(R.string.refresh), statusCallback)
            }
        )
    }

    /**
     * Shared by both diagnose calls and the companion entry point; the branch is chosen from the
     * stored membershipStatus.problem rather than from the argument.
     */
    private fun applyMembershipProblem(problem: InternalMembershipProblem) {
        // Hidden up front so the spinner never stays over a result, including in the branches that
        // hand off to beginStrategy without drawing anything.
        spinnerModel.gone()
        val status = InternalOnboarding.membershipStatus

        // Tailor the checklist for the current problem.
        when (status.problem) {
            //
            // Stale Data
            //
            InternalMembershipProblem.STALE_MEMBERSHIP_STATUS,
            InternalMembershipProblem.STALE_REQUEST_ACCESS,
            InternalMembershipProblem.UNKNOWN -> {
                // For stale or unknown data the checklist holds just one trouble step plus the
                // generic problem text, with no primary button set in this branch.
                showSteps(
                    InternalMembershipStatusStep.createUnableToJoin(InternalMembershipStatusStepState.TROUBLE)
                )

                showProblemDescription(
                    MNString.fromStringRes(R.string.account_action_generic_problem_template)
                )
            }

            //
            // Public Problems
            //
            InternalMembershipProblem.NONE -> {
                // Steps depend on the gate type. QUESTIONS_WITH_APPROVAL matches both conditions
                // and yields Edit Answers, Approved and the access step (3 steps). APPROVAL_ONLY
                // yields Approved plus access (2). Any other gate type yields only the access
                // step.
                val steps = mutableListOf<InternalMembershipStatusStep>()

                if (status.gateType == BundleThinData.GateType.QUESTIONS_ONLY ||
                    status.gateType == BundleThinData.GateType.QUESTIONS_WITH_APPROVAL)
                {
                    steps.add(
                        InternalMembershipStatusStep.createEditAnswers(
                            InternalMembershipStatusStepState.COMPLETE
                        )
                    )
                }

                if (status.gateType == BundleThinData.GateType.APPROVAL_ONLY ||
                    status.gateType == BundleThinData.GateType.QUESTIONS_WITH_APPROVAL)
                {
                    steps.add(
                        InternalMembershipStatusStep.createApproved(
                            InternalMembershipStatusStepState.COMPLETE_ACTIVE
                        ) {
                            InternalOnboarding.finishInternalOnboarding()
                        }
                    )
                }

                steps.add(
                    createAccessStep(InternalMembershipStatusStepState.COMPLETE)
                )

                showSteps(*steps.toTypedArray())
                // With no problem left, both the primary button and the Approved step (when
                // present) finish internal onboarding.
                showPrimaryButton(MNString.fromStringRes(R.string.enter_network), {
                    InternalOnboarding.finishInternalOnboarding()
                })
            }

            //
            // Paid Problems
            //
            InternalMembershipProblem.PAID_PAYMENT_LAPSED -> {
                // When the network offers no free bundles and no purchasable digital plans, the
                // app offers no in-app route. Plans are pointed to on the web, and the button can
                // only re-check status.
                if (!Network.current().hasFreeBundles() && !Network.current().canPurchaseDigitalPlans()) {
                    showSteps(
                        InternalMembershipStatusStep.createViewPlansOnWeb(
                            InternalMembershipStatusStepState.TROUBLE
                        )
                    )

                    showPrimaryButton(MNString.fromStringRes(R.string.refresh), {
                        refreshStatus()
                    })
                }
                else {
                    showSteps(
                        InternalMembershipStatusStep.createChoosePlan(
                            InternalMembershipStatusStepState.INCOMPLETE_ACTIVE
                        ),
                        createAccessStep(InternalMembershipStatusStepState.NOT_STARTED)
                    )

                    showPrimaryButton(MNString.fromStringRes(R.string.choose_plan), {
                        beginStrategy(
                            InternalOnboardingStrategy.PAID_HEAD
                        )
                    })
                }
            }
            InternalMembershipProblem.PAID_BUNDLE_ARCHIVED -> {
                showSteps(
                    InternalMembershipStatusStep.createPlanNotAvailable()
                )

                showProblemDescription(
                    MNString.fromStringRes(R.string.plan_not_available_statement)
                )

                showPrimaryButton(MNString.fromStringRes(R.string.choose_plan), {
                    beginStrategy(
                        InternalOnboardingStrategy.PAID_HEAD
                    )
                })
            }
            InternalMembershipProblem.PAID_BUNDLE_SELECTION -> {
                showSteps(
                    InternalMembershipStatusStep.createChoosePlan(
                        InternalMembershipStatusStepState.INCOMPLETE_ACTIVE
                    )
                )

                showPrimaryButton(MNString.fromStringRes(R.string.choose_plan), {
                    beginStrategy(
                        InternalOnboardingStrategy.PAID_HEAD
                    )
                })
            }
            InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE -> {
                showSteps(
                    InternalMembershipStatusStep.createPlanNotAvailableOnAndroid()
                )

                // A blank bundle name falls back to the generic plan string, so the template never
                // shows an empty name.
                val bundleName = status.bundleName.takeIf { it.isNotBlank() }
                    ?: MNString.fromStringRes(R.string.plan)

                showProblemDescription(
                    MNString.fromStringRes(
                        R.string.plan_not_available_on_android_template,
                        bundleName
                    )
                )

                showPrimaryButton(MNString.fromStringRes(R.string.choose_plan), {
                    beginStrategy(
                        InternalOnboardingStrategy.PAID_HEAD
                    )
                })
            }
            InternalMembershipProblem.PAID_QUESTIONS_UNANSWERED -> {
                showSteps(
                    InternalMembershipStatusStep.createContinueQuestions(
                        InternalMembershipStatusStepState.INCOMPLETE_ACTIVE,
                        { beginStrategy(InternalOnboardingStrategy.PAID_HEAD) }
                    ),
                    createAccessStep(InternalMembershipStatusStepState.NOT_STARTED)
                )

                showPrimaryButton(MNString.fromStringRes(R.string.continue_questions), {
                    beginStrategy(
                        InternalOnboardingStrategy.PAID_HEAD
                    )
                })
            }
            InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_UNANSWERED -> {

                showSteps(
                    InternalMembershipStatusStep.createContinueQuestions(
                        InternalMembershipStatusStepState.INCOMPLETE_ACTIVE,
                        { beginStrategy(InternalOnboardingStrategy.PAID_HEAD) }
                    ),
                    InternalMembershipStatusStep.createApprovalPending(
                        InternalMembershipStatusStepState.NOT_STARTED
                    ),
                    createAccessStep(InternalMembershipStatusStepState.NOT_STARTED)
                )

                showPrimaryButton(MNString.fromStringRes(R.string.continue_questions), {
                    beginStrategy(
                        InternalOnboardingStrategy.PAID_HEAD
                    )
                })
            }
            InternalMembershipProblem.PAID_QUESTIONS_PENDING_PAYMENT -> {
                // For a nonpaid bundle nothing is drawn; the flow goes straight to the PAID_TAIL
                // strategy. The same pattern repeats in the other pending-payment branches below.
                if (status.isNonpaidBundle) {
                    beginStrategy(
                        InternalOnboardingStrategy.PAID_TAIL
                    )
                }
                else {
                    showSteps(
                        InternalMembershipStatusStep.createEditAnswers(
                            InternalMembershipStatusStepState.COMPLETE,
                            { beginStrategy(InternalOnboardingStrategy.PAID_HEAD) }
                        ),
                        createAccessStep(InternalMembershipStatusStepState.INCOMPLETE_ACTIVE)
                    )
                    // The button label matches the kind of access step built just above, because
                    // showConfirmAction and createAccessStep test the same flags in the same
                    // order.
                    showConfirmAction()
                }
            }
            InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING -> {
                // This branch sets no primary button, so the screen waits on approval;
                // onInviteRequestAccepted triggers the next diagnosis.
                showSteps(
                    InternalMembershipStatusStep.createContinueQuestions(
                        InternalMembershipStatusStepState.COMPLETE,
                        { beginStrategy(InternalOnboardingStrategy.PAID_HEAD) }
                    ),
                    InternalMembershipStatusStep.createApprovalPending(
                        InternalMembershipStatusStepState.INCOMPLETE_ACTIVE
                    ),
                    createAccessStep(InternalMembershipStatusStepState.NOT_STARTED)
                )
            }
            InternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED -> {
                // Private networks resume with PRIVATE_RESUME_QUESTIONS_TAIL, not PAID_HEAD, and
                // the checklist has no access step.
                showSteps(
                    InternalMembershipStatusStep.createContinueQuestions(
                        InternalMembershipStatusStepState.INCOMPLETE_ACTIVE,
                        { beginStrategy(InternalOnboardingStrategy.PRIVATE_RESUME_QUESTIONS_TAIL) }
                    ),
                    InternalMembershipStatusStep.createApprovalPending(
                        InternalMembershipStatusStepState.NOT_STARTED
                    )
                )

                showPrimaryButton(MNString.fromStringRes(R.string.continue_questions), {
                    beginStrategy(
                        InternalOnboardingStrategy.PRIVATE_RESUME_QUESTIONS_TAIL
                    )
                })
            }
            InternalMembershipProblem.PAID_APPROVAL_PENDING -> {
                showSteps(
                    InternalMembershipStatusStep.createApprovalPending(
                        InternalMembershipStatusStepState.INCOMPLETE_ACTIVE
                    ),
                    createAccessStep(InternalMembershipStatusStepState.NOT_STARTED)
                )
            }
            InternalMembershipProblem.PAID_APPROVAL_PENDING_PAYMENT -> {
                if (status.isNonpaidBundle) {
                    beginStrategy(
                        InternalOnboardingStrategy.PAID_TAIL
                    )
                }
                else {
                    // Tapping the Approved step re-runs the diagnosis instead of starting a
                    // strategy.
                    showSteps(
                        InternalMembershipStatusStep.createApproved(
                            InternalMembershipStatusStepState.COMPLETE,
                            { refreshStatus() }
                        ),
                        createAccessStep(InternalMembershipStatusStepState.INCOMPLETE_ACTIVE)
                    )
                    showConfirmAction()
                }
            }
            InternalMembershipProblem.QUESTIONS_AND_APPROVAL_PENDING_PAYMENT -> {
                if (status.isNonpaidBundle) {
                    beginStrategy(
                        InternalOnboardingStrategy.PAID_TAIL
                    )
                }
                else {
                    showSteps(
                        InternalMembershipStatusStep.createEditAnswers(
                            InternalMembershipStatusStepState.COMPLETE,
                            { beginStrategy(InternalOnboardingStrategy.PRIVATE_RESUME_QUESTIONS_TAIL) }
                        ),
                        InternalMembershipStatusStep.createApproved(InternalMembershipStatusStepState.COMPLETE, { refreshStatus() }),
                        createAccessStep(InternalMembershipStatusStepState.INCOMPLETE_ACTIVE)
                    )
                    showConfirmAction()
                }
            }
            InternalMembershipProblem.PAID_GATELESS_PENDING_PAYMENT  -> {
                if (status.isNonpaidBundle) {
                    beginStrategy(
                        InternalOnboardingStrategy.PAID_TAIL
                    )
                }
                else {
                    showSteps(
                        createAccessStep(InternalMembershipStatusStepState.INCOMPLETE_ACTIVE)
                    )
                    showConfirmAction()
                }
            }
            InternalMembershipProblem.PAID_APPROVAL_DENIED -> {
                // A declined request shows a trouble step followed by a not-started access step,
                // with no primary button set.
                val steps = mutableListOf<InternalMembershipStatusStep>()
                steps.add(
                    InternalMembershipStatusStep.createRequestDeclined(
                        InternalMembershipStatusStepState.TROUBLE
                    )
                )
                steps.add(createAccessStep(InternalMembershipStatusStepState.NOT_STARTED))
                showSteps(*steps.toTypedArray())

                // The decline reason is only shown when membershipStatus supplies one; an empty
                // reason leaves the description hidden.
                if (status.problemDescription.isNotEmpty()) {
                    showProblemDescription(
                        MNString.fromStringRes(
                            R.string.account_action_request_declined_template,
                            status.problemDescription
                        )
                    )
                }
            }
            InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_DENIED -> {
                val steps = mutableListOf<InternalMembershipStatusStep>()
                steps.add(
                    InternalMembershipStatusStep.createEditAnswers(
                        InternalMembershipStatusStepState.COMPLETE,
                        { beginStrategy(InternalOnboardingStrategy.PAID_HEAD) }
                    )
                )
                steps.add(
                    InternalMembershipStatusStep.createRequestDeclined(
                        InternalMembershipStatusStepState.TROUBLE
                    )
                )
                steps.add(createAccessStep(InternalMembershipStatusStepState.NOT_STARTED))
                showSteps(*steps.toTypedArray())

                if (status.problemDescription.isNotEmpty()) {
                    showProblemDescription(
                        MNString.fromStringRes(
                            R.string.account_action_request_declined_template,
                            status.problemDescription
                        )
                    )
                }
            }

            //
            // Private Problems
            //
            InternalMembershipProblem.PRIVATE_REQUEST_DENIED -> TODO()
            InternalMembershipProblem.PRIVATE_APPROVAL_PENDING -> {
                showSteps(
                    InternalMembershipStatusStep.createEditAnswers(
                        InternalMembershipStatusStepState.COMPLETE,
                        { beginStrategy(InternalOnboardingStrategy.PRIVATE_RESUME_QUESTIONS_TAIL) }
                    ),
                    InternalMembershipStatusStep.createApprovalPending(
                        InternalMembershipStatusStepState.INCOMPLETE_ACTIVE
                    )
                )
            }

            //
            // Catch-Alls
            //
            InternalMembershipProblem.REJOIN -> TODO()
            InternalMembershipProblem.STARTING_NEW_INTERNAL_ONBOARDING_SESSION -> TODO()
            else -> Unit
        }

        // The header is revealed after the checklist is filled. super.onSetupHeaderModel is called
        // directly because this class's own override hides the header, and calling it would undo
        // toggleHidden(false).
        headerModel?.apply {
            toggleHidden(false)
            super.onSetupHeaderModel(this)
            superTitle = fallbackBundleTitle
            subTitle = MNString.fromStringRes(R.string.welcome_name_bang_template, User.current().firstName)
            // Marked dirty last so the titles set above are redrawn together.
            markDirty()
        }
    }

    /**
     * The checks run in order, so the first true flag wins. A nonpaid bundle gets Confirm Access
     * even if its first plan is also token-gated. A token-gated plan gets Connect Wallet, a free
     * first plan Confirm Access, and anything else Confirm Payment.
     */
    private fun createAccessStep(
        state: InternalMembershipStatusStepState
    ): InternalMembershipStatusStep {
        return when {
            InternalOnboarding.membershipStatus.isNonpaidBundle -> {
                InternalMembershipStatusStep.createConfirmAccess(state)
            }
            InternalOnboarding.membershipStatus.isFirstPlanTokenGated -> {
                InternalMembershipStatusStep.createConnectWallet(state)
            }
            InternalOnboarding.membershipStatus.isFirstPlanFree -> {
                InternalMembershipStatusStep.createConfirmAccess(state)
            }
            else -> {
                InternalMembershipStatusStep.createConfirmPayment(state)
            }
        }
    }

    private fun showSteps(vararg steps: InternalMembershipStatusStep) {
        // Cleared first so steps from an earlier diagnosis do not pile up; called with no steps it
        // shows an empty checklist.
        stepsModel.clear()
        steps.forEach { step ->
            stepsModel.addStep(step)
        }
        stepsModel.markDirty()
        stepsModel.show()
    }

    private fun showConfirmAction() {
        val strategy = InternalOnboarding.membershipStatus

        // Uses the same flag order as createAccessStep. For a first plan that is free but not
        // nonpaid or token-gated, the label is Confirm Access, while the logged path is still
        // payment confirmation.
        val text = when {
            strategy.isNonpaidBundle -> {
                Timber.d("Entering bundle via InternalNonpaidPlanBuyFragment")
                MNString.fromStringRes(R.string.confirm_access)
            }
            strategy.isFirstPlanTokenGated -> {
                Timber.d("Entering Connect Wallet")
                MNString.fromStringRes(R.string.connect_wallet)
            }
            strategy.isFirstPlanFree -> {
                Timber.d("Entering Payment Confirmation for $0.00 plan")
                MNString.fromStringRes(R.string.confirm_access)
            }
            else -> {
                Timber.d("Entering Payment Confirmation")
                MNString.fromStringRes(R.string.confirm_payment)
            }
        }

        showPrimaryButton(text, {
            // All four labels start the same PAID_TAIL strategy; only the text differs.
            beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
        })
    }

    private fun showPrimaryButton(text: MNString, action: MNAction) {
        primaryCallToActionModel
            .apply {
                buttonText = text
                markDirty()
                show()
                // The action is wrapped in a lambda and run only when tapped, so branches can pass
                // refreshStatus or beginStrategy calls without running them now.
                setOnClickHandler { action.run() }
            }
    }

    private fun showProblemDescription(text: MNString) {
        problemDescriptionModel
            .apply {
                // Set as HTML because the templates used by the callers are string resources that
                // may carry markup.
                setTextAsHtml(text)
                markDirty()
                show()
            }
    }

    override fun onFooterBackClicked() {
        // Back is hidden in the footer; if it is still triggered, it opens the main activity's
        // drawer instead of leaving the screen.
        MBApplication.mainActivity.apply {
            openDrawer(true)
        }
    }

    override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
        // Keeps the header hidden while the spinner runs; applyMembershipProblem reveals it later
        // through the base implementation.
        model.toggleHidden(true)
    }

    override fun onInviteRequestAccepted(payload: InviteRequestUpdateData) {
        // An accepted invite can change the membership problem, so a new diagnosis starts before
        // the base class handles the payload.
        refreshStatus()
        super.onInviteRequestAccepted(payload)
    }

    /**
     * Passed to the Refresh button set by refreshStatus, so tapping it starts another full
     * refresh.
     */
    val statusCallback = MNAction {
        refreshStatus()
    }

    companion object {
        /**
         * Gives Java callers a static way to reach the private applyMembershipProblem on a given
         * instance.
         */
        @JvmStatic
        fun applyMembershipProblem(model: InternalMembershipStatusFragmentModel, problem: InternalMembershipProblem) =
            model.applyMembershipProblem(problem)
    }
}
