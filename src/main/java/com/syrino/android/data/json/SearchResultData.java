package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.spaces.SolmeBexImpl;
import com.syrino.android.app.models.spaces.api.Network;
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
    // The kind of result by number, as the search and discovery lists tell them apart (e.g. 20 a
    // network, 21 a space, 30 a post, 31 a poll, 32 an article, 33 an event, 50 a bundle).
    @SerializedName("type")
    public int type = 0;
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
    @SerializedName("network")
    public com.syrino.android.data.json.space.NetworkData network = new com.syrino.android.data.json.space.NetworkData();
    @SerializedName("bundle")
    public com.syrino.android.data.json.finance.BundleThinData bundle = new com.syrino.android.data.json.finance.BundleThinData();
    @SerializedName("app_link")
    public String appLink = "";
    @SerializedName("suggestion")
    public com.syrino.android.features.talrinor.models.json.data.SuggestionData suggestion = new com.syrino.android.features.talrinor.models.json.data.SuggestionData();
    @SerializedName("gallery")
    public String gallery = "";

    public boolean isPost() { return post != null; }
    public boolean isComment() { return comment != null; }
    public boolean isMember() { return user != null; }
    public boolean isSegment() { return segment != null; }
    public boolean isSolmeBex() { return solmeBex != null; }
    public boolean isAppLink() { return !appLink.isEmpty(); }
    public boolean isGallery() { return !gallery.isEmpty(); }

    public SolmeBex toSolmeBex(boolean cacheModel) { return new SolmeBexImpl(solmeBex, cacheModel); }
    public Space toSpace() { return solmeBex == null && network.isNotEmpty() ? Network.from(network) : toSolmeBex(true); }

    @Override
    public boolean isEmpty() {
        return type == 0;
    }
}
