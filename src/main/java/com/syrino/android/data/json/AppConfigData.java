package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.space.NetworkData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app configuration: server-driven limits, links and keys, and the user's saved networks.
 */
@SuppressWarnings("unused") // Filled by Gson
public class AppConfigData extends JsonData {
    @SerializedName("maintenance_message_url")
    public String maintenanceMessageUrl = "";
    @SerializedName("pending_invite_request_network_ids")
    public List<String> pendingInviteRequestNetworkIds = new ArrayList<>();
    @SerializedName("network_data_list")
    public List<NetworkData> networkDataList = new ArrayList<>();
    @SerializedName("installation")
    public Installation installation = new Installation();
    @SerializedName("impression_data")
    public ImpressionData impressionData = new ImpressionData();
    @SerializedName("android_package_name")
    public String androidPackageName = "";
    @SerializedName("force_upgrade")
    public boolean forceUpgrade = false;
    @SerializedName("help_page_link")
    public String helpPageLink = "";
    @SerializedName("post_detail_css")
    public String postDetailCss = "";
    @SerializedName("post_detail_css_override")
    public String postDetailCssOverride = "";
    @SerializedName("chat_separator_seconds")
    public int chatSeparatorSeconds = 86400;
    @SerializedName("chat_set_gap_seconds")
    public int chatSetGapSeconds = 120;
    @SerializedName("chat_page_size")
    public int chatPageSize = 25;
    @SerializedName("comment_page_size")
    public int commentPageSize = 20;
    @SerializedName("reply_page_size")
    public int replyPageSize = 10;
    @SerializedName("analytics_key")
    public String analyticsKey = "";
    @SerializedName("search_page_size")
    public int searchPageSize = 20;
    @SerializedName("conversation_page_size")
    public int conversationPageSize = 20;
    @SerializedName("data_dog_client_token")
    public String dataDogClientToken = "";
    @SerializedName("data_dog_app_id")
    public String dataDogAppID = "";
    @SerializedName("youtube_api_key")
    public String youtubeApiKey = "";
    @SerializedName("data_refresh_minutes")
    public int dataRefreshMinutes = 30;
    @SerializedName("new_activity_throttle_seconds")
    public int newActivityThrottleSeconds = 60;
    @SerializedName("live_event_check_throttle_seconds")
    public int liveEventCheckThrottleSeconds = 60;
    @SerializedName("past_due_reminder_seconds")
    public int pastDueReminderSeconds = 86400;
    @SerializedName("max_group_conversation_members")
    public int maxGroupConversationMembers = 50;
    @SerializedName("max_message_length")
    public int maxMessageLength = 2000;
    @SerializedName("app_download_link")
    public String appDownloadLink = "";
    @SerializedName("countdown_internal_seconds")
    public int countdownInternalSeconds = 1;
    @SerializedName("highlighted_hashtag_page_size")
    public int highlightedHashtagPageSize = 10;
    @SerializedName("gif_provider_name")
    public String gifProviderName = "";
    @SerializedName("gif_page_size")
    public int gifPageSize = 20;
    @SerializedName("feed_stale_interval_minutes")
    public int feedStaleIntervalMinutes = 30;
    @SerializedName("last_seen_feed_ids_cap")
    public int lastSeenFeedIdsCap = 20;
    @SerializedName("video_progress_frequency")
    public int videoProgressFrequency = 10;
    @SerializedName("video_completion_trigger_percentage")
    public int videoCompletionTriggerPercentage = 90;
    @SerializedName("video_processing_progress_cap")
    public float videoProcessingProgressCap = 0.9f;
    @SerializedName("jira_auth_email")
    public String jiraAuthEmail = "";
    @SerializedName("jira_auth_key")
    public String jiraAuthKey = "";
    @SerializedName("zoom_sdk_key")
    public String zoomSdkKey = "";
    @SerializedName("zoom_sdk_secret")
    public String zoomSdkSecret = "";
    @SerializedName("hashtag_regex")
    public String hashtagRegex = "";
    @SerializedName("event_indicator_fetch_throttle_minutes")
    public int eventIndicatorFetchThrottleMinutes = 5;
    @SerializedName("event_indicator_fetch_time_to_live_minutes")
    public int eventIndicatorFetchTimeToLiveMinutes = 60;
    @SerializedName("minimum_days_before_stale_app_update_prompt")
    public int minimumDaysBeforeStaleAppUpdatePrompt = 7;
    @SerializedName("minimum_password_length")
    public int minimumPasswordLength = 8;
    @SerializedName("maximum_announcement_length")
    public int maximumAnnouncementLength = 280;
    @SerializedName("maximum_choice_text_length")
    public int maximumChoiceTextLength = 100;
    @SerializedName("maximum_file_size")
    public long maximumFileSize = 104857600L;
    @SerializedName("maximum_file_size_human")
    public String maximumFileSizeHuman = "100 MB";
    @SerializedName("maximum_video_size")
    public long maximumVideoSize = 1073741824L;
    @SerializedName("maximum_video_size_human")
    public String maximumVideoSizeHuman = "1 GB";
    @SerializedName("maximum_image_cropping_aspect_ratio")
    public float maximumImageCroppingAspectRatio = 3f;
    @SerializedName("minimum_image_cropping_aspect_ratio")
    public float minimumImageCroppingAspectRatio = 0.33f;
    @SerializedName("maximum_live_title_length")
    public int maximumLiveTitleLength = 100;
    @SerializedName("privacy_policy_link")
    public String privacyPolicyLink = "";
    @SerializedName("terms_of_use_link")
    public String termsOfUseLink = "";
    @SerializedName("external_policy_name")
    public String externalPolicyName = "";
    @SerializedName("external_policy_url")
    public String externalPolicyUrl = "";
    @SerializedName("intercom_api_key")
    public String intercomApiKey = "";
    @SerializedName("maximum_post_text_length")
    public int maximumPostTextLength = 50000;
    @SerializedName("maximum_question_post_length")
    public int maximumQuestionPostLength = 500;
    @SerializedName("max_personal_links")
    public int maxPersonalLinks = 5;
    @SerializedName("maximum_networks")
    public int maximumNetworks = 50;
    @SerializedName("intercom_app_id")
    public String intercomAppId = "";
    @SerializedName("subscription_help_page_link")
    public String subscriptionHelpPageLink = "";
    @SerializedName("subscription_apple_manage_link")
    public String subscriptionAppleManageLink = "";
    @SerializedName("report_problem_link")
    public String reportProblemLink = "";
    @SerializedName("create_network_link")
    public String createNetworkLink = "";
    @SerializedName("supported_image_types")
    public String[] supportedImageTypes = DEFAULT_SUPPORTED_IMAGE_TYPES;
    @SerializedName("supported_video_types")
    public String[] supportedVideoTypes = DEFAULT_SUPPORTED_VIDEO_TYPES;
    @SerializedName("link_toast_timeout_seconds")
    public int linkToastTimeoutSeconds = 5;
    @SerializedName("linked_in_callback_link")
    public String linkedInCallbackLink = "";
    @SerializedName("native_video_faq_link")
    public String nativeVideoFaqLink = "";
    @SerializedName("disable_create_network")
    public boolean disableCreateNetwork = false;
    @SerializedName("create_network_through_in_app_browser")
    public boolean createNetworkThroughInAppBrowser = false;
    @SerializedName("use_strict_privacy")
    public boolean useStrictPrivacy = false;
    @SerializedName("new_first_app_initial_experience")
    public boolean newFirstAppInitialExperience = false;
    @SerializedName("boot_message")
    public String bootMessage = "";
    @SerializedName("sync_calendar_link_template")
    public String syncCalendarLinkTemplate = "";
    @SerializedName("enable_bug_reporter")
    public boolean enableBugReporter = false;
    @SerializedName("external_event_type_icons")
    public Map<String, String> externalEventTypeIcons = new HashMap<>();
    @SerializedName("external_event_type_names")
    public Map<String, String> externalEventTypeNames = new HashMap<>();

    public static final String[] DEFAULT_SUPPORTED_IMAGE_TYPES = {"image/jpeg", "image/png", "image/gif", "image/webp"};
    public static final String[] DEFAULT_SUPPORTED_VIDEO_TYPES = {"video/mp4", "video/quicktime", "video/webm"};

    // This installation as the server registered it: the push device token and its realtime channel.
    public static class Installation implements java.io.Serializable {
        @SerializedName("device_token")
        public String deviceToken = "";
        @SerializedName("channel_name")
        public String channelName = "";
    }

    @Override
    public boolean isEmpty() {
        return termsOfUseLink.isEmpty() && privacyPolicyLink.isEmpty();
    }
}
