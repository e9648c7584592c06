package com.syrino.android.data.json.user;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * Realtime event: the host answered the user's request to join.
 */
@SuppressWarnings("unused") // Filled by Gson
public class InviteRequestUpdateData extends JsonData {
    @SerializedName("status")
    public String status = "";
    @SerializedName("network_id")
    public long networkId = -1L;
    @SerializedName("paid_host_approval")
    public boolean isPaidHostApproval = false;
    @SerializedName("private_host_approval")
    public boolean isPrivateHostApproval = false;

    @Override
    public boolean isEmpty() {
        return status.isEmpty();
    }
}
