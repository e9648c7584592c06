package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.constants.PlanInterval;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.features.web3.models.json.TokenGateData;

/**
 * One price plan of a bundle.
 */
@SuppressWarnings("unused") // Filled by Gson
public class PlanData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("bundle_id")
    public long bundleId = -1L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("amount")
    public long amount = 0L;
    @SerializedName("currency")
    public String currency = "USD";
    @SerializedName("sub_unit")
    public int subUnit = 100;
    @SerializedName("interval")
    public String interval = "";
    @SerializedName("billing_frequency")
    public String billingFrequency = "";
    @SerializedName("trial_period_days")
    public int trialPeriodDays = 0;
    @SerializedName("token_gated")
    public boolean isTokenGated = false;
    @SerializedName("token_gate")
    public TokenGateData tokenGate = new TokenGateData();

    public boolean isFree() { return amount <= 0 && !isTokenGated; }
    public boolean isPaid() { return amount > 0; }
    public boolean isNotPaid() { return !isPaid(); }
    public boolean isOneTimePurchase() { return PlanInterval.ONE_TIME.equals(interval); }
    public boolean isSubscription() { return PlanInterval.MONTHLY.equals(interval) || PlanInterval.YEARLY.equals(interval); }
    public boolean isMonthly() { return PlanInterval.MONTHLY.equals(interval); }
    public boolean isYearly() { return PlanInterval.YEARLY.equals(interval); }
    public boolean hasFreeTrial() { return trialPeriodDays > 0; }
    public boolean isTokenGated() { return isTokenGated; }

    public MNString getIntervalText() { return PlanInterval.Companion.getIntervalText(interval); }

    // The amount in the plan's currency, e.g. "$9.99".
    public MNString buildPriceAmountText() {
        java.text.NumberFormat format = java.text.NumberFormat.getCurrencyInstance();
        try { format.setCurrency(java.util.Currency.getInstance(currency)); } catch (IllegalArgumentException ignored) { }
        return MNString.Companion.fromString(format.format(amount / (double) Math.max(subUnit, 1)));
    }

    // The amount with its period, e.g. "$9.99/month".
    public MNString buildPriceAmountWithIntervalText() {
        if (!isSubscription()) return buildPriceAmountText();
        return MNString.Companion.fromStringRes(com.syrino.android.R.string.slash_conjunction_template, buildPriceAmountText(), PlanInterval.Companion.getIntervalTextForPriceTile(interval));
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
