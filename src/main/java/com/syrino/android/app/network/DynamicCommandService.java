/*
 * Retrofit declaration of requests to hosts outside the main API: a maintenance message, an OAuth
 * token exchange, video uploads and issue-tracker calls, each returned as an Observable. Paths are
 * relative to whatever base URL the creating Retrofit instance is given, except where @Url
 * replaces it.
 */
package com.syrino.android.app.network;

import com.syrino.android.data.json.KalturaUploadData;
import com.syrino.android.data.json.LinkedInTokenData;
import com.syrino.android.data.json.MaintenanceMessageData;
import com.syrino.android.data.json.jira.JiraObjectData;
import com.syrino.android.data.json.jira.JiraProjectListData;
import com.syrino.android.data.json.jira.JiraUserData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DynamicCommandService
{
    /**
     * Retrofit URL-encodes the path value, so a slash in it is sent as %2F rather than as a
     * separator.
     */
    @GET("{path}")
    Observable<MaintenanceMessageData> getMaintenanceMessage(@Path("path") String path);

    /**
     * All five values, the client secret among them, travel in the query string of a GET.
     */
    @GET("oauth/v2/accessToken")
    Observable<LinkedInTokenData> getLinkedInAccessToken(
            @Query("grant_type") String grantType,
            @Query("code") String authorizationCode,
            @Query("client_id") String clientId,
            @Query("client_secret") String clientSecret,
            @Query("redirect_uri") String redirectEndpoint);

    @Multipart
    @POST
    Observable<KalturaUploadData> uploadKalturaVideoAsset(
            @Url String uploadUrl,
            @Part MultipartBody.Part file
    );

    /** The same upload to the base URL itself, with the upload's query parameters. */
    @Multipart
    @POST(".")
    Observable<KalturaUploadData> uploadKalturaVideoAsset(
            @QueryMap Map<String, String> params,
            @Part MultipartBody.Part file
    );

    /**
     * maxResults is a primitive, so it is sent on every call.
     */
    @GET("rest/api/3/user/assignable/search")
    Observable<List<JiraUserData>> jiraGetUsers(
            @Header("Authorization") String authorization,
            @Header("Accept") String accept,
            @Query("project") String project,
            @Query("query") String query,
            @Query("maxResults") int maxResults
    );

    /**
     * Each array element is sent as its own status[] parameter, and a null array omits the
     * parameter.
     */
    @GET("rest/api/3/project/search")
    Observable<JiraProjectListData> jiraGetProjects(
            @Header("Authorization") String authorization,
            @Header("Accept") String accept,
            @Query("status[]") String[] projectStatuses
    );

    /**
     * The Retrofit converter serializes the field map into the request body.
     */
    @POST("rest/api/2/issue")
    Observable<JiraObjectData> jiraFileBug(
            @Header("Authorization") String authorization,
            @Header("Accept") String accept,
            @Header("Content-Type") String contentType,
            @Body Map<String, Object> fieldData
    );

    @Multipart
    @POST("rest/api/2/issue/{issue}/attachments")
    Observable<List<JiraObjectData>> jiraUploadFile(
            @Header("Authorization") String authorization,
            @Header("X-Atlassian-Token") String aToken,
            @Path("issue") String issueKey,
            @Part MultipartBody.Part file
    );
}
