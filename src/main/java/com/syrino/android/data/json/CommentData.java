package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a post; replyToId names the comment it answers (-1 for none).
 */
@SuppressWarnings("unused") // Filled by Gson
public class CommentData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("post_id")
    public long postId = -1L;
    @SerializedName("reply_to_id")
    public long replyToId = -1L;
    @SerializedName("text")
    public String text = "";
    @SerializedName("created_at")
    public String createdAt = "";
    @SerializedName("updated_at")
    public String updatedAt = "";
    @SerializedName("creator")
    public MemberData user = new MemberData();
    @SerializedName("image_url")
    public String imageUrl = "";
    @SerializedName("asset")
    public AssetData asset = new AssetData();
    @SerializedName("norbe_rex")
    public NorbeRexData norbeRex = new NorbeRexData();
    @SerializedName("cheer_count")
    public int cheerCount = 0;
    @SerializedName("reply_count")
    public int replyCount = 0;

    public boolean hasParent() {
        return replyToId > 0;
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
