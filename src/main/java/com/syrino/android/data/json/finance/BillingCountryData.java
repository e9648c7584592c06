package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A country a billing address can be in, and whether it takes a tax exemption id.
 */
@SuppressWarnings("unused") // Filled by Gson
public class BillingCountryData extends JsonData {
    @SerializedName("country_code")
    public String countryCode = "";
    @SerializedName("country_name")
    public String countryName = "";
    @SerializedName("has_exemption_tax_id")
    public boolean hasExemptionTaxId = false;

    public String toDebugString() { return countryCode + " (" + countryName + ")"; }

    @Override
    public boolean isEmpty() {
        return countryCode.isEmpty();
    }
}
