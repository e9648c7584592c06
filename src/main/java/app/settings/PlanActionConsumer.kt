/*
 * Builds and drives the plan details screen of a SettingsPlanFragment through one callback class
 * whose behaviour is picked by the integer action code given at construction. Code 0 receives the
 * loaded PurchasedBundleData, stores it on the fragment and lays out rows for the first matching
 * mode: cancelled or archived, nonpaid, subscription, token gated, one-time purchase or free. It
 * then adds a spacer and renders. Code 1 handles a failed load, and the remaining codes react to
 * label and button clicks. Codes 2, 4 and the fallback read fragment.bundle, which code 0 assigns,
 * so they rely on code 0 having run first.
 */
package app.settings

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.constants.SubscriptionStatus
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.extensions.iff
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Code 0 itself creates instances with codes 3 and 4 as click handlers for the buttons it adds, so
 * one class serves both the loading result and the buttons it produces.
 */
class PlanActionConsumer(val fragment: SettingsPlanFragment, val action: Int):
    MNConsumer<Any?>, Serializable {

    /**
     * The argument type depends on action: 0 expects PurchasedBundleData, 1 a CommandError, 2 a
     * SettingsLabelModel, and every other code a LegacyButtonModel; each branch casts with as, so
     * a mismatched argument throws ClassCastException.
     */
    override fun acceptThrows(o: Any?) {
        when (action) {
            // Bundle loaded: build the plan details screen
            0 -> {
                val bundle = o as PurchasedBundleData
                // The loading placeholder is removed before any detail rows are added.
                fragment.removeBodyComponent(fragment.placeholder)
                // Every later line of this branch reads fragment.bundle rather than the local
                // value, and the click codes below read it too.
                fragment.bundle = bundle
                fragment.setTitle(fragment.bundle.name)
                fragment.setPriceSummary(fragment.bundle)
                with(fragment) {
                    // Called before a mode is chosen, so it runs for every kind of bundle,
                    // including one that matches no mode.
                    fragment.addPastDueSubscriptionWarningBoxIfNecessary(fragment, fragment.bundle)
                }
                val plan = fragment.bundle.plan
                // The modes are tried in order and only the first match is built, so a cancelled
                // or archived subscription shows past mode even though its plan is a subscription,
                // and a nonpaid bundle never reaches the plan-type checks. If nothing matches,
                // only the spacer and render below run.
                if (fragment.bundle.subscription.isCancelledOrArchived) {
                    Timber.d("Entering Past Subscription Mode...")
                    fragment.addSection(R.string.plan_details)
                    fragment.addAccessInformation()

                    // The billing cycle row appears only for subscription plans, with isYearly
                    // choosing through iff between the annual and monthly labels.
                    if (plan.isSubscription) {
                        fragment.addLabeledText(
                            R.string.subscription_billing_cycle,
                            plan.isYearly.iff(R.string.annual, R.string.monthly)
                        )
                    }

                    // A blank or whitespace-only canceledAt skips the cancellation date row
                    // instead of formatting an empty value.
                    if (fragment.bundle.subscription.canceledAt.isNotBlank()) {
                        fragment.addLabeledText(
                            R.string.cancellation_date,
                            TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.canceledAt)
                        )
                    }

                    // Free plans show the free label; paid plans show a price only when not paid
                    // through Apple, with the label switching between subscription cost and
                    // purchase cost; Apple payments get no cost row at all.
                    if (plan.isFree) {
                        fragment.addLabeledText(
                            R.string.purchase_cost,
                            R.string.free
                        )
                    } else if (fragment.bundle.isApplePayment.not()) {
                        fragment.addLabeledText(
                            if (plan.isSubscription) R.string.subscription_cost else R.string.purchase_cost,
                            plan.buildPriceAmountText().get(fragment)
                        )
                    }

                    // The status is fixed to CANCELED here, so archived subscriptions are also
                    // labelled cancelled rather than with their own status.
                    fragment.addLabeledText(
                        MNString.fromStringRes(R.string.status),
                        SubscriptionStatus.getDisplayString(SubscriptionStatus.CANCELED),
                        SettingsPlanFragment.styleFor(SubscriptionStatus.CANCELED),
                    )

                    fragment.addContactSupportButton()
                    fragment.addInvoices()
                }
                else if (fragment.bundle.isNonpaid) {
                    Timber.d("Entering Nonpaid Plan Mode...")
                    fragment.addSection(R.string.plan_details)
                    fragment.addAccessInformation()

                    // Internal bundles show the purchase date only when gatesStatus is null, while
                    // non-internal bundles always show it; an internal bundle with a gatesStatus
                    // gets no date row. Free mode below uses the same rule.
                    if(fragment.bundle.isInternalBundle && fragment.bundle.gatesStatus == null) {
                        fragment.addLabeledText(
                            labelStringId = R.string.purchase_date,
                            text = TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.createdAt),
                        )
                    } else if(fragment.bundle.isInternalBundle.not()) {
                        fragment.addLabeledText(
                            labelStringId = R.string.purchase_date,
                            text = TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.createdAt),
                        )
                    }

                    // Nonpaid bundles always show ACTIVE, whatever the subscription's own status
                    // is.
                    fragment.addStatusRow(SubscriptionStatus.ACTIVE)

                    // A full-width divider with a 25dp top margin and no bottom margin separates
                    // the details from the action buttons below.
                    fragment
                        .addDivider()
                        .withTopMarginRes(R.dimen.pixel_25dp)
                        .withBottomMarginRes(R.dimen.pixel_0dp)
                        .apply {
                            (model as DividerModel).width = MNDimen.MATCH_PARENT
                            model.markDirty()
                        }

                    // Internal bundles get a cancel button and a support section; all others only
                    // get a contact support button with a 20dp top margin.
                    if (fragment.bundle.isInternalBundle) {
                        fragment.addCancelButton()
                        fragment.addSupportSection()
                    }
                    else {
                        fragment.addContactSupportButton().withTopMarginRes(R.dimen.pixel_20dp)
                    }
                }
                else if (plan.isSubscription) {
                    Timber.d("Entering Subscription Plan Mode...")
                    fragment.addSection(R.string.plan_details)
                    fragment.addAccessInformation()

                    // Billing cycle and cost are read from pendingPlanIfAvailable instead of plan,
                    // so they can differ from the plan passed to the resubscribe button below.
                    fragment.addLabeledText(
                        R.string.subscription_billing_cycle,
                        fragment.bundle.pendingPlanIfAvailable.isYearly.iff(R.string.annual, R.string.monthly)
                    )
                    fragment.addLabeledText(
                        R.string.start_date,
                        TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.startedAt)
                    )

                    // The next billing date is hidden only when the subscription cancels at period
                    // end and there is no pending plan; for example cancelAtPeriodEnd true with a
                    // pending plan still shows it. The condition at 159 is the exact negation, so
                    // exactly one of this row and the cancelled status block appears.
                    if (fragment.bundle.subscription.cancelAtPeriodEnd.not() ||
                        fragment.bundle.hasPendingPlan()) {

                        fragment.addLabeledText(
                            R.string.next_billing_date,
                            TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.currentPeriodEnd)
                        )
                    }

                    // Apple payments get no subscription cost row.
                    if (fragment.bundle.isApplePayment.not()) {
                        fragment.addLabeledText(
                            R.string.subscription_cost,
                            fragment.bundle.pendingPlanIfAvailable.buildPriceAmountText()
                                .get(fragment)
                        )
                    }

                    // A subscription set to end at currentPeriodEnd with nothing pending is shown
                    // as cancelled even while its period is still running.
                    if (fragment.bundle.subscription.cancelAtPeriodEnd &&
                        fragment.bundle.hasPendingPlan().not()) {
                        fragment.addLabeledText(
                            MNString.fromStringRes(R.string.status),
                            SubscriptionStatus.getDisplayString(SubscriptionStatus.CANCELED),
                            SettingsPlanFragment.styleFor(SubscriptionStatus.CANCELED),
                        )

                        // The resubscribe text and buttons are offered only for non-Apple bundles
                        // that allow resubscribing; otherwise the cancelled status row stands
                        // alone.
                        if (fragment.bundle.isApplePayment.not() && fragment.bundle.canResubscribe) {
                            // The template is filled with the formatted currentPeriodEnd, the same
                            // date that would otherwise have appeared as the next billing date.
                            val resubscribeText = fragment.resolveString(
                                R.string.resubscribe_template,
                                TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.currentPeriodEnd)
                            )

                            fragment.addText(resubscribeText)

                            // The resubscribe handler receives the current plan with code 0, and
                            // the analytics event is attached to the button model after it is
                            // created.
                            fragment.addSimpleButton(
                                solid = true,
                                stringId = R.string.resubscribe,
                                onClick = PlanButtonAction(fragment, plan, 0) as MNConsumer<LegacyButtonModel>
                            )
                                .withTopMarginRes( R.dimen.pixel_16dp)
                                .apply {
                                    (model as LegacyButtonModel).clickAnalyticsEventModel = ClickAnalyticsEventModel(
                                        clickEvent = ClickEvent.RESUBSCRIBE_BUTTON,
                                        objectType = ObjectType.BUTTON
                                    )
                                }

                            // 3: contact support
                            fragment.addSimpleButton(
                                solid = true,
                                text = IntercomUtil.getSupportActionAndTitle(fragment).title.get(fragment),
                                onClick = PlanActionConsumer(fragment, 3) as MNConsumer<LegacyButtonModel>
                            ).withTopMarginRes(R.dimen.pixel_8dp)
                        }
                    }
                    else {
                        // Only internal bundles show a status row here, and it uses the
                        // subscription's real status rather than a fixed value.
                        if (fragment.bundle.isInternalBundle) {
                            fragment.addStatusRow(fragment.bundle.subscription.status)
                        }

                        // Apple payments get neither a switch nor a cancel button, only the
                        // contact support button below.
                        if (fragment.bundle.isApplePayment.not()) {
                            if(fragment.bundle.canResubscribe) {
                                // This flag sets the cancel button's top margin: 8dp when a switch
                                // button sits above it, 24dp when it is the first button.
                                var hasSwitchPlanButton = false;

                                // The opposite plan is looked up from the pending plan when there
                                // is one; a null result means no switch button is offered.
                                val oppositePlan = fragment.bundle.getOppositePlan(fragment.bundle.pendingPlanIfAvailable)

                                if (oppositePlan != null) {
                                    // Switching is allowed only while the subscription is active,
                                    // trialing or past due.
                                    val canResubscribeText = fragment.bundle.subscription.isActiveOrTrialing
                                            || fragment.bundle.subscription.isPastDue

                                    // The two negations cancel out, so hasSwitchPlanButton ends up
                                    // equal to canResubscribeText.
                                    val switchPlanDisabled = (canResubscribeText).not()
                                    hasSwitchPlanButton = switchPlanDisabled.not()

                                    if (hasSwitchPlanButton) {
                                        // The label fills the switch template with the opposite
                                        // plan's intervalText, and the handler receives that
                                        // opposite plan with code 1.
                                        fragment.addSimpleButton(
                                            solid = true,
                                            text = MNString.fromStringRes(
                                                R.string.switch_to_subscription_template,
                                                oppositePlan.intervalText
                                            ).get(fragment),
                                            onClick = PlanButtonAction(fragment, oppositePlan, 1) as MNConsumer<LegacyButtonModel>,
                                        ).apply {
                                            (model as LegacyButtonModel).clickAnalyticsEventModel =
                                                ClickAnalyticsEventModel(
                                                    clickEvent = ClickEvent.CHANGE_SUBSCRIPTION_BUTTON,
                                                    objectType = ObjectType.BUTTON
                                                )
                                        }
                                    }
                                }

                                // 4: cancel subscription
                                fragment.addSimpleButton(
                                    solid = true,
                                    stringId = R.string.cancel_subscription,
                                    onClick = PlanActionConsumer(fragment, 4) as MNConsumer<LegacyButtonModel>
                                )
                                    .withTopMarginRes(hasSwitchPlanButton.iff(R.dimen.pixel_8dp, R.dimen.pixel_24dp))
                                    .apply {
                                        (model as LegacyButtonModel).clickAnalyticsEventModel = ClickAnalyticsEventModel(
                                            clickEvent = ClickEvent.CANCEL_SUBSCRIPTIONS_BUTTON,
                                            objectType = ObjectType.BUTTON
                                        )
                                    }
                            }
                        }

                        // For Apple payments this is the first button in the block and gets 24dp;
                        // otherwise it gets 8dp, including when no switch or cancel button was
                        // added above it.
                        fragment.addContactSupportButton()
                            .withTopMarginRes(fragment.bundle.isApplePayment.iff(R.dimen.pixel_24dp, R.dimen.pixel_8dp))
                    }

                    // Both sub-branches of subscription mode end with billing information and
                    // invoices.
                    fragment.addBillingInformation()
                    fragment.addInvoices()
                }
                else if (plan.isTokenGated) {
                    Timber.d("Entering Token Gate Mode...")
                    fragment.addSection(R.string.plan_details)
                    fragment.addAccessInformation()

                    // Token-gated plans take their start date from the purchase record, not from
                    // the subscription.
                    fragment.addLabeledText(
                        R.string.start_date,
                        TimeKeeper.formatMonthDayYear(fragment.bundle.purchase.createdAt)
                    )

                    // The token row shows the plan's price together with its interval text.
                    fragment.addLabeledText(
                        R.string.token,
                        plan.buildPriceAmountWithIntervalText()
                    )

                    // The wallet row shows the purchase's shortAddress as given.
                    fragment.addLabeledText(
                        R.string.web3_wallet,
                        fragment.bundle.purchase.shortAddress
                    )

                    // Internal bundles show the status with addStatusRow and others with
                    // addStatusText; token-gated access is always reported as ACTIVE.
                    if (fragment.bundle.isInternalBundle) {
                        fragment.addStatusRow(SubscriptionStatus.ACTIVE)
                    }
                    else {
                        fragment.addStatusText(SubscriptionStatus.ACTIVE)
                    }

                    fragment.addContactSupportButton()
                }
                else if (plan.isOneTimePurchase) {
                    Timber.d("Entering Purchased Plan Mode...")
                    fragment.addSection(R.string.plan_details)
                    fragment.addAccessInformation()

                    // One-time purchases take their date from the purchase record.
                    fragment.addLabeledText(
                        R.string.purchase_date,
                        TimeKeeper.formatMonthDayYear(fragment.bundle.purchase.createdAt)
                    )

                    // Apple payments hide the purchase cost, as in the other modes.
                    if (fragment.bundle.isApplePayment.not()) {
                        fragment.addLabeledText(
                            R.string.purchase_cost,
                            plan.buildPriceAmountText().get(fragment)
                        )
                    }

                    // One-time purchases are always reported as PAID.
                    if (fragment.bundle.isInternalBundle) {
                        fragment.addStatusRow(SubscriptionStatus.PAID)
                    }
                    else {
                        fragment.addStatusText(SubscriptionStatus.PAID)
                    }

                    fragment.addContactSupportButton()

                    // Billing information is added only for Apple payments, which is the opposite
                    // of the condition on the cost row above.
                    if (fragment.bundle.isApplePayment) {
                        fragment.addBillingInformation()
                    }
                    fragment.addInvoices()
                }
                else if (plan.isFree) {
                    Timber.d("Entering Free Plan Mode...")
                    fragment.addSection(R.string.plan_details)
                    fragment.addAccessInformation()

                    // Same date rule as nonpaid mode: internal bundles with a gatesStatus get no
                    // purchase date row.
                    if(fragment.bundle.isInternalBundle && fragment.bundle.gatesStatus == null) {
                        fragment.addLabeledText(
                            labelStringId = R.string.purchase_date,
                            text = TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.createdAt),
                        )
                    } else if(fragment.bundle.isInternalBundle.not()) {
                        fragment.addLabeledText(
                            labelStringId = R.string.purchase_date,
                            text = TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.createdAt),
                        )
                    }

                    // The cost row is always free here, whatever the payment method.
                    fragment.addLabeledText(
                        R.string.purchase_cost,
                            R.string.free
                    )

                    // Free plans are reported as PAID, not ACTIVE, unlike nonpaid mode.
                    if (fragment.bundle.isInternalBundle) {
                        fragment.addStatusRow(SubscriptionStatus.PAID)
                    }
                    else {
                        fragment.addStatusText(SubscriptionStatus.PAID)
                    }

                    // Same full-width divider as nonpaid mode, separating details from the
                    // buttons.
                    fragment
                        .addDivider()
                        .withTopMarginRes(R.dimen.pixel_25dp)
                        .withBottomMarginRes(R.dimen.pixel_0dp)
                        .apply {
                            (model as DividerModel).width = MNDimen.MATCH_PARENT
                            model.markDirty()
                        }

                    // Same button choice as nonpaid mode: cancel button and support section only
                    // for internal bundles.
                    if (fragment.bundle.isInternalBundle) {
                        fragment.addCancelButton()
                        fragment.addSupportSection()
                    }
                    else {
                        fragment.addContactSupportButton().withTopMarginRes(R.dimen.pixel_20dp)
                    }
                }

                // These run after whichever mode was built, and also when none matched, so the
                // screen is always rendered once the bundle arrives.
                fragment.addSpacer()
                fragment.renderAndPopulate()
            }

            // Loading the bundle failed
            1 -> {
                // If the fragment has already asked to finish, the error is dropped and the user
                // is sent back; otherwise it is logged and shown in an error dialog.
                val error = o as CommandError
                if (fragment.finishRequested) {
                    FragmentNavigator.handleBackPressed()
                }
                else {
                    Timber.e(error)
                    DialogUtil.showError(error, ProfileNavigationAction(19))
                }
            }

            // Product label clicked
            2 -> {
                val labelModel = o as SettingsLabelModel
                // The products screen is built from fragment.bundle, so this click works only
                // after code 0 has stored a bundle.
                FragmentNavigator.showFragment(SettingsProductsFragment.forBundle(fragment.bundle))
            }

            // Contact support clicked
            3 -> {
                val model = o as LegacyButtonModel
                // Uses the same getSupportActionAndTitle call that produced the button's title in
                // code 0, so the label and the action come from one source.
                IntercomUtil.getSupportActionAndTitle(fragment).action.run()
            }

            // Cancel subscription clicked
            4 -> {
                val model = o as LegacyButtonModel
                // The cancel screen receives the whole bundle, not just the plan.
                FragmentNavigator.showFragment(SettingsCancelFragment.create(fragment.bundle))
            }

            // Code 5 runs exactly the same support action as code 3.
            5 -> {
                val model = o as LegacyButtonModel
                IntercomUtil.getSupportActionAndTitle(fragment).action.run()
            }

            else -> {
                val model = o as LegacyButtonModel
                // Onboarding starts with the bundle's first plan, so an empty plans list makes
                // first() throw NoSuchElementException. Reading viewLifecycleOwner requires the
                // fragment's view to exist. The result is passed to a PlanSettingsConsumer with
                // code 2.
                InternalOnboarding.launchOnboarding(
                    context = fragment,
                    lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope,
                    bundle = fragment.bundle,
                    selectedPlan = fragment.bundle.plans.first(),
                    isExistingUser = true,
                    connector = PlanSettingsConsumer(fragment, 2) as MNBiConsumer<InternalOnboardingResultStatus, CommandError>,
                )
            }
        }
    }
}
