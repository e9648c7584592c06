package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A conversation link (a URL that opens a chat).
 */
@SuppressWarnings("unused") // Filled by Gson
public class LinkData extends JsonData {
    @SerializedName("url")
    public String url = "";
    @SerializedName("conversation_id")
    public long conversationId = -1L;

    public String getLink() {
        return url;
    }

    @Override
    public boolean isEmpty() {
        return url.isEmpty();
    }
}
