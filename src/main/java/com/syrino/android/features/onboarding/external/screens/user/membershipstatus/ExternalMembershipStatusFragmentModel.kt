/*
 * Drives the membership-status onboarding screen: it asks the membership status held by AppSession
 * to diagnose the member's current problem, then redraws a step list, an optional problem
 * description, a primary button, a sign-out button and a signed-in-as row to match. Control runs
 * refreshStatus → diagnose → showProblem, or to a refresh-and-sign-out fallback when the diagnosis
 * fails. refreshSession reloads the session first, then either repeats that cycle or hands off to
 * an onboarding strategy. The component models are fields shared by all these methods: each starts
 * gone, refreshStatus hides them again and shows the spinner, and each showProblem branch shows
 * only the ones it fills.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState.COMPLETE
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState.COMPLETE_ACTIVE
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState.NOT_STARTED
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState.TROUBLE
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.views.SpinnerView
import timber.log.Timber
import java.util.Locale
import membershipstatus.MembershipRoutingAction
import membershipstatus.MembershipStatusAction

class ExternalMembershipStatusFragmentModel constructor(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler)
{
    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.MEMBERSHIP_STATUS

    /**
     * Starts from the base class's footer and calls the setters that turn off both next and back
     * buttons. If the base class has no footer, this stays null and apply is skipped.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        setNextButtonVisible(false)
        setBackButtonVisible(false)
    }

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel =
        ViewScreenAnalyticsEventModel(ViewScreenEvent.MEMBERSHIP_STATUS, ObjectType.MEMBER_FUNNEL)

    /**
     * Set to the LIGHT colour. refreshStatus and refreshSession show it while work runs.
     * showProblem, the diagnose failure path and a failed session reload hide it again.
     */
    val spinnerModel: SpinnerModel = SpinnerModel().apply {
        setColor(SpinnerView.Color.LIGHT)
    }
    /**
     * Starts gone and is shown only by setSteps, so the step list stays off screen until a problem
     * has been diagnosed.
     */
    val stepsModel: ExternalMembershipStatusModel = ExternalMembershipStatusModel().apply {
        gone()
    }
    /**
     * Starts gone. Only setProblemDescription shows it, and refreshStatus hides it again before
     * each diagnosis.
     */
    val problemDescriptionModel: TextModel = TextModel().apply {
        setStyle(TextStyle.TERMS_OF_USE)
        gone()
    }
    /**
     * Starts gone. setPrimaryButton sets its text and click handler and shows it. Branches of
     * showProblem that never call setPrimaryButton leave it as refreshStatus left it.
     */
    val primaryCallToActionModel: ButtonModel = createPrimaryActionButtonModel().apply {
        setComponentStyle(FillButtonStyle())
        gone()
    }
    /**
     * Its text is set here and set again by setupSignOutButton, which also attaches signOutAction
     * and shows the button.
     */
    val secondaryCallToActionModel: ButtonModel = createSecondaryActionButtonModel().apply {
        setComponentStyle(OnDarkOutlineButtonStyle())
        setButtonText(MNString.fromStringRes(R.string.sign_out))
        gone()
    }
    /**
     * Tapping this row re-runs refreshStatus. Branches that wait on someone else, such as a
     * pending approval, rely on this tap to check again, because they set no primary button.
     */
    val signedInAsModel: ExternalSignedInAsModel = ExternalSignedInAsModel().apply {
        setComponentStyle(ExternalSignedInAsOnboardingStyle())
        setOnClickHandler(MNConsumer { refreshStatus() })
        gone()
    }

    /**
     * Read by setupSignOutButton through the page reference, since that companion function has no
     * instance of its own.
     */
    val signOutAction: MNAction = MNAction { AppSession.internalSignOut() }
    /**
     * Restores the membership (MembershipStatusAction 1): the member goes on into the network, or the
     * error shows.
     */
    val rejoinNetworkAction: MNAction = MembershipStatusAction(this, handler, 1)
    /**
     * Calls refreshSession with its default NONE strategy, so a successful reload ends in
     * refreshStatus and a full redraw.
     */
    val retryAction: MNAction = MNAction { refreshSession() }
    /**
     * Used as the fallback Refresh button when diagnosis fails, so pressing it runs the same
     * diagnosis again.
     */
    val statusAction: MNAction = MNAction { refreshStatus() }

    /**
     * The header starts hidden. showProblem makes it visible and fills its titles once a problem
     * is known.
     */
    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        model.toggleHidden(true)
    }

    /**
     * Back from this screen calls openDrawer(true) on the main activity instead of returning to an
     * earlier onboarding screen.
     */
    override fun onFooterBackClicked() {
        MBApplication.getMainActivity().openDrawer(true)
    }

    /**
     * Starts refreshStatus before building the dialog, so the page is already re-diagnosing while
     * the Close and See Status choices are on screen.
     */
    override fun onInviteRequestRejected() {
        refreshStatus()

        val builder = SmallDialogBuilder()
        builder.withTitle(R.string.alert_invite_request_updated_template)
        builder.withGutters(ActionWithTitle(R.string.close), ActionWithTitle(R.string.see_status))
        builder.show()
    }

    /**
     * Hides the calls to action, shows the spinner and diagnoses the membership status again.
     */
    fun refreshStatus() {
        Timber.d("Refreshing Status...")
        primaryCallToActionModel.gone()
        secondaryCallToActionModel.gone()
        signedInAsModel.gone()
        problemDescriptionModel.gone()
        spinnerModel.show()
        // On success, showProblem rebuilds the screen. On failure, the spinner is hidden and the
        // page offers a refresh and sign out.
        AppSession.membershipStatus
            .diagnose(
                handler,
                { problem: ExternalMembershipProblem -> showProblem(problem) },
                {
                    spinnerModel.gone()
                    // statusAction calls refreshStatus, so this Refresh button repeats the failed
                    // diagnosis. It does not reload the session first.
                    setPrimaryButton(MNString.fromStringRes(R.string.refresh), statusAction)
                    setupSignOutButton(this@ExternalMembershipStatusFragmentModel)
                }
            )
    }

    /**
     * Reloads the session (network and user) first. With a strategy, that flow then begins;
     * without one, the status is diagnosed again and this screen redrawn. A failed reload only
     * hides the spinner.
     */
    fun refreshSession(strategy: ExternalOnboardingStrategy = ExternalOnboardingStrategy.NONE) {
        spinnerModel.show()
        // Only the spinner is touched before the reload. Buttons from the last redraw stay on
        // screen until refreshStatus or beginStrategy replaces them, and a failed reload leaves
        // them as they were.
        AppSession.refresh(handler) { result ->
            when {
                !result.isSuccess -> spinnerModel.gone()
                // Example: refreshSession() from a Continue Questions button takes this branch,
                // while refreshSession(PAID_TAIL) from Choose Plan reaches beginStrategy instead.
                strategy == ExternalOnboardingStrategy.NONE -> refreshStatus()
                else -> beginStrategy(strategy)
            }
        }
    }

    /**
     * Shows the steps and calls to action that fit the session's current membership problem.
     */
    fun showProblem(problem: ExternalMembershipProblem) {
        // Hidden first in every case, including the branches that only call beginStrategy and set
        // no component.
        spinnerModel.gone()

        val session = AppSession
        // The branch is picked from the problem stored on the session's membership status. The
        // problem argument is read only further down, for the header super-title.
        when (session.membershipStatus.problem) {
            // The steps depend on the gate type. Example: QUESTIONS_WITH_APPROVAL on a paid
            // network gives Edit Account, Edit Answers, Approved and an access step, four in all.
            // A gate type that matches neither check, on an unpaid network, gives Edit Account
            // alone.
            ExternalMembershipProblem.NONE -> {
                val steps = ArrayList<ExternalMembershipStatusStep>()
                steps.add(ExternalMembershipStatusStep.createEditAccount(COMPLETE))
                if (session.membershipStatus.gateType == BundleThinData.GateType.QUESTIONS_ONLY
                    || session.membershipStatus.gateType == BundleThinData.GateType.QUESTIONS_WITH_APPROVAL) {
                    steps.add(ExternalMembershipStatusStep.createEditAnswers(COMPLETE))
                }
                if (session.membershipStatus.gateType == BundleThinData.GateType.APPROVAL_ONLY
                    || session.membershipStatus.gateType == BundleThinData.GateType.QUESTIONS_WITH_APPROVAL) {
                    // Marked COMPLETE_ACTIVE with an empty click lambda, so tapping this Approved
                    // step does nothing here.
                    steps.add(ExternalMembershipStatusStep.createApproved(COMPLETE_ACTIVE) {})
                }
                if (Network.current().isPaid) {
                    steps.add(createAccessStep(COMPLETE))
                }
                setSteps(*steps.toTypedArray())

                setPrimaryButton(
                    MNString.fromStringRes(R.string.enter_network)
                ) {
                    AppSession.enterCurrentNetwork()
                }

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            // The same rejoinNetworkAction instance serves both the step and the primary button,
            // so both taps take the same path.
            ExternalMembershipProblem.REJOIN -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    ExternalMembershipStatusStep.createRejoinNetwork(TROUBLE, rejoinNetworkAction)
                )

                setProblemDescription(
                    MNString.fromStringRes(
                        R.string.account_action_removed_from_public_template
                    )
                )

                setPrimaryButton(
                    MNString.fromStringRes(R.string.rejoin_network),
                    rejoinNetworkAction
                )

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            // No primary button is set, so only sign out and the signed-in-as refresh remain as
            // ways forward.
            ExternalMembershipProblem.REMOVED -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    ExternalMembershipStatusStep.createRemovedFromNetwork(TROUBLE)
                )

                setProblemDescription(
                    MNString.fromStringRes(
                        R.string.account_action_removed_from_secret_template
                    )
                )

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            // Unlike the other branches there is no Edit Account step and the signed-in-as row is
            // not shown. The header code below may use the contextual network's name for this
            // problem.
            ExternalMembershipProblem.BANNED -> {
                setSteps(
                    ExternalMembershipStatusStep.createRemovedFromNetwork(TROUBLE)
                )

                setProblemDescription(
                    MNString.fromStringRes(
                        R.string.account_action_banned_template
                    )
                )

                setupSignOutButton(this)
            }

            ExternalMembershipProblem.PAID_PAYMENT_LAPSED -> {
                // If the network has free bundles or can sell digital plans, the member can choose
                // a plan in the app through PAID_TAIL. Otherwise the step points to plans on the
                // web, and Refresh reloads the session with no strategy, which re-diagnoses.
                if (Network.current().hasFreeBundles() || Network.current().canPurchaseDigitalPlans()) {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                        ExternalMembershipStatusStep.createChoosePlan(INCOMPLETE_ACTIVE),
                        createAccessStep(NOT_STARTED)
                    )

                    setPrimaryButton(
                        MNString.fromStringRes(R.string.choose_plan)
                    ) {
                        refreshSession(ExternalOnboardingStrategy.PAID_TAIL)
                    }

                } else {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                        ExternalMembershipStatusStep.createViewPlansOnWeb(TROUBLE)
                    )

                    setPrimaryButton(
                        MNString.fromStringRes(R.string.refresh)
                    ) {
                        refreshSession()
                    }
                }

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            ExternalMembershipProblem.PAID_BUNDLE_ARCHIVED -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    ExternalMembershipStatusStep.createPlanNotAvailable()
                )

                setProblemDescription(
                    MNString.fromStringRes(R.string.plan_not_available_statement)
                )

                setPrimaryButton(
                    MNString.fromStringRes(R.string.choose_plan)
                ) {
                    refreshSession(ExternalOnboardingStrategy.PAID_TAIL)
                }

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            ExternalMembershipProblem.PAID_BUNDLE_SELECTION -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    ExternalMembershipStatusStep.createChoosePlan(INCOMPLETE_ACTIVE)
                )

                setPrimaryButton(
                    MNString.fromStringRes(R.string.choose_plan)
                ) {
                    refreshSession(ExternalOnboardingStrategy.PAID_TAIL)
                }

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            ExternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    ExternalMembershipStatusStep.createPlanNotAvailableOnAndroid()
                )

                val bundleName = session.membershipStatus.bundleName
                // isBlank is true for both empty and whitespace-only names. Example: a name of "
                // " falls back to the generic plan string, while any non-blank name goes into the
                // template unchanged.
                val placeholder: Any = if (bundleName.isBlank()) {
                    MNString.fromStringRes(R.string.plan)
                } else {
                    bundleName
                }
                setProblemDescription(
                    MNString.fromStringRes(
                        R.string.plan_not_available_on_android_template,
                        placeholder
                    )
                )

                setPrimaryButton(
                    MNString.fromStringRes(R.string.choose_plan)
                ) {
                    refreshSession(ExternalOnboardingStrategy.PAID_TAIL)
                }

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            // A new MembershipRoutingAction(this, 0) is built for the step and another for the
            // button, so the two are separate objects with the same arguments.
            ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    ExternalMembershipStatusStep.createContinueQuestions(INCOMPLETE_ACTIVE, MembershipRoutingAction(this, 0)),
                    ExternalMembershipStatusStep.createApprovalPending(NOT_STARTED)
                )

                setPrimaryButton(
                    MNString.fromStringRes(R.string.continue_questions),
                    MembershipRoutingAction(this, 0)
                )

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            // Approval is awaited, so no primary button is set. The member can revisit answers
            // through the step, tap the signed-in-as row to check again, or sign out.
            ExternalMembershipProblem.PRIVATE_APPROVAL_PENDING -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    ExternalMembershipStatusStep.createEditAnswers(COMPLETE, MembershipRoutingAction(this, 0)),
                    ExternalMembershipStatusStep.createApprovalPending(INCOMPLETE_ACTIVE)
                )

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            ExternalMembershipProblem.PRIVATE_REQUEST_DENIED -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    ExternalMembershipStatusStep.createEditAnswers(COMPLETE, MembershipRoutingAction(this, 0)),
                    ExternalMembershipStatusStep.createRequestDeclined(TROUBLE)
                )

                // The decline template is filled only when a non-empty description is stored.
                // Otherwise the description view stays as refreshStatus left it.
                if (session.membershipStatus.problemDescription.isNotEmpty()) {
                    setProblemDescription(
                        MNString.fromStringRes(
                            R.string.account_action_request_declined_template,
                            session.membershipStatus.problemDescription
                        )
                    )
                }

                // The only forward action after a declined private request is deleting the account
                // through AppSession.internalDeleteAccount.
                setPrimaryButton(
                    MNString.fromStringRes(R.string.delete_account)
                ) {
                    AppSession.internalDeleteAccount()
                }

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            ExternalMembershipProblem.PAID_APPROVAL_PENDING_PAYMENT -> {
                // With a nonpaid bundle this screen draws nothing and goes straight into
                // PAID_TAIL. Otherwise it lists the finished steps with the access step active and
                // an enter button whose label matches that step.
                if (session.membershipStatus.isNonpaidBundle()) {
                    beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
                } else {
                    val steps = ArrayList<ExternalMembershipStatusStep>()
                    steps.add(ExternalMembershipStatusStep.createEditAccount(COMPLETE))
                    steps.add(createEditPlanSelectionStep())
                    // Tapping the finished Approved step reloads the session and then begins
                    // PAID_TAIL, the same as the enter button does.
                    steps.add(ExternalMembershipStatusStep.createApproved(COMPLETE) { refreshSession(ExternalOnboardingStrategy.PAID_TAIL) })
                    steps.add(createAccessStep(INCOMPLETE_ACTIVE))
                    setSteps(*steps.toTypedArray())

                    setupEnterButton()

                    setupSignOutButton(this)

                    signedInAsModel.show()
                }
            }

            ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING_PAYMENT -> {
                if (session.membershipStatus.isNonpaidBundle()) {
                    beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
                } else {
                    val steps = ArrayList<ExternalMembershipStatusStep>()
                    steps.add(ExternalMembershipStatusStep.createEditAccount(COMPLETE))
                    steps.add(createEditPlanSelectionStep())
                    // Edit Answers reloads with no strategy, so it only re-diagnoses. The Approved
                    // step on the next line goes on to PAID_TAIL.
                    steps.add(ExternalMembershipStatusStep.createEditAnswers(COMPLETE) { refreshSession() })
                    steps.add(ExternalMembershipStatusStep.createApproved(COMPLETE) { refreshSession(ExternalOnboardingStrategy.PAID_TAIL) })
                    steps.add(createAccessStep(INCOMPLETE_ACTIVE))
                    setSteps(*steps.toTypedArray())

                    setupEnterButton()

                    setupSignOutButton(this)

                    signedInAsModel.show()
                }
            }

            // Both the Continue Questions step and the primary button call refreshSession() with
            // no strategy, so they only reload and re-diagnose.
            ExternalMembershipProblem.PAID_QUESTIONS_UNANSWERED -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    createEditPlanSelectionStep(),
                    ExternalMembershipStatusStep.createContinueQuestions(INCOMPLETE_ACTIVE) { refreshSession() },
                    createAccessStep(NOT_STARTED)
                )

                setPrimaryButton(
                    MNString.fromStringRes(R.string.continue_questions)
                ) {
                    refreshSession()
                }

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            ExternalMembershipProblem.PAID_QUESTIONS_PENDING_PAYMENT -> {
                // Same nonpaid shortcut into PAID_TAIL as the other pending-payment branches.
                // Otherwise the answers are shown as done and the access step is active.
                if (session.membershipStatus.isNonpaidBundle()) {
                    beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
                } else {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                        createEditPlanSelectionStep(),
                        ExternalMembershipStatusStep.createEditAnswers(COMPLETE) { refreshSession() },
                        createAccessStep(INCOMPLETE_ACTIVE)
                    )

                    setupEnterButton()

                    setupSignOutButton(this)

                    signedInAsModel.show()
                }
            }

            ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_UNANSWERED -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    createEditPlanSelectionStep(),
                    ExternalMembershipStatusStep.createContinueQuestions(INCOMPLETE_ACTIVE) { refreshSession() },
                    ExternalMembershipStatusStep.createApprovalPending(NOT_STARTED),
                    createAccessStep(NOT_STARTED)
                )

                setPrimaryButton(
                    MNString.fromStringRes(R.string.continue_questions)
                ) {
                    refreshSession()
                }

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            // The access step is listed but not started while approval is pending, and no primary
            // button is set.
            ExternalMembershipProblem.PAID_APPROVAL_PENDING -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    createEditPlanSelectionStep(),
                    ExternalMembershipStatusStep.createApprovalPending(INCOMPLETE_ACTIVE),
                    createAccessStep(NOT_STARTED)
                )

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            // Questions are shown COMPLETE and approval INCOMPLETE_ACTIVE, which is the same
            // layout as PAID_QUESTIONS_AND_APPROVAL_UNANSWERED with the states moved one step on.
            ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    createEditPlanSelectionStep(),
                    ExternalMembershipStatusStep.createContinueQuestions(COMPLETE) { refreshSession() },
                    ExternalMembershipStatusStep.createApprovalPending(INCOMPLETE_ACTIVE),
                    createAccessStep(NOT_STARTED)
                )

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            ExternalMembershipProblem.PAID_GATELESS_PENDING_PAYMENT -> {
                if (session.membershipStatus.isNonpaidBundle()) {
                    beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
                } else {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                        createEditPlanSelectionStep(),
                        createAccessStep(INCOMPLETE_ACTIVE)
                    )

                    setupEnterButton()

                    setupSignOutButton(this)

                    signedInAsModel.show()
                }
            }

            // Unlike the private denial there is no delete-account button. The description shows
            // only when the server sent a non-empty reason.
            ExternalMembershipProblem.PAID_APPROVAL_DENIED -> {
                val steps = ArrayList<ExternalMembershipStatusStep>()
                steps.add(ExternalMembershipStatusStep.createEditAccount(COMPLETE))
                steps.add(createEditPlanSelectionStep())
                steps.add(ExternalMembershipStatusStep.createRequestDeclined(TROUBLE))
                steps.add(createAccessStep(NOT_STARTED))
                setSteps(*steps.toTypedArray())

                if (session.membershipStatus.problemDescription.isNotEmpty()) {
                    setProblemDescription(
                        MNString.fromStringRes(
                            R.string.account_action_request_declined_template,
                            session.membershipStatus.problemDescription
                        )
                    )
                }

                setupSignOutButton(this)
                signedInAsModel.show()
            }

            ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_DENIED -> {
                val steps = ArrayList<ExternalMembershipStatusStep>()
                steps.add(ExternalMembershipStatusStep.createEditAccount(COMPLETE))
                steps.add(createEditPlanSelectionStep())
                steps.add(ExternalMembershipStatusStep.createEditAnswers(COMPLETE) { refreshSession() })
                steps.add(ExternalMembershipStatusStep.createRequestDeclined(TROUBLE))
                steps.add(createAccessStep(NOT_STARTED))
                setSteps(*steps.toTypedArray())

                if (session.membershipStatus.problemDescription.isNotEmpty()) {
                    setProblemDescription(
                        MNString.fromStringRes(
                            R.string.account_action_request_declined_template,
                            session.membershipStatus.problemDescription
                        )
                    )
                }

                setupSignOutButton(this)
                signedInAsModel.show()
            }

            // Only the Edit Account step and a fixed message are shown. No primary button is set,
            // so the member must act outside this screen, then refresh or sign out.
            ExternalMembershipProblem.NEEDS_TO_CONFIRM_NAME -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE)
                )

                setProblemDescription(
                    MNString.fromStringRes(
                        R.string.account_action_confirm_name
                    )
                )

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            // Three different problems share one generic "unable to join" layout. A problem listed
            // in no branch falls to the empty else below, which leaves every component as it was.
            ExternalMembershipProblem.UNKNOWN,
            ExternalMembershipProblem.STALE_REQUEST_ACCESS,
            ExternalMembershipProblem.STALE_MEMBERSHIP_STATUS -> {
                setSteps(
                    ExternalMembershipStatusStep.createEditAccount(COMPLETE),
                    ExternalMembershipStatusStep.createUnableToJoin(TROUBLE)
                )

                setProblemDescription(
                    MNString.fromStringRes(
                        R.string.account_action_generic_problem_template
                    )
                )

                setupSignOutButton(this)

                signedInAsModel.show()
            }

            else -> {}
        }

        // Runs after every branch, including those that handed off to beginStrategy. It reverses
        // the hiding done in onSetupHeaderModel, applies the base setup, then overrides both
        // titles.
        headerModel?.let { header: ExternalOnboardingHeaderModel ->
            header.toggleHidden(false)
            super.onSetupHeaderModel(header)

            // The contextual network's name is used only when all three checks pass: the current
            // network is paid, the argument is BANNED, and contextualNetwork is valid. Any other
            // combination uses getFallbackHeaderSuperTitle.
            val superTitle = if (Network.current().isPaid && problem == ExternalMembershipProblem.BANNED && contextualNetwork.isValid) MNString.fromString(contextualNetwork.name) else getFallbackHeaderSuperTitle()

            header.superTitle = superTitle
            // Fills the welcome template with the current user's first name.
            header.subTitle = MNString.fromStringRes(R.string.welcome_name_bang_template, User.current().firstName)
            header.markDirty()
        }
    }

    /**
     * Replaces the list instead of appending, so the steps appear exactly in argument order. With
     * no arguments the list is cleared and still shown.
     */
    fun setSteps(vararg steps: ExternalMembershipStatusStep) {
        stepsModel.apply {
            clear()
            steps.forEach {
                addStep(it)
            }
            markDirty()
            show()
        }
    }

    /**
     * The label is chosen in this order: nonpaid bundle gives an empty string, then a free first
     * plan gives the resolved free string in upper case, then a token-gated plan gives the token
     * name, and otherwise the first plan's price text. A first plan that is both free and
     * token-gated shows the free label, because the free check comes first.
     */
    fun createEditPlanSelectionStep(): ExternalMembershipStatusStep {
        val session = AppSession
        val moneySign = when {
            session.membershipStatus.isNonpaidBundle() -> String.empty()
            session.membershipStatus.isFirstPlanFree() -> MNString.fromStringRes(R.string.free)
                .get(handler)
                .uppercase(Locale.ROOT)
            session.membershipStatus.isFirstPlanTokenGated() -> session.membershipStatus.tokenName
            else -> session.membershipStatus.firstPlan
                .buildPriceAmountText()
                .get(
                    handler
                )
        }
        return ExternalMembershipStatusStep.createEditPlanSelection(COMPLETE, moneySign)
    }

    /**
     * Checks the same flags in the same order as createAccessStep: nonpaid, then token-gated, then
     * free, then paid. This keeps the button label in line with the access step. Example: a
     * token-gated first plan gets Connect Wallet on both. Every label leads to a session reload
     * followed by PAID_TAIL.
     */
    fun setupEnterButton() {
        val session = AppSession
        val text = when {
            session.membershipStatus.isNonpaidBundle() -> {
                Timber.d("Entering Network via ExternalNonpaidPlanBuyFragment")
                MNString.fromStringRes(R.string.confirm_access)
            }
            session.membershipStatus.isFirstPlanTokenGated() -> {
                Timber.d("Entering Connect Wallet")
                MNString.fromStringRes(R.string.connect_wallet)
            }
            session.membershipStatus.isFirstPlanFree() -> {
                Timber.d("Entering Payment Confirmation for \$0.00 plan")
                MNString.fromStringRes(R.string.confirm_access)
            }
            else -> {
                Timber.d("Entering Payment Confirmation")
                MNString.fromStringRes(R.string.confirm_payment)
            }
        }

        setPrimaryButton(
            text
        ) {
            refreshSession(ExternalOnboardingStrategy.PAID_TAIL)
        }
    }

    /**
     * Wraps the action in a click lambda, so action.run is called only on tap and not when the
     * button is set up.
     */
    fun setPrimaryButton(message: MNString, action: MNAction) {
        primaryCallToActionModel.apply {
            setButtonText(message)
            markDirty()
            show()
            setOnClickHandler { action.run() }
        }
    }

    /**
     * The text goes through setTextAsHtml, so markup inside the template strings is passed to the
     * view together with the text.
     */
    fun setProblemDescription(description: MNString) {
        problemDescriptionModel.apply {
            setTextAsHtml(description)
            markDirty()
            show()
        }
    }

    companion object {
        @JvmStatic
        fun showProblem(model: ExternalMembershipStatusFragmentModel, problem: ExternalMembershipProblem) = model.showProblem(problem)

        /**
         * Reads only AppSession and takes no page, so it builds the same step for any caller.
         * Example: nonpaid gives Confirm Access, token-gated gives Connect Wallet, a free first
         * plan gives Confirm Access, and anything else gives Confirm Payment.
         */
        fun createAccessStep(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            val session = AppSession
            return  when {
                session.membershipStatus.isNonpaidBundle() -> {
                    ExternalMembershipStatusStep.createConfirmAccess(state)
                }
                session.membershipStatus.isFirstPlanTokenGated() -> {
                    ExternalMembershipStatusStep.createConnectWallet(state)
                }
                session.membershipStatus.isFirstPlanFree() -> {
                    ExternalMembershipStatusStep.createConfirmAccess(state)
                }
                else -> {
                    ExternalMembershipStatusStep.createConfirmPayment(state)
                }
            }
        }

        /**
         * Takes the page as a parameter because companion functions have no instance. It sets the
         * label, attaches the page's signOutAction and shows the secondary button, and every
         * branch of showProblem calls it.
         */
        fun setupSignOutButton(page: ExternalMembershipStatusFragmentModel) {
            val signOutString = MNString.fromStringRes(R.string.sign_out)
            val signOutAction = page.signOutAction

            page.secondaryCallToActionModel.apply {
                setButtonText(signOutString)
                markDirty()
                show()
                setOnClickHandler { signOutAction.run() }
            }
        }
    }
}
