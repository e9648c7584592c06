/*
 * Turns a bundle, its plans and the current user's state into the labels for buy buttons,
 * price-breakdown headers, legal lines and subscription settings. It also forwards bundle and tax
 * lookups to NetworkPresenter, using the main activity as context. The buy labels check things in
 * the same order: a pending bundle first, then free or token-gated access, then whether the
 * network allows digital purchases, and only then the trial, single-plan and period choices.
 * Header text falls back from getPriceBreakdownHeaderText to getBuyTitleText and then
 * getBuyButtonText, with hasPurchasedBundle checked first. The coachmark pair reads a per-network
 * preference and then marks it shown under the same key.
 */
package com.syrino.android.features.payments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.User
import com.syrino.android.models.global.CoachmarksModel

object PaymentUtils
{
  // Overload that looks up the full bundle by the thin bundle's id.
  @JvmStatic
  fun fetchFullBundle(
    bundle: BundleThinData,
    bundleInviteToken: String? = null,
    onSuccess: MNConsumer<BundleData>,
    onError: MNConsumer<CommandError>
  ) = fetchFullBundle(bundle.id, bundleInviteToken, onSuccess, onError)

  // Requests the full bundle from the server. Success passes straight to the caller, while the
  // error lambda adapts NetworkPresenter's error callback to the caller's MNConsumer.
  @JvmStatic
  fun fetchFullBundle(
    bundleId: Long,
    bundleInviteToken: String? = null,
    onSuccess: MNConsumer<BundleData>,
    onError: MNConsumer<CommandError>
  ) = NetworkPresenter.getBundle(
    MBApplication.getMainActivity(),
    bundleId,
    bundleInviteToken,
    onSuccess,
    { error -> onError.accept(error) }
  )

  // Asks the server for the tax on a plan at a given zip and country code.
  @JvmStatic
  fun fetchTax(
    bundleId: Long,
    planId: Long,
    addressZip: String,
    addressCountryCode: String,
    taxId: String,
    onSuccess: MNConsumer<TaxData>,
    onError: MNConsumer<CommandError>
  ) = NetworkPresenter.getTaxInfo(
    MBApplication.getMainActivity(),
    bundleId,
    planId,
    addressZip,
    addressCountryCode,
    if (taxId.isBlank()) null else taxId,
    onSuccess,
    { error -> onError.accept(error) }
  )

  // Long buy-button label. Order matters here: a pending bundle wins over everything else, so a
  // free plan in a pending bundle still reads see_status rather than access.
  @JvmStatic
  fun getBuyButtonText(bundle: BundleThinData, plan: PlanData): MNString
  {
    if (User.current().hasPendingBundle(plan.bundleId))
    {
      return MNString.fromStringRes(R.string.see_status)
    }

    if (plan.isFree)
    {
      return MNString.fromStringRes(R.string.access)
    }
    if (plan.isTokenGated)
    {
      return MNString.fromStringRes(R.string.access)
    }

    // When the network cannot sell digital plans, the label wraps buy or subscribe in the
    // how-to-purchase template instead of offering a direct purchase.
    if (!Network.intermediate(true).canPurchaseDigitalPlans())
    {
      return MNString.fromStringRes(
        R.string.how_to_purchase_template,
        if (plan.isOneTimePurchase())
        {
          MNString.fromStringRes(R.string.buy)
        }
        else
        {
          MNString.fromStringRes(R.string.subscribe)
        }
      )
    }

    // Purchasable case. A free trial beats the plan type. A bundle with one plan gets buy or
    // subscribe, while a multi-plan bundle names the period, so any plan that is not monthly falls
    // to buy_annually.
    return when
    {
      plan.hasFreeTrial() ->
      {
        MNString.fromStringRes(R.string.try_free)
      }
      bundle.isSinglePlan() ->
      {
        if (plan.isOneTimePurchase())
        {
          MNString.fromStringRes(R.string.buy)
        }
        else
        {
          MNString.fromStringRes(R.string.subscribe)
        }
      }
      else ->
      {
        MNString.fromStringRes(
          if (plan.isMonthly())
          {
            R.string.buy_monthly
          }
          else
          {
            R.string.buy_annually
          }
        )
      }
    }
  }

