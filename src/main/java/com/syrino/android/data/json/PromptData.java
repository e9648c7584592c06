package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A prompt card that asks the user to complete something.
 */
@SuppressWarnings("unused") // Filled by Gson
public class PromptData extends JsonData implements com.syrino.android.features.carousel.data.BaseDiscovery {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("type")
    public String type = "";
    @SerializedName("item")
    public String item = "";
    @SerializedName("title")
    public String title = "";
    @SerializedName("text")
    public String text = "";
    @SerializedName("call_to_action_text")
    public String callToActionText = "";
    @SerializedName("call_to_action_style")
    public String callToActionStyle = "";
    @SerializedName("title_color")
    public String titleColor = "";
    @SerializedName("text_color")
    public String textColor = "";
    @SerializedName("background_color")
    public String backgroundColor = "";
    @SerializedName("header_color")
    public String headerColor = "";
    @SerializedName("call_to_action_color")
    public String callToActionColor = "";
    @SerializedName("call_to_action_text_color")
    public String callToActionTextColor = "";
    @SerializedName("header_image_url")
    public String headerImageURL = "";
    @SerializedName("medal_image_url")
    public String medalImageURL = "";
    @SerializedName("large")
    public boolean isLargeSize = false;
    @SerializedName("completed")
    public boolean isCompleted = false;
    @SerializedName("link")
    public String link = "";
    @SerializedName("advertisement_id")
    public long advertisementId = -1L;
    @SerializedName("invite_title")
    public String inviteTitle = "";
    @SerializedName("invite_description")
    public String inviteDescription = "";
    @SerializedName("items")
    public List<SearchResultData> items = new ArrayList<>();
    // Where a discovery prompt's "see more" leads.
    @SerializedName("more_link")
    private String moreLink = "";

    public List<SearchResultData> getPromptItems() { return items; }
    @Override public String getMoreLink() { return moreLink; }
    @Override public boolean hasMore() { return moreLink != null && !moreLink.isEmpty(); }

    private static com.syrino.android.app.models.colors.MNColor color(String value, com.syrino.android.app.models.colors.MNColor fallback) {
        return value == null || value.isEmpty() ? fallback : com.syrino.android.app.models.colors.MNColor.fromString(value);
    }

    public com.syrino.android.app.models.colors.MNColor getTitleColor() { return color(titleColor, com.syrino.android.app.models.colors.MNColor.textPrimaryColor); }
    public com.syrino.android.app.models.colors.MNColor getTextColor() { return color(textColor, com.syrino.android.app.models.colors.MNColor.textSecondaryColor); }
    public com.syrino.android.app.models.colors.MNColor getBackgroundColor() { return color(backgroundColor, com.syrino.android.app.models.colors.MNColor.EMPTY); }
    public com.syrino.android.app.models.colors.MNColor getHeaderColor() { return color(headerColor, com.syrino.android.app.models.colors.MNColor.EMPTY); }
    public com.syrino.android.app.models.colors.MNColor getCallToActionColor() { return color(callToActionColor, com.syrino.android.app.models.colors.MNColor.EMPTY); }
    public com.syrino.android.app.models.colors.MNColor getCallToActionTextColor() { return color(callToActionTextColor, com.syrino.android.app.models.colors.MNColor.white); }

    // What the prompt asks for (avatar, bio, location, ...), for its labels.
    public com.syrino.android.app.models.strings.MNString getItemTypeText() { return com.syrino.android.data.constants.PromptItem.Companion.getDisplayString(item); }

    // The prompt's own title, or one built from what it asks for.
    public com.syrino.android.app.models.strings.MNString getTitleWithFallback() {
        return title == null || title.isEmpty() ? getItemTypeText() : com.syrino.android.app.models.strings.MNString.Companion.fromString(title);
    }

    private transient long startImpressionTime = 0L;
    private transient long endImpressionTime = 0L;

    // Both ends are on the server clock, the one the tracker hands in as the start.
    public void setStartImpressionTime(long time) { startImpressionTime = time; endImpressionTime = 0L; }
    public void setEndImpression() { endImpressionTime = com.syrino.android.app.time.TimeKeeper.getInstance().getServerTimeMillis(); }
    // How long the prompt was in view, in milliseconds (0 until it leaves view).
    public long getImpressionDelta() { return endImpressionTime > startImpressionTime ? endImpressionTime - startImpressionTime : 0L; }

    public boolean isCompleted() { return isCompleted; }
    public boolean hasHeaderImage() { return headerImageURL != null && !headerImageURL.isEmpty(); }
    public boolean hasHeaderColor() { return headerColor != null && !headerColor.isEmpty(); }
    public String getTitle() { return title; }
    public boolean isAnyType(String... types) { for (String t : types) if (t.equals(type)) return true; return false; }
    public boolean isAnyCTAStyle(String... styles) { for (String s : styles) if (s.equals(callToActionStyle)) return true; return false; }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
