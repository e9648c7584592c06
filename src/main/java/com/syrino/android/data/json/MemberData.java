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
    // The member's apps connected right now; any means the member is online.
    @SerializedName("clients")
    public java.util.List<String> clients = new java.util.ArrayList<>();
    // What the current user shares with this member, fetched for the profile.
    @SerializedName("similarities")
    public String similarities = "";

    /** True when the server sent what this member has in common with the user. */
    public boolean getHasSimilarities() { return similarities != null && !similarities.isEmpty(); }

    // The person as a member, copied unless it already is one.
    public static MemberData of(PersonThinData person) {
        if (person instanceof MemberData) return (MemberData) person;
        MemberData member = new MemberData();
        person.copyInto(member);
        return member;
    }

    public boolean isPlaceholder() {
        return isInvitePlaceholder;
    }

}
