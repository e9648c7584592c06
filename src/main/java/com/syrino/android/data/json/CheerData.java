package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.models.User;

/**
 * One member's cheer on a post or comment.
 */
@SuppressWarnings("unused") // Filled by Gson
public class CheerData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("created_at")
    public String createdAt = "";
    @SerializedName("user")
    public MemberData user = new MemberData();

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    public String getAvatarUrl() { return user.avatarUrl; }
    public String getUserFirstName() { return user.firstName; }
    public String getUserFullName() { return user.getFullName(); }
    public boolean isCurrentUserCheer() { return User.hasCurrent() && user.id == User.current().getId(); }

    // A cheer by the signed-in user, added locally before the server confirms it.
    public static CheerData createFromCurrentUser() {
        CheerData data = new CheerData();
        User user = User.current();
        data.user.id = user.getId();
        data.user.firstName = user.getFirstName();
        data.user.lastName = user.getLastName();
        data.user.avatarUrl = user.getAvatarUrl();
        data.createdAt = java.time.Instant.now().toString();
        return data;
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
