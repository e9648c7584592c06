package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A member's introduction post.
 */
@SuppressWarnings("unused") // Filled by Gson
public class IntroductionData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("text")
    public String text = "";
    @SerializedName("created_at")
    public String createdAt = "";

    public void setText(String text) { this.text = text; }

    public static IntroductionData fromPost(PostData post) {
        IntroductionData data = new IntroductionData();
        data.id = post.id;
        data.text = post.text;
        data.createdAt = post.createdAt;
        return data;
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
