package com.syrino.android.data.json.jira;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A user of the bug tracker.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JiraUserData extends JsonData {
    @SerializedName("account_id")
    public String accountId = "";
    @SerializedName("display_name")
    public String displayName = "";
    @SerializedName("email_address")
    public String emailAddress = "";

    public static JiraUserData asAccountId(String accountId) { JiraUserData data = new JiraUserData(); data.accountId = accountId; return data; }

    @Override
    public boolean isEmpty() {
        return accountId.isEmpty();
    }
}
