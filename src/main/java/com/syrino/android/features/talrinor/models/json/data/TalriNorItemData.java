package com.syrino.android.features.talrinor.models.json.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.spaces.SolmeBexImpl;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.PostData;
import com.syrino.android.features.midetec.data.SolmeBexData;

/**
 * One welcome checklist item: a post, a flex space or a suggestion, and whether the user has
 * completed it.
 */
@SuppressWarnings("unused") // Filled by Gson
public class TalriNorItemData extends JsonData {
    @SerializedName("id")
    public String id = "";
    @SerializedName("completed")
    public boolean completed = false;
    @SerializedName("post")
    public PostData post = null;
    @SerializedName("solme_bex")
    public SolmeBexData solmeBex = null;
    @SerializedName("onboarding_pointer")
    public SuggestionData onboardingPointer = null;
    @SerializedName("custom_onboarding_pointer")
    public CustomSuggestionData customOnboardingPointer = null;

    public boolean isPost() { return post != null; }
    public boolean isSolmeBex() { return solmeBex != null; }
    public boolean isSuggestion() { return getSuggestion() != null; }

    /** The host's own suggestion where the item has one, else the app's suggestion. */
    public SuggestionData getSuggestion() { return customOnboardingPointer != null ? customOnboardingPointer : onboardingPointer; }

    public Space toSpace() { return new SolmeBexImpl(solmeBex, true); }

    @Override
    public boolean isEmpty() { return id.isEmpty(); }
}
