package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.data.json.HeaderVideoData;
import com.syrino.android.data.json.JsonData;
import java.util.ArrayList;
import java.util.List;

/**
 * A bundle (what a member can buy or join) as lists show it.
 */
@SuppressWarnings("unused") // Filled by Gson
public class BundleThinData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("pitch")
    public String pitch = "";
    @SerializedName("slug")
    public String slug = "";
    @SerializedName("bundle_type")
    public String bundleType = "";
    @SerializedName("pricing_type")
    public String pricingType = "";
    @SerializedName("header_image_url")
    public String headerImageUrl = "";
    @SerializedName("header_video")
    public HeaderVideoData headerVideo = new HeaderVideoData();
    @SerializedName("avatar_urls")
    public List<String> avatarUrls = new ArrayList<>();
    @SerializedName("total_product_count")
    public int totalProductCount = 0;
    @SerializedName("associated_space_id")
    public long associatedSpaceId = -1L;
    @SerializedName("can_buy")
    public boolean canBuy = true;
    @SerializedName("gate_type")
    public GateType gateType = GateType.GATELESS;
    @SerializedName("suggested_plan")
    public PlanData suggestedPlan = new PlanData();
    @SerializedName("plans")
    public List<PlanData> plans = new ArrayList<>();
    @SerializedName("subscription")
    public SubscriptionData subscription = new SubscriptionData();

    public enum GateType {
        @SerializedName("gateless") GATELESS,
        @SerializedName("approval") APPROVAL,
        @SerializedName("approval_only") APPROVAL_ONLY,
        @SerializedName("profile_questions") PROFILE_QUESTIONS,
        @SerializedName("questions_only") QUESTIONS_ONLY,
        @SerializedName("questions_with_approval") QUESTIONS_WITH_APPROVAL
    }

    public long getId() { return id; }
    public String getName() { return name; }
    public String getPitch() { return pitch; }
    public List<String> getAvatarUrls() { return avatarUrls; }
    public int getTotalProductCount() { return totalProductCount; }
    public List<PlanData> getPlans() { return plans; }
    public OwnableSpace getAssociatedSpace() { return OwnableSpace.Companion.get(associatedSpaceId); }
    public boolean isExternalBundle() { return "external".equals(bundleType); }

    // The bundles as discovery results (50 a bundle, 51 an external one), so the discovery list can show them.
    public static List<com.syrino.android.data.json.SearchResultData> toHackSearchResult(List<BundleThinData> bundles) {
        List<com.syrino.android.data.json.SearchResultData> results = new ArrayList<>();
        for (BundleThinData bundle : bundles) {
            com.syrino.android.data.json.SearchResultData result = new com.syrino.android.data.json.SearchResultData();
            result.type = bundle.isExternalBundle() ? 51 : 50;
            result.id = String.valueOf(bundle.id);
            result.bundle = bundle;
            results.add(result);
        }
        return results;
    }
    public boolean isInternalBundle() { return !isExternalBundle(); }
    public boolean isNonpaid() { return "nonpaid".equals(pricingType); }
    public boolean hasPlans() { return !plans.isEmpty(); }
    public boolean isSinglePlan() { return plans.size() == 1; }
    public boolean isDualPlan() { return plans.size() == 2; }
    public boolean isSubscription() { return subscription != null && !subscription.isEmpty(); }
    public PlanData getFirstPlan() { return plans.isEmpty() ? suggestedPlan : plans.get(0); }
    public PlanData getSecondPlan() { return plans.size() > 1 ? plans.get(1) : new PlanData(); }
    public PlanData getDefaultPlan() { return suggestedPlan.isEmpty() ? getFirstPlan() : suggestedPlan; }
    public boolean hasPrice() { for (PlanData p : plans) if (p.isPaid()) return true; return false; }
    public boolean isFree() { return !hasPrice() && !isNonpaid(); }
    public boolean isNotFreeOrNonpaid() { return hasPrice(); }
    // The other plan of a two-plan bundle (monthly against yearly), or null when it has no other.
    public PlanData getOppositePlan(PlanData plan) { for (PlanData p : plans) if (p.id != plan.id) return p; return null; }
    public com.syrino.android.app.models.strings.MNString buildPriceString() { return getDefaultPlan().buildPriceAmountWithIntervalText(); }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
