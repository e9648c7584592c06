package com.syrino.android.data.json.jira;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused") // Filled by Gson
public class JiraProjectListData extends JsonData {
    @SerializedName("values")
    public List<JiraProjectData> projects = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        return projects.isEmpty();
    }
}
