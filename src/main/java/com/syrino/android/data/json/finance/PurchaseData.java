package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A one-time purchase of a bundle.
 */
@SuppressWarnings("unused") // Filled by Gson
public class PurchaseData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("created_at")
    public String createdAt = "";
    @SerializedName("short_address")
    public String shortAddress = "";
    @SerializedName("plan")
    public PlanData plan = new PlanData();

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
