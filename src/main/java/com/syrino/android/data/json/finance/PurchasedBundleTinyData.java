package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import java.util.ArrayList;
import java.util.List;

/**
 * A purchase as the purchase lists show it.
 */
@SuppressWarnings("unused") // Filled by Gson
public class PurchasedBundleTinyData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("bundle_id")
    public long bundleId = -1L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("link")
    public String link = "";
    @SerializedName("avatar_urls")
    public List<String> avatarUrls = new ArrayList<>();
    @SerializedName("external")
    public boolean external = false;
    @SerializedName("past_due")
    public boolean isPastDue = false;

    public boolean isPastDue() { return isPastDue; }

    // Opens the plan screen of this purchase.
    public void openDetails() { com.syrino.android.features.payments.PaymentController.launchPlanInfo(bundleId, null); }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
