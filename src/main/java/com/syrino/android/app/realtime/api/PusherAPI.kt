package com.syrino.android.app.realtime.api

import com.syrino.android.app.realtime.data.PusherAuthorizationResultData
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The server's Pusher authorization endpoint, which signs several channels in one request. */
interface PusherAPI
{
    @FormUrlEncoded
    @POST("pusher/auth")
    fun authorize(
        @Field("channel_name[]") channelNames: Array<String>,
        @Field("socket_id") socketId: String?
    ): Call<Map<String, PusherAuthorizationResultData>>
}
