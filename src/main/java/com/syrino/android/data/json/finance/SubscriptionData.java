package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.data.constants.PaymentPlatform;
import com.syrino.android.data.constants.SubscriptionStatus;
import com.syrino.android.data.json.JsonData;

/**
 * A running subscription to a plan.
 */
@SuppressWarnings("unused") // Filled by Gson
public class SubscriptionData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("bundle_id")
    public long bundleId = -1L;
    @SerializedName("status")
    public SubscriptionStatus status = null;
    @SerializedName("platform")
    public PaymentPlatform platform = null;
    @SerializedName("created_at")
    public String createdAt = "";
    @SerializedName("started_at")
    public String startedAt = "";
    @SerializedName("canceled_at")
    public String canceledAt = "";
    @SerializedName("current_period_end")
    public String currentPeriodEnd = "";
    @SerializedName("cancel_at_period_end")
    public boolean cancelAtPeriodEnd = false;
    @SerializedName("plan")
    public PlanData plan = new PlanData();
    @SerializedName("pending_plan")
    public PlanData pendingPlan = null;

    public boolean isApplePayment() { return platform == PaymentPlatform.APPLE; }
    public boolean isPastDue() { return status == SubscriptionStatus.PAST_DUE || status == SubscriptionStatus.PAST_DUE_INCOMPLETE; }
    public boolean isTrialing() { return status == SubscriptionStatus.TRIALING; }
    public boolean isActiveOrTrialing() { return status == SubscriptionStatus.ACTIVE || isTrialing(); }
    public boolean isCancelledOrArchived() { return status == SubscriptionStatus.CANCELED || status == SubscriptionStatus.ARCHIVED; }
    public boolean hasPendingPlan() { return pendingPlan != null && !pendingPlan.isEmpty(); }
    // The plan the subscription moves to at period end, or its current plan when none.
    public PlanData getPendingPlanIfAvailable() { return hasPendingPlan() ? pendingPlan : plan; }

    // The plan's price, with its period unless asked not to; a canceling subscription says when it ends (the date as the plan page's rows show it).
    public MNString getPriceSummaryText(boolean withInterval) {
        MNString price = withInterval ? plan.buildPriceAmountWithIntervalText() : plan.buildPriceAmountText();
        return cancelAtPeriodEnd ? MNString.Companion.fromStringRes(com.syrino.android.R.string.subscription_ends_on_template, price, TimeKeeper.formatMonthDayYear(currentPeriodEnd)) : price;
    }

    public MNString getPriceSummaryText() { return getPriceSummaryText(true); }

    public MNString getPastDueBillingInfoText(String bundleName, android.content.Context context) {
        return MNString.Companion.fromStringRes(isApplePayment() ? com.syrino.android.R.string.past_due_billing_info_apple_template : com.syrino.android.R.string.past_due_billing_info_template, bundleName);
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
