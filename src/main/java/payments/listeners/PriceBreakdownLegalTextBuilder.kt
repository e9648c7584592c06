/*
 * Appends legal sentences to a string builder, choosing them from the driver's current plan,
 * whether this is the confirmation page, and, for other priced plans, the network's tax flags.
 * Nothing is appended once the bundle has been purchased. On the confirmation page, one-time, free
 * and other plans each get their own text. Elsewhere, a review notice, a cancel note, both or
 * neither may be added.
 */
package payments.listeners

import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.components.PriceBreakdownDriver

class PriceBreakdownLegalTextBuilder(val driver: PriceBreakdownDriver) : (MNStringBuilder) -> Unit {
    override fun invoke(builder: MNStringBuilder) {
        // Returns before touching the builder, so a purchased bundle leaves the builder with
        // whatever it already held.
        if (PaymentUtils.hasPurchasedBundle(driver.payload.bundleData)) return
        if (driver.isConfirmationPage) {
            if (driver.currentPlan.isOneTimePurchase) {
                builder.appendWithSpace(R.string.authorize_mighty_payments)
                builder.append(R.string.see_purchases_in_settings)
            } else if (driver.currentPlan.isFree) {
                builder.append(R.string.free_plan_no_payment_required)
            } else {
                val network = Network.current()
                val isTaxEnabled = network.isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)
                val isTaxInclusive = network.isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)

                // The tax phrase is empty when tax is disabled. With tax enabled, TAX_INCLUSIVE
                // picks the wording; for example, enabled and not inclusive gives tax_excluding.
                val inclusiveOrExclusive = if (isTaxEnabled) {
                    MNString.fromStringRes(
                        if (isTaxInclusive) R.string.tax_including else R.string.tax_excluding)
                } else {
                    MNString.EMPTY
                }

                builder.appendWithSpace(R.string.cancel_any_time)
                // A trial plan's template takes the trial length as day text, then the price, then
                // the tax phrase. Without a trial, only the price and the tax phrase are filled
                // in.
                if (driver.currentPlan.hasFreeTrial()) {
                    builder.appendWithSpace(R.string.payment_confirm_legal_text_subscription_free_trial_template,
                            TimeKeeper.getDaysAsText(driver.currentPlan.trialPeriodDays, true),
                            driver.currentPlan.buildPriceAmountText(), inclusiveOrExclusive)
                } else {
                    builder.appendWithSpace(R.string.subscription_auto_renew_template, driver.currentPlan.buildPriceAmountText(), inclusiveOrExclusive)
                }
                builder.appendWithSpace(R.string.authorize_mighty_payments)
                builder.append(R.string.manage_subscription_in_settings)
            }
        } else {
            // Token-gated plans and nonpaid bundles get no review notice, but a subscription among
            // them still gets the cancel note below.
            if (!driver.currentPlan.isTokenGated && !driver.payload.bundleData.isNonpaid) {
                if (driver.currentPlan.isFree) {
                    builder.append(R.string.review_selection_later)
                } else {
                    builder.append(R.string.review_purchase_later)
                }
            }
            if (driver.currentPlan.isSubscription) {
                builder.append(" ")
                builder.append(R.string.cancel_any_time)
            }
        }
    }
}
