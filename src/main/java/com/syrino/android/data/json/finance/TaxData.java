package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * Taxes on a plan for the billing address given.
 */
@SuppressWarnings("unused") // Filled by Gson
public class TaxData extends JsonData {
    @SerializedName("taxes")
    public long taxes = -1L;
    @SerializedName("tax_id_valid")
    public boolean isTaxIdValid = true;

    public static final TaxData EMPTY = new TaxData();

    @Override
    public boolean isEmpty() {
        return false;
    }
}
