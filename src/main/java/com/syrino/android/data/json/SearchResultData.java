package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.spaces.SolmeBexImpl;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.data.json.space.SegmentData;
import com.syrino.android.features.midetec.data.SolmeBexData;

/**
 * One search hit: a post, comment, member, space, segment, tag or app link.
 */
@SuppressWarnings("unused") // Filled by Gson
public class SearchResultData extends JsonData {
    @SerializedName("id")
    public String id = "";
    @SerializedName("type")
    public String type = "";
    @SerializedName("token_string")
    public String tokenString = "";
    @SerializedName("post")
    public PostData post = null;
    @SerializedName("comment")
    public CommentData comment = null;
    @SerializedName("user")
    public MemberData user = null;
    @SerializedName("segment")
    public SegmentData segment = null;
    @SerializedName("tag")
    public TagData tag = null;
    @SerializedName("solme_bex")
    public SolmeBexData solmeBex = null;
    @SerializedName("app_link")
    public String appLink = "";
    @SerializedName("gallery")
    public String gallery = "";

    public boolean isPost() { return "post".equals(type); }
    public boolean isComment() { return "comment".equals(type); }
    public boolean isMember() { return "user".equals(type) || "member".equals(type); }
    public boolean isSegment() { return "segment".equals(type); }
    public boolean isSolmeBex() { return "solme_bex".equals(type); }
    public boolean isAppLink() { return "app_link".equals(type); }
    public boolean isGallery() { return "gallery".equals(type); }

    public SolmeBex toSolmeBex(boolean cacheModel) { return new SolmeBexImpl(solmeBex, cacheModel); }
    public Space toSpace() { return toSolmeBex(true); }

    @Override
    public boolean isEmpty() {
        return type.isEmpty();
    }
}
