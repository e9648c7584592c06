package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A member of a network as member lists show them.
 */
@SuppressWarnings("unused") // Filled by Gson
public class MemberData extends PersonThinData {
    @SerializedName("invite_placeholder")
    public boolean isInvitePlaceholder = false;
    @SerializedName("email")
    public String email = "";
    @SerializedName("last_activity_at")
    public String lastActivityAt = "";

    public boolean isPlaceholder() {
        return isInvitePlaceholder;
    }

}
