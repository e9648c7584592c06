package com.syrino.android.data.json.webui;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import java.util.ArrayList;
import java.util.List;

/**
 * A web page's request to show a menu of items.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JSMultiItemMenuData extends JsonData {
    @SerializedName("title")
    public String title = "";
    @SerializedName("message")
    public String message = "";
    @SerializedName("description")
    public String description = "";
    @SerializedName("items")
    public List<JSMenuItemData> items = new ArrayList<>();
    @SerializedName("allow_cancel")
    public boolean allowCancel = true;

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
