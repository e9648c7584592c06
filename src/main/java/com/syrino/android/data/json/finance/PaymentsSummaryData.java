package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.analytics.Action;
import com.syrino.android.app.analytics.ClickAnalyticsEventModel;
import com.syrino.android.app.analytics.ClickEvent;
import com.syrino.android.app.analytics.ObjectType;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.ListData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's purchases grouped by kind, for the payments settings.
 */
@SuppressWarnings("unused") // Filled by Gson
public class PaymentsSummaryData extends JsonData {
    @SerializedName("upcoming_charges")
    public ListData<SubscriptionData> upcomingCharges = new ListData<>();
    @SerializedName("subscriptions")
    public ListData<PurchasedBundleTinyData> subscriptions = new ListData<>();
    @SerializedName("purchases")
    public ListData<PurchasedBundleTinyData> purchases = new ListData<>();
    @SerializedName("free")
    public ListData<PurchasedBundleTinyData> free = new ListData<>();
    @SerializedName("other")
    public ListData<PurchasedBundleTinyData> other = new ListData<>();
    @SerializedName("token_gated")
    public ListData<PurchasedBundleTinyData> tokenGated = new ListData<>();
    @SerializedName("pending")
    public ListData<PurchasedBundleTinyData> pending = new ListData<>();
    @SerializedName("past_subscriptions")
    public ListData<PurchasedBundleTinyData> pastSubscriptions = new ListData<>();

    // The purchased bundles of every section but upcoming charges, in the order the sections show.
    public List<PurchasedBundleTinyData> getBundles() {
        List<PurchasedBundleTinyData> bundles = new ArrayList<>();
        for (ListData<PurchasedBundleTinyData> section : sections()) bundles.addAll(section.items);
        return bundles;
    }

    // The click event of a bundle's button, named after the section that holds the bundle.
    public ClickAnalyticsEventModel clickEventFor(PurchasedBundleTinyData bundle) {
        ClickEvent event = ClickEvent.OTHER_YOUR_PURCHASE_ITEM;
        if (subscriptions.items.contains(bundle)) event = ClickEvent.ACTIVE_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM;
        else if (purchases.items.contains(bundle)) event = ClickEvent.ONE_TIME_YOUR_PURCHASE_ITEM;
        else if (free.items.contains(bundle)) event = ClickEvent.FREE_YOUR_PURCHASE_ITEM;
        else if (tokenGated.items.contains(bundle)) event = ClickEvent.TOKEN_GATED_YOUR_PURCHASE_ITEM;
        else if (pending.items.contains(bundle)) event = ClickEvent.PENDING_YOUR_PURCHASE_ITEM;
        else if (pastSubscriptions.items.contains(bundle)) event = ClickEvent.PAST_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM;
        return new ClickAnalyticsEventModel(event, Action.CLICK, Action.CLICK.getPastTenseAction() + " " + event.getClickEventName(),
                ObjectType.BUTTON, event.getClickEventName(), null, null, null, null, null);
    }

    private List<ListData<PurchasedBundleTinyData>> sections() {
        return Arrays.asList(subscriptions, purchases, free, other, tokenGated, pending, pastSubscriptions);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
