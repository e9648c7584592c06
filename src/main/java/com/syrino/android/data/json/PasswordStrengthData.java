package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * The server's rating of a password.
 */
@SuppressWarnings("unused") // Filled by Gson
public class PasswordStrengthData extends JsonData {
    // The rating's words (e.g. "weak") and its level, as the sign-up form shows and checks them.
    @SerializedName("strength")
    public String strength = "";
    @SerializedName("status")
    public String status = "";
    @SerializedName("score")
    public int score = -1;
    @SerializedName("feedback")
    public String feedback = "";
    @SerializedName("is_acceptable")
    public boolean acceptable = false;
    @SerializedName("reject")
    public boolean reject = false;

    @Override
    public boolean isEmpty() {
        return score < 0;
    }
}
