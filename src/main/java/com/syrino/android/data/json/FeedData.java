package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.spaces.SolmeBexImpl;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.features.midetec.data.SolmeBexData;

/**
 * One card of a feed: a post, a prompt set or a story, by feed id.
 */
@SuppressWarnings("unused") // Filled by Gson
public class FeedData extends JsonData {
    @SerializedName("id")
    public String id = "";
    @SerializedName("type")
    public String type = "";
    @SerializedName("position")
    public long position = -1L;
    @SerializedName("action_at")
    public String actionAt = "";
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("post")
    public PostData post = new PostData();
    @SerializedName("prompt_set")
    public PromptSetData promptSet = null;
    @SerializedName("first_prompt")
    public PromptData firstPrompt = null;
    @SerializedName("story")
    public String story = "";
    @SerializedName("solme_bex")
    public SolmeBexData solmeBex = null;

    // The space the card is about: a flex space from search, or the space the card was posted in.
    public Space getSpace() {
        if (solmeBex != null) return new SolmeBexImpl(solmeBex);
        return OwnableSpace.Companion.get(spaceId);
    }

    public static FeedData fromPostData(PostData post) {
        FeedData data = new FeedData();
        data.id = "post_" + post.id;
        data.type = "post";
        data.post = post;
        data.spaceId = post.spaceId;
        return data;
    }

    public static FeedData fromSearchResult(SearchResultData result) {
        FeedData data = new FeedData();
        data.type = String.valueOf(result.type);
        data.post = result.post;
        data.solmeBex = result.solmeBex;
        data.id = result.type + "_" + (result.solmeBex != null ? result.solmeBex.id : result.post != null ? result.post.id : 0L);
        return data;
    }

    public boolean isPost() { return post != null && !post.isEmpty(); }
    public boolean isPrompt() { return promptSet != null && !promptSet.isEmpty(); }

    @Override
    public boolean isEmpty() {
        return id.isEmpty();
    }
}
