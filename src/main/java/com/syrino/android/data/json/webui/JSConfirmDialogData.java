package com.syrino.android.data.json.webui;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A web page's request to show a confirm dialog.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JSConfirmDialogData extends JsonData {
    @SerializedName("title")
    public String title = "";
    @SerializedName("message")
    public String message = "";
    @SerializedName("description")
    public String description = "";
    @SerializedName("confirm_title")
    public String confirmTitle = "";
    @SerializedName("reject_title")
    public String rejectTitle = "";
    @SerializedName("allow_cancel")
    public boolean allowCancel = true;

    @Override
    public boolean isEmpty() {
        return title.isEmpty() && message.isEmpty();
    }
}
