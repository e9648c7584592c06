package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused") // Filled by Gson
public class PromptSetData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("prompts")
    public List<PromptData> prompts = new ArrayList<>();

    // Set once the user acts on one of the set's prompts (an advertisement's link is opened).
    public transient boolean isHandlingPrompt = false;

    public void markPromptAsHandling() { isHandlingPrompt = true; }

    @Override
    public boolean isEmpty() {
        return prompts.isEmpty();
    }
}
