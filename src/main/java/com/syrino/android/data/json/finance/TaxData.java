package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * Taxes on a plan for the billing address given.
 */
@SuppressWarnings("unused") // Filled by Gson
public class TaxData extends JsonData {
    @SerializedName("taxes")
    public java.util.List<Tax> taxes = new java.util.ArrayList<>();
    @SerializedName("tax_id_valid")
    public boolean isTaxIdValid = true;

    // One tax line, e.g. "VAT" with its amount in cents.
    public static class Tax implements java.io.Serializable {
        @SerializedName("name") public String name = "";
        @SerializedName("amount") public int amount = 0;
    }

    public static final TaxData EMPTY = new TaxData();

    @Override
    public boolean isEmpty() {
        return false;
    }
}
