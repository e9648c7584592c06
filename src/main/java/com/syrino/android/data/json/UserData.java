package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.constants.BlacklistTypes;
import com.syrino.android.data.constants.PaymentPlatform;
import com.syrino.android.features.events.api.RsvpResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user with everything the app tracks about them.
 */
@SuppressWarnings("unused") // Filled by Gson
public class UserData extends MemberData {
    @SerializedName("time_zone")
    public String timeZone = "";
    @SerializedName("updated_at")
    public String updatedAt = "";
    @SerializedName("access_token")
    public MobileAccessToken accessToken = new MobileAccessToken();
    @SerializedName("new_user_token")
    public String newUserToken = "";
    @SerializedName("intercom_hash")
    public String intercomHash = "";
    @SerializedName("channel_name")
    public String channelName = "";
    @SerializedName("greeting_popup_url")
    public String greetingPopupUrl = "";
    @SerializedName("greeting_popup_delay")
    public long greetingPopupDelay = -1L;
    @SerializedName("referral_link")
    public String referralLink = "";
    @SerializedName("referral_count")
    public int referralCount = 0;
    @SerializedName("ambassador_new_level_reached")
    public boolean newAmbassadorLevelReached = false;
    @SerializedName("ambassador_congrats_message")
    public String ambassadorCongratsMessage = "";
    @SerializedName("ambassador_status_message")
    public String ambassadorStatusMessage = "";
    @SerializedName("ambassador_host_message")
    public String ambassadorHostMessage = "";
    @SerializedName("ambassador_achieved_levels")
    public List<AmbassadorCollectRewardData> ambassadorAchievedLevels = new ArrayList<>();
    @SerializedName("default_avatar")
    public boolean isDefaultAvatar = false;
    @SerializedName("is_blacklisted")
    public boolean isBlacklisted = false;
    @SerializedName("is_banned")
    public boolean isBanned = false;
    @SerializedName("is_removed")
    public boolean isRemoved = false;
    @SerializedName("is_member")
    public boolean isMember = false;
    @SerializedName("privacy_for_hosts_accepted")
    public boolean privacyHostAccepted = false;
    @SerializedName("privacy_for_members_accepted")
    public boolean privacyMemberAccepted = false;
    @SerializedName("prompt_for_review")
    public boolean promptForReview = false;
    @SerializedName("has_new_events")
    public boolean hasNewEvents = false;
    @SerializedName("unread_notification_count")
    public int unreadNotificationCount = 0;
    @SerializedName("unread_chat_count")
    public int unreadChatCount = 0;
    @SerializedName("has_canceling_network_subscription")
    public boolean hasCancelingNetworkSubscription = false;
    @SerializedName("canceling_network_subscription_end_date")
    public String cancelingNetworkSubscriptionEndDate = "";
    @SerializedName("has_active_apple_subscription")
    public boolean hasActiveAppleSubscription = false;
    @SerializedName("has_ongoing_subscription")
    public boolean hasOngoingSubscription = false;
    @SerializedName("has_past_due_subscription")
    public boolean hasPastDueSubscription = false;
    @SerializedName("needs_payment_authorization")
    public boolean needsPaymentAuthorization = false;
    @SerializedName("needs_to_pay")
    public boolean needsToPay = false;
    @SerializedName("needs_to_confirm")
    public List<String> needsToConfirmList = new ArrayList<>();
    @SerializedName("next_past_due_subscription_platform")
    public PaymentPlatform nextPastDueSubscriptionPlatform = null;
    @SerializedName("sso_profile_url")
    public String ssoProfileUrl = "";
    @SerializedName("sync_calendar_link")
    public String syncCalendarLink = "";
    @SerializedName("sync_my_calendar_link")
    public String syncMyCalendarLink = "";
    @SerializedName("custom_landing_space_id")
    public Long customLandingSpaceId = null;
    @SerializedName("last_seen_feed_ids")
    public List<String> lastSeenFeedIds = new ArrayList<>();
    @SerializedName("answered_polls")
    public List<UserPollData> answeredPostIds = new ArrayList<>();
    @SerializedName("joined_solme_bex_ids")
    public List<Long> joinedSolmeBexIds = new ArrayList<>();
    @SerializedName("moderator_solme_bex_ids")
    public List<Long> moderatorSolmeBexIds = new ArrayList<>();
    @SerializedName("host_solme_bex_ids")
    public List<Long> hostSolmeBexIds = new ArrayList<>();
    @SerializedName("cheered_post_ids")
    public List<Long> cheeredPostIds = new ArrayList<>();
    @SerializedName("cheered_comment_ids")
    public List<Long> cheeredCommentIds = new ArrayList<>();
    @SerializedName("commented_post_ids")
    public List<Long> commentedPostIds = new ArrayList<>();
    @SerializedName("replied_comment_ids")
    public List<Long> repliedCommentIds = new ArrayList<>();
    @SerializedName("followed_member_ids")
    public List<Long> followedMemberIds = new ArrayList<>();
    @SerializedName("blacklisted_member_ids")
    public List<Long> blacklistedMemberIds = new ArrayList<>();
    @SerializedName("saved_post_ids")
    public List<Long> savedPostIds = new ArrayList<>();
    @SerializedName("muted_space_chat_conversation_ids")
    public List<Long> mutedSpaceChatConversationIds = new ArrayList<>();
    @SerializedName("notification_disabled_space_ids")
    public List<Long> notificationDisabledSpaceIds = new ArrayList<>();
    @SerializedName("pending_bundle_ids")
    public List<Long> pendingBundleIds = new ArrayList<>();
    @SerializedName("subscribed_bundle_ids")
    public List<Long> subscribedBundleIds = new ArrayList<>();
    @SerializedName("purchased_bundle_ids")
    public List<Long> purchasedBundleIds = new ArrayList<>();
    @SerializedName("previously_bought_bundle_ids")
    public List<Long> previouslyBoughtBundleIds = new ArrayList<>();
    @SerializedName("subscribed_space_ids")
    public List<Long> subscribedSpaceIds = new ArrayList<>();
    @SerializedName("subscribed_free_space_ids")
    public List<Long> subscribedFreeSpaceIds = new ArrayList<>();
    @SerializedName("purchased_space_ids")
    public List<Long> purchasedSpaceIds = new ArrayList<>();
    @SerializedName("purchased_token_gated_bundle_space_ids")
    public List<Long> purchasedTokenGatedBundleSpaceIds = new ArrayList<>();
    @SerializedName("past_due_space_ids")
    public List<Long> pastDueSpaceIds = new ArrayList<>();
    @SerializedName("blacklisted_posts_map")
    public Map<Long, BlacklistTypes> blacklistedPostsMap = new HashMap<>();
    @SerializedName("rsvps_map")
    public Map<Long, RsvpResponse> rsvpsMap = new HashMap<>();
    @SerializedName("rsvps_instance_map")
    public Map<Long, RsvpResponse> rsvpsInstanceMap = new HashMap<>();
    @SerializedName("notification_settings")
    public List<NotificationSettingsData> notificationSettings = new ArrayList<>();
    @SerializedName("notification_delivery_settings")
    public List<NotificationSettingsData> notificationDeliverySettings = new ArrayList<>();
    @SerializedName("onboarding_data")
    public Onboarding onboardingData = new Onboarding();

    public PaymentPlatform getNextPastDueSubscriptionPlatform() {
        return nextPastDueSubscriptionPlatform;
    }

    // Which onboarding steps the user has been through.
    public static class Onboarding implements java.io.Serializable {
        @SerializedName("auto_join_coachmark_dismissed")
        public boolean isAutoJoinCoachmarkDismissed = false;
        @SerializedName("talri_nor_complete")
        public boolean isTalriNorComplete = false;
        @SerializedName("used_intercom")
        public boolean usedIntercom = false;
    }

}
