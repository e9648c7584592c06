package com.syrino.android.data.json.space;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.data.json.AmbassadorLevelData;
import com.syrino.android.data.json.FeatureFlagMap;
import com.syrino.android.data.json.HeaderVideoData;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.data.json.finance.PlanData;
import com.syrino.android.data.json.webui.InAppDomainData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A network with its settings, links, silos, theme and features.
 */
@SuppressWarnings("unused") // Filled by Gson
public class NetworkData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("network_id")
    public long networkId = -1L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("subtitle")
    public String subtitle = "";
    @SerializedName("purpose")
    public String purpose = "";
    @SerializedName("description")
    public String description = "";
    @SerializedName("channel_name")
    public String channelName = "";
    @SerializedName("presence_channel_name")
    public String presenceChannelName = "";
    @SerializedName("created_at")
    public String createdAt = "";
    @SerializedName("creator_id")
    public long creatorId = -1L;
    @SerializedName("updated_at")
    public String updatedAt = "";
    @SerializedName("last_activity_at")
    public String lastActivityAt = "";
    @SerializedName("location")
    public String location = "";
    @SerializedName("privacy")
    public String privacy = "";
    @SerializedName("company_url")
    public String companyUrl = "";
    @SerializedName("password_strength_hint")
    public String passwordStrengthHint = "";
    @SerializedName("settings_link")
    public String settingsLink = "";
    @SerializedName("settings_members_link")
    public String settingsMembersLink = "";
    @SerializedName("invite_link")
    public String inviteLink = "";
    @SerializedName("community_link")
    public String communityLink = "";
    @SerializedName("avatar_image_url")
    public String avatarImageUrl = "";
    @SerializedName("avatar_dark_mode_url")
    public String avatarDarkModeUrl = "";
    @SerializedName("background_image_banner_url")
    public String backgroundImageBannerUrl = "";
    @SerializedName("background_image_banner_fixed_ratio_url")
    public String backgroundImageBannerFixedRatioUrl = "";
    @SerializedName("header_image_url")
    public String headerImageUrl = "";
    @SerializedName("brand_banner_dark_mode_url")
    public String brandBannerDarkModeUrl = "";
    @SerializedName("brand_banner_on_color_url")
    public String brandBannerOnColorUrl = "";
    @SerializedName("header_video")
    public HeaderVideoData headerVideo = new HeaderVideoData();
    @SerializedName("theme")
    public ThemeData theme = new ThemeData();
    @SerializedName("support_enabled")
    public boolean supportEnabled = false;
    @SerializedName("custom_support_title")
    public String customSupportTitle = "";
    @SerializedName("custom_support_link")
    public String customSupportLink = "";
    @SerializedName("custom_links")
    public List<CustomLinkData> customLinks = new ArrayList<>();
    @SerializedName("member_count")
    public int memberCount = 0;
    @SerializedName("host_count")
    public int hostCount = 0;
    @SerializedName("can_upgrade_billing_plan")
    public boolean canUpgradeBillingPlan = false;
    @SerializedName("sso_enabled")
    public boolean ssoEnabled = false;
    @SerializedName("sso_provider")
    public SsoProvider ssoProvider = new SsoProvider();
    @SerializedName("in_app_domains")
    public List<InAppDomainData> inAppDomains = new ArrayList<>();
    @SerializedName("external_policy_name")
    public String externalPolicyName = "";
    @SerializedName("external_policy_url")
    public String externalPolicyUrl = "";
    @SerializedName("calendar_link")
    public String calendarLink = "";
    @SerializedName("event_creation_link")
    public String eventCreationLink = "";
    @SerializedName("article_creation_link")
    public String articleCreationLink = "";
    @SerializedName("manage_zoom_link")
    public String manageZoomLink = "";
    @SerializedName("customer_analytics_key")
    public String customerAnalyticsKey = "";
    @SerializedName("attribution_display_name")
    public String attributionDisplayName = "";
    @SerializedName("event_settings_link")
    public String eventSettingsLink = "";
    @SerializedName("event_instance_settings_link")
    public String eventInstanceSettingsLink = "";
    @SerializedName("event_instance_edit_link")
    public String eventInstanceEditLink = "";
    @SerializedName("article_edit_link")
    public String articleEditLink = "";
    @SerializedName("event_edit_link")
    public String eventEditLink = "";
    @SerializedName("course_work_edit_link")
    public String courseWorkEditLink = "";
    @SerializedName("ambassador_link")
    public String ambassadorLink = "";
    @SerializedName("solme_bex_creation_link")
    public String solmeBexCreationLink = "";
    @SerializedName("billing_upgrade_link")
    public String billingUpgradeLink = "";
    @SerializedName("stripe_publishable_key")
    public String stripePublishableKey = "";
    @SerializedName("top_members_enabled")
    public boolean topMembersEnabled = false;
    @SerializedName("has_bundles")
    public boolean hasBundles = false;
    @SerializedName("bundle_count")
    public int bundleCount = 0;
    @SerializedName("has_free_bundles")
    public boolean hasFreeBundles = false;
    @SerializedName("suggested_plan")
    public PlanData suggestedPlan = new PlanData();
    @SerializedName("suggested_plan_bundle_plan_type")
    public String suggestedPlanBundlePlanType = "";
    @SerializedName("suggested_plan_bundle_type")
    public String suggestedPlanBundleType = "";
    @SerializedName("suggested_plan_bundle_pricing_type")
    public String suggestedPlanBundlePricingType = "";
    @SerializedName("segment_silo")
    public com.syrino.android.data.json.SiloData segmentSilo = new com.syrino.android.data.json.SiloData();
    @SerializedName("host_silo")
    public com.syrino.android.data.json.SiloData hostSilo = new com.syrino.android.data.json.SiloData();
    @SerializedName("moderator_silo")
    public com.syrino.android.data.json.SiloData moderatorSilo = new com.syrino.android.data.json.SiloData();
    @SerializedName("contributor_silo")
    public com.syrino.android.data.json.SiloData contributorSilo = new com.syrino.android.data.json.SiloData();
    @SerializedName("ambassador_program")
    public AmbassadorProgram ambassadorProgram = new AmbassadorProgram();
    @SerializedName("navigation_tabs")
    public List<NavigationTab> navigationTabs = new ArrayList<>();
    @SerializedName("enabled_features")
    public FeatureFlagMap enabledFeatures = new FeatureFlagMap();
    // The feed's sorts and filters (FeedQueryFragment), and the id of the sort it starts with
    @SerializedName("feed_sorts")
    public List<com.syrino.android.features.feed.data.FeedQueryEntryData> feedSorts = new ArrayList<>();
    @SerializedName("feed_filters")
    public List<com.syrino.android.features.feed.data.FeedQueryEntryData> feedFilters = new ArrayList<>();
    @SerializedName("default_feed_sort")
    public String defaultFeedSort = "";

    public boolean isFeatureFlagEnabled(FeatureFlag flag) { return enabledFeatures.isEnabled(flag); }
    public boolean isFeatureFlagEnabled(com.syrino.android.app.models.spaces.TransitionalFeatureFlag flag) { return enabledFeatures.isEnabled(flag); }

    // What the network calls a role or a segment.
    public static class Silo implements java.io.Serializable {
        @SerializedName("name") public String name = "";
    }

    // The single sign-on provider members of the network log in with.
    public static class SsoProvider implements java.io.Serializable {
        @SerializedName("name") public String name = "";
        @SerializedName("auth_link") public String authLink = "";
        @SerializedName("register_link") public String registerLink = "";
        @SerializedName("use_in_app_browser") public boolean useInAppBrowser = false;
        @SerializedName("lock_avatar") public boolean lockAvatar = false;
        @SerializedName("lock_short_bio") public boolean lockShortBio = false;
    }

    public static class AmbassadorProgram implements java.io.Serializable {
        @SerializedName("title") public String title = "";
        @SerializedName("description") public String description = "";
        @SerializedName("image_url") public String imageUrl = "";
        @SerializedName("color") public String color = "";
        @SerializedName("levels") public List<AmbassadorLevelData> levels = new ArrayList<>();
    }

    // A tab of the network's bottom navigation: which feature it opens and where it sits.
    public static class NavigationTab implements java.io.Serializable {
        @SerializedName("id") public long id = -1L;
        @SerializedName("feature") public String feature = "";
        @SerializedName("position") public int position = 0;
        // The tab's own title; null when the network keeps the default one.
        @SerializedName("display_name") public String displayName;
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
