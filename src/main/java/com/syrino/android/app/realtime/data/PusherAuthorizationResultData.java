package com.syrino.android.app.realtime.data;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * One channel's entry in the reply of the batched Pusher authorization: its HTTP-like status and,
 * when authorized, the auth object ({"auth", "channel_data"}).
 */
@SuppressWarnings("unused") // Filled by Gson
public class PusherAuthorizationResultData {
    @SerializedName("status")
    public int status = 0;
    @SerializedName("data")
    public JsonElement data;
}
