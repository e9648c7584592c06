package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused") // Filled by Gson
public class OnboardingData extends JsonData {
    @SerializedName("creator_categories")
    public List<SelectableCategoryData> creatorCategories = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        return creatorCategories.isEmpty();
    }
}