  // Shorter variant of getBuyButtonText with the same order of checks. It looks up pending status
  // by bundle.id, and multi-plan bundles read choose instead of naming a period.
  @JvmStatic
  fun getBuyButtonShort(bundle: BundleThinData, plan: PlanData): MNString
  {
    if (User.current().hasPendingBundle(bundle.id))
    {
      return MNString.fromStringRes(R.string.see_status)
    }

    if (plan.isFree)
    {
      return MNString.fromStringRes(R.string.access)
    }
    if (plan.isTokenGated)
    {
      return MNString.fromStringRes(R.string.access)
    }

    if (!Network.intermediate(true).canPurchaseDigitalPlans())
    {
      return MNString.fromStringRes(
        R.string.how_to_purchase_template,
        if (plan.isOneTimePurchase())
        {
          MNString.fromStringRes(R.string.buy)
        }
        else
        {
          MNString.fromStringRes(R.string.subscribe)
        }
      )
    }

    return when
    {
      plan.hasFreeTrial() ->
      {
        MNString.fromStringRes(R.string.try_text)
      }
      bundle.isSinglePlan() ->
      {
        if (plan.isOneTimePurchase())
        {
          MNString.fromStringRes(R.string.buy)
        }
        else
        {
          MNString.fromStringRes(R.string.subscribe)
        }
      }
      else ->
      {
        MNString.fromStringRes(R.string.choose)
      }
    }
  }

  // Judges only the plan, ignoring pending status, network purchase rules and bundle shape, and
  // yields access, try, buy or subscribe.
  @JvmStatic
  fun getBuyButtonShortDefinitive(plan: PlanData): MNString
  {
    if (plan.isFree || plan.isTokenGated)
    {
      return MNString.fromStringRes(R.string.access)
    }

    return when
    {
      plan.hasFreeTrial() ->
      {
        MNString.fromStringRes(R.string.try_text)
      }
      plan.isOneTimePurchase() ->
      {
        MNString.fromStringRes(R.string.buy)
      }
      else ->
      {
        MNString.fromStringRes(R.string.subscribe)
      }
    }
  }

  // Token-gated plans get a what-you-will-need heading; every other plan reuses the long
  // buy-button label.
  @JvmStatic
  fun getBuyTitleText(bundle: BundleThinData, plan: PlanData): MNString
  {
    return when
    {
      plan.isTokenGated ->
      {
        MNString.fromStringRes(R.string.what_you_will_need_to_join)
      }
      else -> getBuyButtonText(bundle, plan)
    }
  }

  @JvmStatic
  fun getPriceBreakdownButtonText(bundle: BundleData, plan: PlanData, isConfirmationPage: Boolean = true): MNString
  {
    // Off the confirmation page, pending status and token gating short-circuit to see_status and
    // access. On the confirmation page both checks are skipped and the header text decides.
    when
    {
      User.current().hasPendingBundle(bundle.id) && !isConfirmationPage -> return MNString.fromStringRes(R.string.see_status)
      plan.isTokenGated && !isConfirmationPage -> return MNString.fromStringRes(R.string.access)
      else -> return getPriceBreakdownHeaderText(bundle, plan, isConfirmationPage)
    }
  }

  /**
   * The legal line under a price breakdown: only subscriptions have one, naming the free trial's
   * length first where there is one, then the price that renews each period until cancelled.
   */
  @JvmStatic
  fun getPriceBreakdownLegalText(bundle: BundleData, plan: PlanData): MNString?
  {
    // One-time plans and unpaid subscriptions have no legal line, so callers must handle null.
    if (!plan.isSubscription || plan.isNotPaid) return null
    return if (plan.hasFreeTrial())
      MNString.fromStringRes(
        R.string.payment_confirm_legal_text_subscription_free_trial_template,
        TimeKeeper.getDaysAsText(plan.trialPeriodDays),
        plan.buildPriceAmountText(),
        plan.intervalText
      )
    else
      MNString.fromStringRes(R.string.subscription_auto_renew_template, plan.buildPriceAmountText(), plan.intervalText)
  }

  // An owned bundle reads already_purchased on any page. On the confirmation page the label then
  // depends on the plan kind, checked in this order: free, token-gated, one-time, otherwise
  // subscription.
  @JvmStatic
  fun getPriceBreakdownHeaderText(bundle: BundleData, plan: PlanData, isConfirmationPage: Boolean = true): MNString
  {
    if (hasPurchasedBundle(bundle))
    {
      return MNString.fromStringRes(R.string.already_purchased)
    }

    if (isConfirmationPage)
    {
      return when
      {
        plan.isFree -> MNString.fromStringRes(R.string.confirm_free_access)
        plan.isTokenGated -> MNString.fromStringRes(R.string.confirm_access)
        plan.isOneTimePurchase() -> MNString.fromStringRes(R.string.confirm_purchase)
        else -> MNString.fromStringRes(R.string.confirm_subscription)
      }
    }

    // Outside the confirmation page, the header matches the buy title.
    return getBuyTitleText(bundle, plan)
  }

