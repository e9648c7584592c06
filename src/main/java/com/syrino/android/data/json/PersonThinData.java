package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.constants.UserRole;
import com.syrino.android.data.json.space.SegmentData;

/**
 * A person as lists and attributions show them.
 */
@SuppressWarnings("unused") // Filled by Gson
public class PersonThinData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("first_name")
    public String firstName = "";
    @SerializedName("last_name")
    public String lastName = "";
    @SerializedName("full_name")
    public String fullName = "";
    @SerializedName("avatar_url")
    public String avatarUrl = "";
    @SerializedName("background_image_url")
    public String backgroundImageUrl = "";
    @SerializedName("canned_background_image_id")
    public String cannedBackgroundImageId = "";
    @SerializedName("location")
    public String location = "";
    @SerializedName("short_bio")
    public String miniBio = "";
    @SerializedName("has_guessed_location")
    public boolean hasGuessedLocation = false;
    @SerializedName("latitude")
    public double latitude = 0.0;
    @SerializedName("longitude")
    public double longitude = 0.0;
    @SerializedName("ambassador_level_id")
    public long ambassadorLevelId = -1L;
    @SerializedName("followers_count")
    public int followersCount = 0;
    @SerializedName("following_count")
    public int followingCount = 0;
    @SerializedName("created_at")
    public String createdAt = "";
    @SerializedName("introduction")
    public IntroductionData introduction = new IntroductionData();
    @SerializedName("segment")
    public SegmentData segment = new SegmentData();
    @SerializedName("membership")
    public Membership membership = new Membership();
    @SerializedName("enabled_features")
    public EnabledFeatures enabledFeatures = new EnabledFeatures();
    // What the current user may do with this person, as the server names it ("follow", "chat", "block_user", ...).
    @SerializedName("allowed_actions")
    public AllowedActions allowedActions = new AllowedActions();
    @SerializedName("referred_by_user")
    public PersonThinData referredByUser = null;

    // The server may leave full_name out; it is then built from the first and last names.
    public String getFullName() {
        if (fullName != null && !fullName.isEmpty()) return fullName;
        return (firstName + " " + lastName).trim();
    }

    public String getName() {
        return getFullName();
    }

    public boolean isCurrentUser() {
        return com.syrino.android.data.models.User.hasCurrent() && id == com.syrino.android.data.models.User.current().getId();
    }

    public String getFullNameNewLine() {
        return (firstName + "\n" + lastName).trim();
    }

    // A shallow copy: the nested objects are shared.
    public PersonThinData copy() {
        PersonThinData copy = new PersonThinData();
        copyInto(copy);
        return copy;
    }

    protected void copyInto(PersonThinData copy) {
        copy.id = id; copy.firstName = firstName; copy.lastName = lastName; copy.fullName = fullName;
        copy.avatarUrl = avatarUrl; copy.backgroundImageUrl = backgroundImageUrl;
        copy.cannedBackgroundImageId = cannedBackgroundImageId; copy.location = location; copy.miniBio = miniBio;
        copy.hasGuessedLocation = hasGuessedLocation; copy.latitude = latitude; copy.longitude = longitude;
        copy.ambassadorLevelId = ambassadorLevelId; copy.followersCount = followersCount;
        copy.followingCount = followingCount; copy.createdAt = createdAt; copy.introduction = introduction;
        copy.segment = segment; copy.membership = membership; copy.enabledFeatures = enabledFeatures;
        copy.referredByUser = referredByUser; copy.allowedActions = allowedActions;
    }

    // The person's membership in the space the answer is about.
    public static class Membership implements java.io.Serializable {
        @SerializedName("role")
        public UserRole role = null;
        @SerializedName("badge")
        public String badge = "";
    }

    public static class AllowedActions extends java.util.ArrayList<String> {
        // Blocking is all that is left, so the profile offers no follow or chat.
        public boolean isOnlyBlockUser() { return size() == 1 && contains("block_user"); }
    }

    public static class EnabledFeatures implements java.io.Serializable {
        @SerializedName("private_chat")
        public boolean privateChat = false;
        @SerializedName("show_muted_conversations")
        public boolean showMutedConversations = false;
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
