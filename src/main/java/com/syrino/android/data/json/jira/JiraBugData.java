package com.syrino.android.data.json.jira;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import java.util.ArrayList;
import java.util.List;

/**
 * A bug report as the tracker files it, with the app and device it came from.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JiraBugData extends JsonData {
    @SerializedName("summary")
    public String summary = "";
    @SerializedName("description")
    public String description = "";
    @SerializedName("project")
    public JiraObjectData project = new JiraObjectData();
    @SerializedName("issue_type")
    public JiraObjectData issueType = new JiraObjectData();
    @SerializedName("reporter")
    public JiraUserData reporter = new JiraUserData();
    @SerializedName("components")
    public List<JiraObjectData> components = new ArrayList<>();
    @SerializedName("app_version")
    public String appVersion = "";
    @SerializedName("app_build")
    public String appBuild = "";
    @SerializedName("app_locale")
    public String appLocale = "";
    @SerializedName("app_screen")
    public String appScreen = "";
    @SerializedName("app_network")
    public String appNetwork = "";
    @SerializedName("app_user")
    public String appUser = "";
    @SerializedName("device_os")
    public String deviceOs = "";
    @SerializedName("device_name")
    public String deviceName = "";
    @SerializedName("device_locale")
    public String deviceLocale = "";
    @SerializedName("app_name")
    public String appName = "";
    @SerializedName("app_identifier")
    public String appIdentifier = "";

    @Override
    public boolean isEmpty() {
        return summary.isEmpty();
    }
}
