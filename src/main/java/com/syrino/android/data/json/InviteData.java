package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.constants.UserRole;

/**
 * An invite into a network, with the role it gives.
 */
@SuppressWarnings("unused") // Filled by Gson
public class InviteData extends JsonData {
    @SerializedName("token")
    public String token = "";
    @SerializedName("network_id")
    public long networkId = -1L;
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("space_type")
    public String spaceType = "";
    @SerializedName("role")
    public UserRole role = null;
    // Who was invited, to fill the sign-up form, and whether the invite waives the network's price.
    @SerializedName("recipient_first_name")
    public String recipientFirstName = "";
    @SerializedName("recipient_last_name")
    public String recipientLastName = "";
    @SerializedName("recipient_email")
    public String recipientEmail = "";
    @SerializedName("skip_network_payment")
    public boolean skipNetworkPayment = false;
    @SerializedName("inviter")
    public MemberData inviter = new MemberData();

    @Override
    public boolean isEmpty() {
        return token.isEmpty();
    }
}