  @JvmStatic
  fun getSubscribeToOrPurchase(plan: PlanData): MNString
  {
    return when
    {
      plan.isFree || plan.isTokenGated -> MNString.fromStringRes(R.string.access)
      plan.isSubscription -> MNString.fromStringRes(R.string.subscribe_to)
      else -> MNString.fromStringRes(R.string.purchase)
    }
  }

  @JvmStatic
  fun getSubscriptionSettingsTitle(subscription: SubscriptionData): MNString
  {
    return when
    {
      // Apple-billed subscriptions show only the period-end date, with no price.
      subscription.isApplePayment ->
      {
        MNString.fromString(TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd))
      }
      else ->
      {
        // Other subscriptions fill the amount-due template with the plan's price and the same
        // period-end date.
        val priceText = subscription.plan.buildPriceAmountText()
        val dateText = TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
        MNString.fromStringRes(R.string.amount_due_on_date_template, priceText, dateText)
      }
    }
  }

  @JvmStatic
  fun getConfirmationPageTitle(plan: PlanData): MNString
  {
    return MNString.fromStringRes(if (plan.hasFreeTrial()) R.string.start_free_trial else R.string.payment_and_review)
  }

  @JvmStatic
  fun getSpacePaidButtonText(space: OwnableSpace): MNString
  {
    val bundleType = space.suggestedPlanBundlePlanType
    val plan = space.suggestedPlan
    // The order of cases sets priority. A bundle with multiple plans reads choose_plan before the
    // suggested plan is examined, free outranks a free trial, and a free trial outranks token
    // gating.
    val id = when {
      space.isSuggestedPlanBundleTypeMultiple -> R.string.choose_plan
      plan.isFree -> R.string.access
      plan.hasFreeTrial() -> R.string.try_free
      plan.isTokenGated -> R.string.access
      // A month_year bundle type also offers a choice of plans, ahead of the subscribe or buy
      // fallback.
      bundleType == "month_year" -> R.string.choose_plan
      plan.isSubscription -> R.string.subscribe
      else -> R.string.buy
    }

    return MNString.fromStringRes(id)
  }

  @JvmStatic
  fun hasPurchasedBundle(bundle: BundleData): Boolean
  {
    when
    {
      // No signed-in user, or a bundle the user has not acquired, counts as not purchased.
      // User.hasCurrent is tested first, so User.current() is only reached when a user exists.
      !User.hasCurrent() || !User.current().hasAcquiredBundle(bundle.id) -> return false
      else ->
      {
        // A subscription that ends at period end without a pending plan no longer counts as purchased
        if (bundle is PurchasedBundleData
            && bundle.isSubscription
            && bundle.subscription.cancelAtPeriodEnd
            && !bundle.subscription.hasPendingPlan())
        {
          return false
        }

        return true
      }
    }
  }

  @JvmStatic
  fun shouldShowPaymentsCoachmark(): Boolean
  {
    // Eligible only when the user has purchases or subscriptions and the coachmark store still
    // allows the payments tip for the current network's id.
    val isEligible = User.current().hasPurchasesOrSubscriptions()
      && CoachmarksModel.shouldShowCoachmark(
        "pref_bottom_bar_payments_tip",
        Network.current().id
      )
    return isEligible
  }

  @JvmStatic
  fun showPaymentCoachmarkIfNeeded()
  {
    // The tip is shown only on the main fragment and never alongside the past-due reminder popup.
    // Afterwards it is marked under the same key and network id that shouldShowPaymentsCoachmark
    // reads.
    if (shouldShowPaymentsCoachmark()
        && User.current().shouldShowPastDueReminderPopup().not()
        && FragmentNavigator.isMainFragmentShowing())
    {
      FragmentNavigator.getMainFragment()?.showProfileTabTip(R.string.purchases_access_tip)
      CoachmarksModel.markCoachmarkShown(
        "pref_bottom_bar_payments_tip",
        Network.current().id
      )
    }
  }

  private val regex = Regex("\\d{3,4}")
}
