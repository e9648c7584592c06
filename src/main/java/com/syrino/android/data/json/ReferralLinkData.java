package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class ReferralLinkData extends JsonData {
    @SerializedName("url")
    public String referralLink = "";

    @Override
    public boolean isEmpty() {
        return referralLink.isEmpty();
    }
}
