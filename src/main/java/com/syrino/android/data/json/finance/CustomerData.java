package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * The user's payment customer: card on file and billing address.
 */
@SuppressWarnings("unused") // Filled by Gson
public class CustomerData extends JsonData {
    @SerializedName("initialized")
    public boolean isInitialized = false;
    @SerializedName("tax_id")
    public String taxId = "";
    @SerializedName("has_billing_address")
    public boolean hasBillingAddress = false;
    @SerializedName("card")
    public CardData card = new CardData();
    @SerializedName("billing_address")
    public BillingAddress billingAddress = new BillingAddress();

    // The card on file; empty when there is none.
    public static class CardData extends com.syrino.android.data.json.JsonData {
        @SerializedName("brand") public String brand = "";
        @SerializedName("last4") public String last4 = "";
        @SerializedName("exp_month") public int expMonth = 0;
        @SerializedName("exp_year") public int expYear = 0;

        @Override
        public boolean isEmpty() { return last4.isEmpty(); }
    }

    public static class BillingAddress implements java.io.Serializable {
        @SerializedName("name") public String name = "";
        @SerializedName("address_line1") public String addressLine1 = "";
        @SerializedName("address_line2") public String addressLine2 = "";
        @SerializedName("address_city") public String addressCity = "";
        @SerializedName("address_state") public String addressState = "";
        @SerializedName("address_zip") public String addressZip = "";
        @SerializedName("address_country") public BillingCountryData addressCountry = new BillingCountryData();
    }

    @Override
    public boolean isEmpty() {
        return !isInitialized;
    }
}
