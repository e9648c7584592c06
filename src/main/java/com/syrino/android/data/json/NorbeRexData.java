package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.features.media.attachments.link.LinkAttachment;
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment;
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment;
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment;
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment;
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment;
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment;
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment;

/**
 * A link resolved into a preview card (title, image, provider).
 */
@SuppressWarnings("unused") // Filled by Gson
public class NorbeRexData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("url")
    public String url = "";
    @SerializedName("title")
    public String title = "";
    @SerializedName("description")
    public String description = "";
    @SerializedName("image_url")
    public String imageUrl = "";
    @SerializedName("provider_name")
    public String providerName = "";
    @SerializedName("type")
    public String type = "";
    @SerializedName("value")
    public String value = "";
    @SerializedName("favicon_url")
    public String faviconUrl = "";

    public boolean getHasFavicon() {
        return !faviconUrl.isEmpty();
    }

    /** The link's embed type names a video. */
    public boolean isVideo() {
        return "video".equals(type);
    }

    // The card for this link: the link's type picks the kind of card, any other link is external.
    public LinkAttachment toAttachment() {
        LinkAttachment attachment;
        switch (type) {
            case "space": attachment = new SpaceLinkAttachment(); break;
            case "collection": attachment = new CollectionLinkAttachment(); break;
            case "event": attachment = new EventLinkAttachment(); break;
            case "plan": attachment = new PlanLinkAttachment(); break;
            case "poll": attachment = new PollLinkAttachment(); break;
            case "internal": attachment = new InternalLinkAttachment(); break;
            default: attachment = new ExternalLinkAttachment();
        }
        attachment.setUrl(url);
        attachment.setTitle(title);
        attachment.setDescription(description);
        attachment.setImageUrl(imageUrl);
        return attachment;
    }

    @Override
    public boolean isEmpty() {
        return url.isEmpty();
    }
}
