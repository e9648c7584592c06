package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.ListData;
import com.syrino.android.data.models.User;
import com.syrino.android.features.payments.constants.GatesStatus;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.utils.DialogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * A bundle the user bought or subscribed to.
 */
@SuppressWarnings("unused") // Filled by Gson
public class PurchasedBundleData extends BundleData {
    @SerializedName("gates_status")
    public GatesStatus gatesStatus = null;
    @SerializedName("purchase")
    public PurchaseData purchase = null;
    @SerializedName("invoices")
    public ListData<InvoiceData> invoices = new ListData<>();
    @SerializedName("has_card")
    public boolean hasCard = false;
    @SerializedName("can_resubscribe")
    public boolean canResubscribe = false;

    public boolean isApplePayment() { return subscription != null && subscription.isApplePayment(); }
    public boolean isTrialingSubscription() { return subscription != null && subscription.isTrialing(); }
    public boolean isTrialingSubscriptionOrPastDue() { return subscription != null && (subscription.isTrialing() || subscription.isPastDue()); }
    public boolean hasPendingPlan() { return subscription != null && subscription.hasPendingPlan(); }
    public PlanData getPendingPlanIfAvailable() { return isSubscription() ? subscription.getPendingPlanIfAvailable() : getDefaultPlan(); }
    public boolean hasInvoices() { return !invoices.isEmpty(); }
    public boolean hasCard() { return hasCard; }
    // The plan the user holds: the subscription's, else the purchase's, else the default.
    public PlanData getPlan() { return isSubscription() ? subscription.plan : purchase != null ? purchase.plan : getDefaultPlan(); }
    public boolean isPendingCancellation() { return subscription != null && subscription.cancelAtPeriodEnd; }

    // The price of what the user pays now, e.g. "$9.99/month".
    public MNString getPriceSummaryText() { return isSubscription() ? subscription.getPriceSummaryText() : getDefaultPlan().buildPriceAmountWithIntervalText(); }

    // Cancels the subscription; the user is refreshed so the purchase lists follow.
    public void cancelSubscription(SubscriptionHandler handler) {
        NetworkPresenter.cancelBundle(handler, id, () -> User.current().refresh(handler, null, null), DialogUtil::showError);
    }

}
