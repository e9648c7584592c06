package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

@SuppressWarnings("unused") // Filled by Gson
public class InvoiceData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("bundle_id")
    public long bundleId = -1L;
    @SerializedName("link")
    public String link = "";
    @SerializedName("created_at")
    public String createdAt = "";
    @SerializedName("invoiced_at")
    public String invoicedAt = "";
    @SerializedName("amount")
    public long amount = -1L;

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
