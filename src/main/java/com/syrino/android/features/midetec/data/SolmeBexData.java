package com.syrino.android.features.midetec.data;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.app.models.spaces.FeatureFlagContainer;
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.data.json.FeatureFlagMap;
import com.syrino.android.data.json.HeaderVideoData;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.SearchResultData;
import com.syrino.android.data.json.SiloData;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.data.json.finance.PlanData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A flex space (SolmeBex) as the server sends it: its settings, links, silos, theme, tabs and features.
 */
@SuppressWarnings("unused") // Filled by Gson
public class SolmeBexData extends JsonData implements FeatureFlagContainer {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("network_id")
    public long networkId = -1L;
    @SerializedName("collection_id")
    public long collectionId = -1L;
    @SerializedName("position")
    public int position = 0;
    @SerializedName("name")
    public String name = "";
    @SerializedName("subtitle")
    public String subtitle = "";
    @SerializedName("description")
    public String description = "";
    @SerializedName("privacy")
    public String privacy = "";
    @SerializedName("location")
    public String location = "";
    @SerializedName("company_url")
    public String companyUrl = "";
    @SerializedName("created_at")
    public String createdAt = "";
    @SerializedName("creator_id")
    public long creatorId = -1L;
    @SerializedName("updated_at")
    public String updatedAt = "";
    @SerializedName("last_activity_at")
    public String lastActivityAt = "";
    @SerializedName("avatar_url")
    public String avatarImageUrl = "";
    @SerializedName("avatar_dark_mode_url")
    public String avatarDarkModeUrl = "";
    @SerializedName("background_image_banner_url")
    public String backgroundImageBannerUrl = "";
    @SerializedName("background_image_banner_fixed_ratio_url")
    public String backgroundImageBannerFixedRatioUrl = "";
    @SerializedName("header_image_url")
    public String headerImageUrl = "";
    @SerializedName("brand_banner_on_color_url")
    public String brandBannerOnColorUrl = "";
    @SerializedName("brand_banner_dark_mode_url")
    public String brandBannerDarkModeUrl = "";
    @SerializedName("header_video")
    public HeaderVideoData headerVideo = new HeaderVideoData();
    @SerializedName("theme")
    public ThemeData theme = new ThemeData();
    @SerializedName("calendar_link")
    public String calendarLink = "";
    @SerializedName("settings_link")
    public String settingsLink = "";
    @SerializedName("settings_members_link")
    public String settingsMembersLink = "";
    @SerializedName("invite_link")
    public String inviteLink = "";
    @SerializedName("ambassador_link")
    @Nullable
    public String ambassadorLink = null;
    @SerializedName("attribution_display_name")
    public String attributionDisplayName = "";
    @SerializedName("host_silo")
    public SiloData hostSilo = new SiloData();
    @SerializedName("moderator_silo")
    public SiloData moderatorSilo = new SiloData();
    @SerializedName("contributor_silo")
    public SiloData contributorSilo = new SiloData();
    @SerializedName("course_content_silo")
    public SiloData courseContentSilo = new SiloData();
    @SerializedName("lesson_silo")
    public SiloData lessonSilo = new SiloData();
    @SerializedName("section_silo")
    public SiloData sectionSilo = new SiloData();
    @SerializedName("quiz_silo")
    public SiloData quizSilo = new SiloData();
    @SerializedName("member_count")
    public int memberCount = 0;
    @SerializedName("host_count")
    public int hostCount = 0;
    @SerializedName("is_member")
    public boolean isMember = false;
    @SerializedName("is_host")
    public boolean isHost = false;
    @SerializedName("is_moderator")
    public boolean isModerator = false;
    @SerializedName("receive_notification")
    public boolean receiveNotification = false;
    @SerializedName("has_pending_invite")
    public boolean hasPendingInvite = false;
    @SerializedName("has_pending_invite_request")
    public boolean hasPendingInviteRequest = false;
    @SerializedName("suggested_plan")
    public PlanData suggestedPlan = new PlanData();
    @SerializedName("suggested_plan_bundle_plan_type")
    public String suggestedPlanBundlePlanType = "";
    @SerializedName("suggested_plan_bundle_type")
    public String suggestedPlanBundleType = "";
    @SerializedName("suggested_plan_bundle_pricing_type")
    public String suggestedPlanBundlePricingType = "";
    @SerializedName("overview_id")
    public long overviewId = -1L;
    @SerializedName("show_course_progress")
    public boolean showCourseProgress = false;
    @SerializedName("table_of_contents_display_style")
    public String tableOfContentsDisplayStyle = "";
    @SerializedName("table_of_contents_expand_behavior")
    public String tableOfContentsExpandBehavior = "";
    @SerializedName("event_page")
    public PageData eventPage = new PageData();
    @SerializedName("space_page")
    public PageData spacePage = new PageData();
    @SerializedName("navigation_tabs")
    public List<FeatureTabData> navigationTabs = new ArrayList<>();
    @SerializedName("enabled_features")
    public FeatureFlagMap enabledFeatures = new FeatureFlagMap();
    // The feed's sorts and filters (FeedQueryFragment), and the id of the sort it starts with
    @SerializedName("feed_sorts")
    public List<com.syrino.android.features.feed.data.FeedQueryEntryData> feedSorts = new ArrayList<>();
    @SerializedName("feed_filters")
    public List<com.syrino.android.features.feed.data.FeedQueryEntryData> feedFilters = new ArrayList<>();
    @SerializedName("default_feed_sort")
    public String defaultFeedSort = "";

    /** The space a search result carries, or null when the result holds none. */
    @Nullable
    public static SolmeBexData fromSearchResultData(@Nullable SearchResultData data) {
        return data == null ? null : data.solmeBex;
    }

    @Override
    public boolean isFeatureFlagEnabled(FeatureFlag flag) { return enabledFeatures.isEnabled(flag); }

    @Override
    public boolean isFeatureFlagEnabled(TransitionalFeatureFlag flag) { return enabledFeatures.isEnabled(flag); }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }

    /** A page that a space tab shows (event page, space page): its id and publishing status. */
    public static class PageData implements Serializable {
        @SerializedName("id") public long id = -1L;
        @SerializedName("status") public String status = "";
    }
}
