package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * The video host's answer to an uploaded chunk: the upload it belongs to.
 */
@SuppressWarnings("unused") // Filled by Gson
public class KalturaUploadData extends JsonData {
    @SerializedName("id")
    public String id = "";
    @SerializedName("uploaded_file_size")
    public long uploadedFileSize = -1L;

    @Override
    public boolean isEmpty() {
        return id.isEmpty();
    }
}
