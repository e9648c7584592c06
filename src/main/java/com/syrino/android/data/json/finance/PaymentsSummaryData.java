package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.ListData;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's purchases grouped by kind, for the payments settings.
 */
@SuppressWarnings("unused") // Filled by Gson
public class PaymentsSummaryData extends JsonData {
    @SerializedName("upcoming_charges")
    public ListData<PurchasedBundleTinyData> upcomingCharges = new ListData<>();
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

    @Override
    public boolean isEmpty() {
        return false;
    }
}
