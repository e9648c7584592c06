/*
 * Declares the app's REST API as one Retrofit service interface, from which Retrofit generates the
 * client that builds and sends each HTTP request. Each method is only a declaration. The verb
 * annotation gives the relative path, @Path and @Query parameters fill in ids and options, and the
 * Authorization header carries whatever token string the caller passes. Bodies are serialized by
 * the configured converter. Each call returns an RxJava Observable that makes the request when
 * subscribed and emits the decoded response type. Most routes sit under networks/{network_id}, and
 * list endpoints return ListData pages driven either by page and per_page or by min and max id
 * cursors.
 */
package com.syrino.android.app.network;

import com.syrino.android.app.analytics.json.body.EventLogBody;
import com.syrino.android.data.json.AnnouncementData;
import com.syrino.android.data.json.AnswerData;
import com.syrino.android.data.json.AppConfigData;
import com.syrino.android.data.json.AppTokenData;
import com.syrino.android.data.json.AssetData;
import com.syrino.android.data.json.CheerData;
import com.syrino.android.data.json.CommentData;
import com.syrino.android.data.json.CommunityCreationData;
import com.syrino.android.data.json.CourseContentTinyData;
import com.syrino.android.data.json.CourseProgressData;
import com.syrino.android.data.json.CustomFieldData;
import com.syrino.android.data.json.DiscoveryGroupData;
import com.syrino.android.data.json.NorbeRexData;
import com.syrino.android.data.json.EventData;
import com.syrino.android.data.json.EventExportData;
import com.syrino.android.data.json.EventInstanceData;
import com.syrino.android.data.json.EventPassData;
import com.syrino.android.data.json.FeedData;
import com.syrino.android.data.json.InviteData;
import com.syrino.android.data.json.KalturaGrantData;
import com.syrino.android.data.json.KalturaStoreUploadData;
import com.syrino.android.data.json.LinkData;
import com.syrino.android.data.json.ListData;
import com.syrino.android.data.json.LocationData;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.json.MobileAccessToken;
import com.syrino.android.data.json.MorePostsData;
import com.syrino.android.data.json.NameSuggestionData;
import com.syrino.android.data.json.NotificationData;
import com.syrino.android.data.json.NotificationSettingsData;
import com.syrino.android.data.json.NotifyAllData;
import com.syrino.android.data.json.OnboardingData;
import com.syrino.android.data.json.PasswordStrengthData;
import com.syrino.android.data.json.PostData;
import com.syrino.android.data.json.ReferralLinkData;
import com.syrino.android.data.json.RestrictedAccessVideoData;
import com.syrino.android.data.json.SavedPostsData;
import com.syrino.android.data.json.SearchResultData;
import com.syrino.android.data.json.SpaceRequestData;
import com.syrino.android.data.json.TagData;
import com.syrino.android.data.json.ObbeRiaTypeData;
import com.syrino.android.data.json.UserData;
import com.syrino.android.data.json.UserTokenData;
import com.syrino.android.data.json.VideoProgressData;
import com.syrino.android.data.json.body.AssetUploadBody;
import com.syrino.android.data.json.body.BlacklistTypeBody;
import com.syrino.android.data.json.body.ChatMessageBody;
import com.syrino.android.data.json.body.CommentBody;
import com.syrino.android.data.json.body.EventMessageBody;
import com.syrino.android.data.json.body.MemberBody;
import com.syrino.android.data.json.body.RatePasswordBody;
import com.syrino.android.data.json.body.ReportMemberBody;
import com.syrino.android.data.json.body.RequestHashtagsBody;
import com.syrino.android.data.json.body.SavedPostBody;
import com.syrino.android.data.json.body.ServerLogBody;
import com.syrino.android.data.json.body.TaxBody;
import com.syrino.android.data.json.body.UserAccessTokenBody;
import com.syrino.android.data.json.body.UserBody;
import com.syrino.android.data.json.body.UserInfoBody;
import com.syrino.android.data.json.body.VideoProgressBody;
import com.syrino.android.data.json.chat.ChatMessageData;
import com.syrino.android.data.json.chat.ConversationData;
import com.syrino.android.data.json.finance.BundleData;
import com.syrino.android.data.json.finance.BundleThinData;
import com.syrino.android.data.json.finance.CustomerData;
import com.syrino.android.data.json.finance.PaymentsSummaryData;
import com.syrino.android.data.json.finance.PurchasedBundleData;
import com.syrino.android.data.json.finance.PurchasedBundleTinyData;
import com.syrino.android.data.json.finance.RequestAccessQuestionData;
import com.syrino.android.data.json.finance.SubscriptionData;
import com.syrino.android.data.json.finance.TaxData;
import com.syrino.android.data.json.gif.TenorGifData;
import com.syrino.android.data.json.space.GeneratedSegmentData;
import com.syrino.android.data.json.space.NetworkData;
import com.syrino.android.data.json.space.SegmentData;
import com.syrino.android.features.aboutmegenerator.json.request.AboutMeBody;
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData;
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData;
import com.syrino.android.features.ai.json.request.AiChatArrayBody;
import com.syrino.android.features.ai.json.request.AiChatBooleanBody;
import com.syrino.android.features.ai.json.request.AiChatTextBody;
import com.syrino.android.features.ai.json.request.AiInteractionBody;
import com.syrino.android.features.ai.json.response.AiChatArrayData;
import com.syrino.android.features.ai.json.response.AiChatBooleanData;
import com.syrino.android.features.ai.json.response.AiChatTextData;
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData;
import com.syrino.android.features.midetec.data.NavigationMenuData;
import com.syrino.android.features.hashtags.json.data.HashtagData;
import com.syrino.android.features.indicators.data.IndicatorData;
import com.syrino.android.features.live.constants.LiveBroadcastRole;
import com.syrino.android.features.live.data.ChimeMeetingData;
import com.syrino.android.features.live.data.CreateLiveSpaceData;
import com.syrino.android.features.live.data.LiveAttendeeData;
import com.syrino.android.features.live.data.LiveSpaceData;
import com.syrino.android.features.live.data.LiveSpaceUsageData;
import com.syrino.android.features.live.data.body.LiveSpaceBody;
import com.syrino.android.features.live.logging.body.LivestreamLogBody;
import com.syrino.android.features.onboarding.external.models.rest.request.ExternalCreateMembershipStatusBody;
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData;
import com.syrino.android.features.onboarding.internal.models.rest.request.InternalCreateMembershipStatusBody;
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData;
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody;
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData;
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData;
import com.syrino.android.features.quiz.data.QuizAttemptData;
import com.syrino.android.features.quiz.data.QuizAttemptThinData;
import com.syrino.android.features.search.data.HighlightedHashtagData;
import com.syrino.android.features.obberia.json.request.ObbeRiaRequestBody;
import com.syrino.android.features.obberia.json.response.ObbeRiaResponseData;
import com.syrino.android.features.web3.models.json.Wallet;
import com.syrino.android.features.web3.models.json.body.CreateWalletBody;
import com.syrino.android.features.talrinor.models.json.body.TalriNorItemBody;
import com.syrino.android.features.talrinor.models.json.data.TalriNorData;
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommandService
{
    // ===========================Endpoint==============================================

    String RATE_PASSWORD_ENDPOINT = "networks/rate_password";
    // ===========================Application==============================================
    /**
     * Gets the configuration for the application
     */
    @GET("installation/configuration")
    Observable<AppConfigData> getConfiguration(@Header("Authorization") String token);

    /**
     * Requests an application access token
     */
    @POST("app_access_tokens")
    Observable<AppTokenData> createApplicationToken(@Header("Authorization") String upmtKey, @Body UserInfoBody userInfo);

    /**
     * Gets communities matching the given term
     */
    @GET("networks")
    Observable<ListData<NetworkData>> getCommunities(@Header("Authorization") String accessToken, @Query("term") String name, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Updates the installation info
     */
    @PUT("installation")
    Observable<Object> updateInstallation(@Header("Authorization") String accessToken, @Body Map<String, Object> installationInfo);

    /**
     * Requests an email to the current user listing their networks
     */
    @POST("installation/send_my_networks_reminder")
    Observable<Object> requestNetworkListEmail(@Header("Authorization") String accessToken, @Body Map<String, Object> requestEmailData);

    /**
     * Gets {@link CourseProgressData} of the current user for a course
     */
    @GET("networks/{network_id}/current_user/courses/{course_id}/progress")
    Observable<CourseProgressData> getCourseProgressMap(@Path("network_id") long networkId,
                                                        @Path("course_id") long courseId,
                                                        @Header("Authorization") String accessToken);

    /**
     * Deletes course progress of the current user for a course.
     */
    @DELETE("networks/{network_id}/current_user/courses/{course_id}/progress")
    Observable<Object> deleteCourseProgress(@Path("network_id") long networkId,
                                            @Path("course_id") long courseId,
                                            @Header("Authorization") String accessToken);

    /**
     * Resolves a deep link url
     */
    @GET("deep_link")
    Observable<LinkData> getDeepLink(@Header("Authorization") String accessToken, @Query(value = "url", encoded=true) String url);

    /**
     * Resolves an embedded link
     */
    @POST("embedded_links")
    Observable<NorbeRexData> resolveNorbeRex(@Header("Authorization") String upmtKey, @Body Map<String, Object> norbeRexData);
    // ===========================Auth==============================================

    /**
     * Attempts to authenticate a user
     */
    @POST("networks/{network_id}/user_access_tokens")
    Observable<UserTokenData> userAccessToken(@Path("network_id") long networkId, @Header("Authorization") String upmtKey, @Body UserAccessTokenBody userInfo);

    /**
     * Attempts to invalidate the provided user token
     */
    @DELETE("networks/{network_id}/user_access_tokens")
    Observable<Object> userAccessToken(@Path("network_id") long networkId, @Header("Authorization") String userToken);

    /**
     * Generates and sends a magic link email to the user
     */
    @POST("networks/{network_id}/user_access_tokens/send_confirmation_email")
    Observable<Object> sendMagicLinkEmail(@Path("network_id") long networkId, @Header("Authorization") String upmtKey, @Body UserAccessTokenBody userInfo);

    // ===========================User==============================================

    /**
     * Gets details about current user
     */
    @GET("networks/{network_id}/current_user")
    Observable<UserData> getUser(@Path("network_id") long networkId, @Header("Authorization") String userKey);

    /**
     * Creates a new current user within the Network.
     */
    @POST("networks/{network_id}/current_user")
    Observable<UserData> createNewUser(@Path("network_id") long networkId, @Header("Authorization") String upmtKey, @Body UserBody user);

    /**
     * Updates a user's profile for the community they are currently accessing.
     */
    @PUT("networks/{network_id}/current_user")
    Observable<UserData> saveUser(@Path("network_id") long networkId, @Header("Authorization") String userKey, @Body Map<String, Object> user);

    /**
     * Deletes a user and their data from the network. This requires the user access token.
     */
    @DELETE("networks/{network_id}/current_user")
    Observable<Object> deleteUser(@Path("network_id") long networkId, @Header("Authorization") String userToken);

    /**
     * Gets a mobile access token for the current user.
     */
    @GET("networks/{network_id}/current_user/mobile_user_access_token")
    Observable<MobileAccessToken> getMobileUserAccessToken(@Path("network_id") long networkId, @Header("Authorization") String userToken);

    /**
     * Adds a space to the current_users space list
     */
    @POST("networks/{network_id}/current_user/spaces")
    Observable<UserData> joinSpace(@Path("network_id") long networkId, @Header("Authorization") String userToken, @Body Map<String, Object> space_id);

    /**
     * Fetches the external membership status of the current user
     */
    @GET("networks/{network_id}/current_user/membership_status")
    Observable<ExternalMembershipStatusData> fetchExternalMembershipStatus(@Header("Authorization") String userToken, @Path("network_id") long networkId);

    /**
     * Fetches the internal membership status of the current user for a bundle
     */
    @GET("networks/{network_id}/current_user/payments/bundles/{bundle_id}/membership_status")
    Observable<InternalMembershipStatusData> fetchInternalMembershipStatus(@Header("Authorization") String userToken,
                                                                           @Path("network_id") long networkId,
                                                                           @Path("bundle_id") long bundleId);

    /**
     * Fetches the request access status of the current user
     */
    @GET("networks/{network_id}/current_user/invite_request")
    Observable<RequestAccessStatusData> fetchRequestAccessStatus(@Header("Authorization") String userToken, @Path("network_id") long networkId);

    /**
     * Fetch list of Request Access questions
     */
    @GET("networks/{network_id}/profile_questions?context=request_access")
    Observable<ListData<RequestAccessQuestionData>> fetchRequestAccessQuestions(@Header("Authorization") String userToken, @Path("network_id") long networkId);

    /**
     * Creates an external membership status for the current user
     */
    @POST("networks/{network_id}/current_user/membership_status")
    Observable<ExternalMembershipStatusData> createExternalMembershipStatus(@Header("Authorization") String userToken,
                                                                            @Path("network_id") long networkId,
                                                                            @Body ExternalCreateMembershipStatusBody body);

    /**
     * Creates an internal membership status for the current user
     */
    @POST("networks/{network_id}/current_user/membership_status")
    Observable<InternalMembershipStatusData> createInternalMembershipStatus(@Header("Authorization") String userToken,
                                                                            @Path("network_id") long networkId,
                                                                            @Body InternalCreateMembershipStatusBody body);

    /**
     * Deletes the internal membership status of the current user for a bundle
     */
    @DELETE("networks/{network_id}/current_user/payments/bundles/{bundle_id}/membership_status")
    Observable<Object> deleteInternalMembershipStatus(@Header("Authorization") String userToken,
                                                      @Path("network_id") long networkId,
                                                      @Path("bundle_id") long bundleId);

    /**
     * Reads the current user's profile question answers for one bundle, decoded as
     * RequestAccessAnswerListData. It shares its URL with submitProfileQuestionAnswers, which
     * POSTs a RequestAccessBody to the same path but decodes a ListData of
     * RequestAccessQuestionData. Reading and writing this resource therefore use different
     * response models, and code handling one cannot reuse the other's parsing. Both ids are
     * primitive longs, so they always appear in the path. There are no page or per_page
     * parameters, so no paging is requested and the reply arrives in a single response. The token
     * is placed in Authorization exactly as given.
     */
    @GET("networks/{network_id}/current_user/payments/bundles/{bundle_id}/profile_question_answers")
    Observable<RequestAccessAnswerListData> fetchProfileQuestionAnswers(@Header("Authorization") String userKey,
                                                                        @Path("network_id") long networkId,
                                                                        @Path("bundle_id") long bundleId);

    /**
     * Submits Request Access Answers
     */
    @POST("networks/{network_id}/current_user/invite_request")
    Observable<Object> submitRequestAccessAnswers(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Body RequestAccessBody answers);

    /**
     * Syncs the current SSO user
     */
    @POST("networks/{network_id}/current_user/sync")
    Observable<UserData> syncSSOUser(@Path("network_id") long networkId, @Header("Authorization") String userToken, @Body Object emptyData);

    /**
     * Updates the current user's settings for the specified space
     */
    @PUT("networks/{network_id}/current_user/spaces/{space_id}")
    Observable<Object> updateSpace(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String userToken, @Body Map<String, Object> spaceSettings);

    /**
     * Removes a user from the space in the current_users space list
     */
    @DELETE("networks/{network_id}/current_user/spaces/{space_id}")
    Observable<Object> deleteOwnableSpaceMembership(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Path("space_id") long spaceId);

    /**
     * Updates the muted status for a space
     */
    @PUT("networks/{network_id}/current_user/spaces/{space_id}")
    Observable<Object> updateMuteForSpace(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Path("space_id") long spaceId, @Query("receive_participant_notifications") boolean isMuted);

    /**
     * Fetches the summary of payments
     */
    @GET("networks/{network_id}/current_user/payments/summary?include_past_subscriptions=true")
    Observable<PaymentsSummaryData> getPaymentsSummary(@Header("Authorization") String userToken,
                                                       @Path("network_id") long networkId);
    /**
     * Fetches the purchased bundle
     */
    @GET("networks/{network_id}/current_user/payments/bundles/{bundle_id}")
    Observable<PurchasedBundleData> getPurchasedBundle(@Path("network_id") long networkId,
                                                       @Path("bundle_id") long bundleId,
                                                       @Header("Authorization") String userToken);

    /**
     * Fetches the current user's subscriptions
     */
    @GET("networks/{network_id}/current_user/payments/subscriptions")
    Observable<ListData<PurchasedBundleTinyData>> getSubscriptions(@Path("network_id") long networkId,
                                                                   @Header("Authorization") String userToken);
    /**
     * Fetches the current user's pending bundles
     */
    @GET("networks/{network_id}/current_user/payments/pending")
    Observable<ListData<PurchasedBundleTinyData>> getPendingBundles(@Header("Authorization") String userToken,
                                                                    @Path("network_id") long networkId);
    /**
     * Fetches the current user's token gated purchases
     */
    @GET("networks/{network_id}/current_user/payments/token_gated_purchases")
    Observable<ListData<PurchasedBundleTinyData>> getTokenGatedPurchases(@Header("Authorization") String userToken,
                                                                         @Path("network_id") long networkId);
    /**
     * Fetches the current user's past subscriptions
     */
    @GET("networks/{network_id}/current_user/payments/past_subscriptions")
    Observable<ListData<PurchasedBundleTinyData>> getPastSubscriptions(@Header("Authorization") String userToken,
                                                                       @Path("network_id") long networkId);

    /**
     * Cancels a bundle at the end of the current period
     */
    @PUT("networks/{network_id}/current_user/payments/bundles/{bundle_id}?cancel_at_period_end=true")
    Observable<Object> cancelBundle(@Path("network_id") long networkId,
                                    @Path("bundle_id") long bundleId,
                                    @Header("Authorization") String userToken);

    /**
     * Requests a subscription modification
     */
    @PUT("networks/{network_id}/current_user/payments/bundles/{bundle_id}")
    Observable<Object> changeBundlePlan(@Path("network_id") long networkId,
                                        @Path("bundle_id") long bundleId,
                                        @Query("pending_plan_id") long planId,
                                        @Header("Authorization") String userToken);

    /**
     * Lists the current user's wallets.
     */
    @GET("networks/{network_id}/current_user/wallets")
    Observable<ListData<Wallet>> listCurrentUserWallets(@Path("network_id") long networkId, @Header("Authorization") String userToken);

    /**
     * Creates a new wallet and links it to the user's account.
     */
    @POST("networks/{network_id}/current_user/wallets")
    Observable<Wallet> createWallet(@Path("network_id") long networkId, @Body CreateWalletBody body, @Header("Authorization") String userToken);

    /**
     * Unlinks a specific wallet from user's account.
     */
    @DELETE("networks/{network_id}/current_user/wallets/{wallet_id}")
    Observable<Object> unlinkWallet(@Path("network_id") long networkId, @Path("wallet_id") long walletId, @Header("Authorization") String userToken);

    // ===========================Networks==============================================

    /**
     * Creates a new community with the provided details.
     */
    @POST("networks")
    Observable<CommunityCreationData> createNetwork(@Header("Authorization") String userToken, @Body UserBody creationParams);

    /**
     * Fetches Network
     */
    @GET("networks/{network_id}")
    Observable<NetworkData> getNetworkDetail(@Path("network_id") long networkId, @Header("Authorization") String userToken);

    /**
     * Gets the creation data for the Onboarding Network
     */
    @GET("networks/onboarding")
    Observable<OnboardingData> getOnboarding(@Header("Authorization") String userToken);

    /**
     * Gets a generated network name suggestion
     */
    @GET("generate/network_name")
    Observable<NameSuggestionData> generateNetworkName(@Header("Authorization") String userToken);

    // ===========================Bundle==============================================

    /**
     * Fetches bundle associated with token
     */
    @GET("networks/{network_id}/payments/bundles/{bundle_id}")
    Observable<BundleData> getBundle(@Path("network_id") long networkId,
                                     @Path("bundle_id") long bundleId,
                                     @Query("bundle_token") String bundleToken,
                                     @Query("bundle_invite_token") String bundleInviteToken,
                                     @Header("Authorization") String userToken);

    /**
     * Fetch the bundle's members
     */
    @GET("networks/{network_id}/payments/bundles/{bundle_id}/members")
    Observable<ListData<MemberData>> getBundleMembers(@Path("network_id") long networkId,
                                                      @Path("bundle_id") long bundleId,
                                                      @Header("Authorization") String userToken,
                                                      @Query("filter") String filter,
                                                      @Query("page") int page,
                                                      @Query("per_page") int perPage);
    /**
     *  Fetches a paginated list of the products of a bundle
     */
    @GET("networks/{network_id}/payments/bundles/{bundle_id}/products")
    Observable<ListData<SearchResultData>> getBundleProducts(@Path("network_id") long networkId,
                                                             @Path("bundle_id") long bundleId,
                                                             @Header("Authorization") String userToken,
                                                             @Query("page") int page,
                                                             @Query("per_page") int perPage);

    /**
     * Fetches a paginated list of bundles
     */
    @GET("networks/{network_id}/payments/bundles")
    Observable<ListData<BundleThinData>> getBundles(@Path("network_id") long networkId,
                                                    @Header("Authorization") String userToken,
                                                    @Query("space_ids[]") long[] spaceIds,
                                                    @Query("exclude_bundle_ids[]") long[] excludeBundleIds,
                                                    @Query("space_types[]") String[] spaceTypes,
                                                    @Query("sort") String sort,
                                                    @Query("bundle_types[]") String[] bundleTypes,
                                                    @Query("supported_internal_plan_gates[]") String[] supportedInternalPlanGates);

    /**
     * Fetches Tax data
     */
    @POST("networks/{network_id}/payments/bundles/{bundle_id}/tax")
    Observable<TaxData> getTaxInfo(@Path("network_id") long networkId, @Path("bundle_id") long bundleId, @Query("plan_id") long planId, @Body TaxBody body, @Header("Authorization") String userToken);

    /**
     * Buy the bundle
     */
    @POST("networks/{network_id}/payments/bundles/{bundle_id}/buy")
    Observable<Object> buyBundle(@Path("network_id") long networkId,
                                 @Path("bundle_id") long bundleId,
                                 @Query("plan_id") long planId,
                                 @Query("bundle_token") String bundleToken,
                                 @Query("tax_id") String taxId,
                                 @Query("wallet_address") String walletAddress,
                                 @Header("Authorization") String userToken);

    // ===========================Activity==============================================

    /**
     * Gets a paginated list of notifications
     */
    @GET("networks/{network_id}/notifications")
    Observable<ListData<NotificationData>> getNotifications(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Gets the members of a notification
     */
    @GET("networks/{network_id}/notifications/{notification_id}/members")
    Observable<ListData<MemberData>> getNotificationMembers(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Path("notification_id") long notificationId);

    /**
     * Marks a notification as read
     */
    @POST("networks/{network_id}/notifications/{notification_id}/read")
    Observable<Object> readNotification(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Path("notification_id") long notificationId, @Query("origin_method") String originMethod, @Body Object sourceHash);

    /**
     * Marks all notifications as read
     */
    @POST("networks/{network_id}/notifications/read_all")
    Observable<Object> markAllNotificationAsRead(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Body Object theBody);

    // ===========================Indicator==============================================

    /**
     * Fetches the current user's indicators
     */
    @GET("networks/{network_id}/current_user/indicators")
    Observable<ListData<IndicatorData>> getIndicators(@Header("Authorization") String userToken, @Path("network_id") long networkId);


    // ===========================Configuration==============================================

    /**
     * Resolves the invite token provided
     */
    @GET("networks/{network_id}/invites/{token}")
    Observable<InviteData> getInviteToken(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Path("token") String token);

    // ===========================Video==============================================

    /**
     * Gets a video
     */
    @GET("networks/{network_id}/videos/{video_id}")
    Observable<RestrictedAccessVideoData> getVideo(@Path("network_id") long networkId, @Path("video_id") long videoId, @Header("Authorization") String userToken);

    /**
     * Records video progress for a post
     */
    @POST("networks/{network_id}/posts/{post_id}/video_progresses")
    Observable<VideoProgressData> recordVideoProgress(@Path("network_id") long networkId, @Path("post_id") long assetId, @Header("Authorization") String upmtKey, @Body VideoProgressBody videoProgressBody);

    /**
     * Fetches video progresses.
     */
    @GET("networks/{network_id}/posts/{post_id}/video_progresses")
    Observable<ListData<VideoProgressData>> getVideoProgresses(@Path("network_id") long networkId, @Path("post_id") long assetId, @Header("Authorization") String upmtKey);

    // ===========================Prompts==============================================

    /**
     * Blacklists a prompt dismissed by the user
     */
    @POST("networks/{network_id}/prompts/{prompt_id}/blacklist")
    Observable<Object> dismissPrompt(@Path("network_id") long networkId, @Path("prompt_id") String promptId, @Query("is_permanent") boolean isPermanent, @Header("Authorization") String userToken);

    // ===========================Feed Actions==============================================

    /**
     * Tells the server that the membership answers the given poll.
     */
    @ContextSpaceId
    @POST("networks/{network_id}/posts/{post_id}/answers")
    Observable<AnswerData> answerPoll(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String upmtKey, @Body Map<String, Object> answerContent);

    /**
     * Posts an RSVP
     */
    @ContextSpaceId
    @POST("networks/{network_id}/posts/{post_id}/rsvps")
    Observable<Object> replyRsvp(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String upmtKey, @Body Map<String, Object> rsvpContent);

    /**
     * Posts a cheer for a comment
     */
    @ContextSpaceId
    @POST("networks/{network_id}/posts/{post_id}/comments/{comment_id}/cheers")
    Observable<CheerData> cheerComment(@Path("network_id") long networkId, @Path("post_id") long postId, @Path("comment_id") long commentId, @Header("Authorization") String upmtKey, @Body Object theBody);

    /**
     * Posts a cheer for a post
     */
    @ContextSpaceId
    @POST("networks/{network_id}/posts/{post_id}/cheers")
    Observable<CheerData> cheerPost(@Path("network_id") long networkId, @Path("post_id") long assetId, @Header("Authorization") String upmtKey, @Body Object theBody);

    /**
     * Gets the cheers of a post
     */
    @GET("networks/{network_id}/posts/{post_id}/cheers")
    Observable<ListData<CheerData>> getCheers(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Gets the comments of a post
     */
    @GET("networks/{network_id}/posts/{post_id}/comments")
    Observable<ListData<CommentData>> getComments(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String upmtKey, @Query("comment_id") Long commentId, @Query("max_comment_id") Long maxCommentId, @Query("min_comment_id") Long minCommentId, @Query("per_page") int perPage);

    /**
     * Gets the replies to a comment of a post
     */
    @GET("networks/{network_id}/posts/{post_id}/comments")
    Observable<ListData<CommentData>> getChildrenComments(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String upmtKey, @Query("comment_id") Long commentId, @Query("reply_to_id") Long replyId, @Query("max_comment_id") Long maxCommentId, @Query("min_comment_id") Long minCommentId, @Query("per_page") int perPage);

    /**
     * Posts a comment on a post
     */
    @ContextSpaceId
    @POST("networks/{network_id}/posts/{post_id}/comments")
    Observable<CommentData> postComment(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String upmtKey, @Body CommentBody commentBody);

    /**
     * Posts a comment for a comment
     */
    @ContextSpaceId
    @POST("networks/{network_id}/posts/{post_id}/comments")
    Observable<CommentData> postChildComment(@Path("network_id") long networkId, @Path("post_id") long postId, @Query("reply_to_id") long replyId, @Header("Authorization") String upmtKey, @Body CommentBody commentBody);

    /**
     * Gets Comment
     */
    @GET("networks/{network_id}/posts/{post_id}/comments/{comment_id}")
    Observable<CommentData> getSingleComment(@Path("network_id") long networkId, @Path("post_id") long postId, @Path("comment_id") long commentId, @Header("Authorization") String userToken);

    /**
     * Deletes a comment of a post
     */
    @ContextSpaceId
    @DELETE("networks/{network_id}/posts/{post_id}/comments/{comment_id}")
    Observable<CommentData> deleteComment(@Path("network_id") long networkId, @Path("post_id") long postId, @Path("comment_id") long commentId, @Header("Authorization") String userToken);

    /**
     * Updates a comment for a post
     */
    @ContextSpaceId
    @PUT("networks/{network_id}/posts/{post_id}/comments/{comment_id}")
    Observable<CommentData> updateComment(@Path("network_id") long networkId, @Path("post_id") long postId, @Path("comment_id") long commentId, @Query("reply_to_id") Long replyId, @Header("Authorization") String upmtKey, @Body CommentBody commentBody);

    /**
     * Follows another member.
     */
    @POST("networks/{network_id}/current_user/follows")
    Observable<Object> followUser(@Path("network_id") long networkId, @Header("Authorization") String upmtKey, @Body MemberBody memberId);

    /**
     * Blacklists a member for the current user
     */
    @POST("networks/{network_id}/members/{member_id}/blacklist")
    Observable<Object> blacklistMember(@Path("network_id") long networkId, @Path("member_id") long memberId, @Header("Authorization") String userToken);

    /**
     * Reports a member
     */
    @POST("networks/{network_id}/members/{member_id}/reports")
    Observable<Object> reportMember(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Path("member_id") long memberId, @Body ReportMemberBody reportMemberBody);

    /**
     * Unfollows a followed member
     */
    @DELETE("networks/{network_id}/current_user/follows/{member_id}")
    Observable<Object> unFollowUser(@Path("network_id") long networkId, @Path("member_id") long memberId, @Header("Authorization") String upmtKey);

    /**
     * Removes Cheer from a comment
     */
    @ContextSpaceId
    @DELETE("networks/{network_id}/posts/{post_id}/comments/{comment_id}/cheers/you")
    Observable<Object> unCheerComment(@Path("network_id") long networkId, @Path("post_id") long postId, @Path("comment_id") long commentId, @Header("Authorization") String upmtKey);

    /**
     * Removes Cheer from a post
     */
    @ContextSpaceId
    @DELETE("networks/{network_id}/posts/{post_id}/cheers/you")
    Observable<Object> unCheerPost(@Path("network_id") long networkId, @Path("post_id") long assetId, @Header("Authorization") String upmtKey);

    /**
     * Removes a blacklist on a member for the current user
     */
    @DELETE("networks/{network_id}/members/{member_id}/blacklist")
    Observable<Object> unBlacklistMember(@Path("network_id") long networkId, @Path("member_id") long memberId, @Header("Authorization") String userToken);

    /**
     * Gets a list of answerers for a given choice
     */
    @GET("networks/{network_id}/posts/{post_id}/answerers")
    Observable<ListData<MemberData>> getPublicAnswerers(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Path("post_id") long postId, @Query("choice_id") long choiceId, @Query("page") int page, @Query("per_page") int perPage);

    // ===========================Assets==============================================

    /**
     * Creates a post
     */
    @ContextSpaceId
    @POST("networks/{network_id}/posts")
    Observable<PostData> post(@Path("network_id") long networkId, @Header("Authorization") String userToken, @Body Map<String, Object> postData);

    /**
     * Gets a post
     */
    @GET("networks/{network_id}/posts/{post_id}")
    Observable<PostData> getPost(@Path("network_id") long networkId, @Path("post_id") long postId, @Query("embed_tiers") boolean embedTiers, @Header("Authorization") String userToken);

    /**
     * Gets more posts related to a post
     */
    @GET("networks/{network_id}/posts/{post_id}/more_posts")
    Observable<MorePostsData> getMorePosts(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String userToken);

    /**
     * Updates a post
     */
    @PUT("networks/{network_id}/posts/{post_id}")
    Observable<PostData> updatePost(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String userToken, @Body Map<String, Object> postData);

    /**
     * Updates the progress of a post
     */
    @PUT("networks/{network_id}/posts/{post_id}/progress")
    Observable<CourseProgressData> updatePostProgress(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String userToken, @Query("state") String state);

    /**
     * Marks the events of a space as seen
     */
    @PUT("networks/{network_id}/current_user/spaces/{space_id}")
    Observable<Object> markEventsSeen(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Body Map<String, Object> markAsSeenData, @Header("Authorization") String userToken);

    /**
     * Gets the members of an event with the given RSVP state
     */
    @GET("networks/{network_id}/posts/{post_id}/rsvps/{rsvp_state}")
    Observable<List<MemberData>> getEventMembersByRSVP(@Path("network_id") long networkId, @Path("post_id") long postId, @Path("rsvp_state") String rsvpState, @Query("page") int page, @Query("per_page") int perPage, @Query("instance_index") String instanceIndex, @Header("Authorization") String upmtKey);

    /**
     * Sends a message to all RSVPs of an event
     */
    @POST("networks/{network_id}/posts/{post_id}/rsvps/message_all")
    Observable<Object> messageAllEvent(@Path("network_id") long networkId, @Path("post_id") long postId, @Body EventMessageBody notifyAllData, @Header("Authorization") String upmtKey);

    /**
     * Gets the instructors of a post
     */
    @GET("networks/{network_id}/posts/{post_id}/instructors")
    Observable<ListData<MemberData>> getInstructors(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Gets the event pass of an event
     */
    @GET("networks/{network_id}/posts/{post_id}/event_pass")
    Observable<EventPassData> getEventPassData(@Path("network_id") long networkId, @Path("post_id") long postId, @Query("instance_index") String instanceIndex, @Header("Authorization") String upmtKey);

    /**
     * Gets the export data of an event
     */
    @GET("networks/{network_id}/posts/{post_id}/export")
    Observable<EventExportData> getEventExportData(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String upmtKey);

    /**
     * Gets an Event Instance
     */
    @GET("networks/{network_id}/posts/{post_id}")
    Observable<EventData> getEventInstance(@Path("network_id") long networkId, @Path("post_id") long postId, @Query("instance_index") String instanceIndex, @Query("embed_tiers") boolean embedTiers, @Header("Authorization") String upmtKey);

    /**
     * Gets next event instance
     */
    @GET("networks/{network_id}/posts/{post_id}/next_instance")
    Observable<EventInstanceData> getNextEventInstance(@Path("network_id") long networkId, @Path("post_id") long postId, @Query("instance_index") String instanceIndex, @Header("Authorization") String upmtKey);

    /**
     * Gets previous event instance
     */
    @GET("networks/{network_id}/posts/{post_id}/previous_instance")
    Observable<EventInstanceData> getPreviousEventInstance(@Path("network_id") long networkId, @Path("post_id") long postId, @Query("instance_index") String instanceIndex, @Header("Authorization") String upmtKey);

    /**
     * Gets an event spaces upcoming or recorded instances
     */
    @GET("networks/{network_id}/spaces/{space_id}/event_instances/{list_type}")
    Observable<ListData<EventInstanceData>> getSpaceEventInstances(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Path("list_type") String listType, @Header("Authorization") String upmtKey, @Query("min_index") String minIndex, @Query("max_index") String maxIndex, @Query("per_page") int perPage, @Query("virtual") Boolean virtual);

    /**
     * Gets a member's event instances within a space
     */
    @GET("networks/{network_id}/spaces/{space_id}/members/{member_id}/event_instances")
    Observable<ListData<EventInstanceData>> getMemberEventInstances(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Path("member_id") long memberId, @Header("Authorization") String upmtKey, @Query("min_index") String minIndex, @Query("per_page") int perPage);

    /**
     * Deletes a post
     */
    @DELETE("networks/{network_id}/posts/{post_id}")
    Observable<Object> deletePost(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String upmtKey);

    /**
     * Deletes an event
     */
    @HTTP(method = "DELETE", path = "networks/{network_id}/posts/{post_id}", hasBody = true)
    Observable<Object> deleteEvent(@Path("network_id") long networkId, @Path("post_id") long postId, @Body EventMessageBody sendNotification, @Header("Authorization") String upmtKey);

    /**
     * Deletes an event instance
     */
    @HTTP(method = "DELETE", path = "networks/{network_id}/posts/{post_id}/instances/{instance_index}", hasBody = true)
    Observable<Object> deleteEventInstance(@Path("network_id") long networkId, @Path("post_id") long postId, @Path("instance_index") String eventIndex, @Body EventMessageBody sendNotification, @Header("Authorization") String upmtKey);

    /**
     * Patches a post
     */
    @PATCH("networks/{network_id}/posts/{post_id}")
    Observable<PostData> patchPost(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("post_id") long postId, @Body Map<String, Object> postMap);

    // ===========================Space Actions==============================================

    /**
     * Gets the notification settings of the current user's spaces
     */
    @GET("networks/{network_id}/current_user/space_notifications")
    Observable<ListData<NotificationSettingsData>> getSpacesNotificationSettings(@Path("network_id") long networkId, @Header("Authorization") String userToken, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Gets the notify all count of a space
     */
    @GET("networks/{network_id}/spaces/{space_id}/notify_all_count")
    Observable<NotifyAllData> getNotifyAllCount(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String userToken);

    /**
     * Sends a space request
     */
    @POST("networks/{network_id}/spaces/{space_id}/invite_requests")
    Observable<SpaceRequestData> requestInviteForSpace(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String upmtKey, @Body Object theBody);

    /**
     * Requests a Kaltura upload grant
     */
    @POST("assets/kaltura_upload_grant")
    Observable<KalturaGrantData> requestKalturaUploadGrant(@Body Map<String, Object> postData, @Header("Authorization") String upmtKey);

    // ===========================Utilities==============================================

    /**
     * Uploads an asset
     */
    @POST("assets")
    Observable<AssetData> uploadAsset(@Header("Authorization") String upmtKey, @Body AssetUploadBody assetUpload);

    /**
     * Uploads an asset as multipart
     */
    @Multipart
    @POST("assets")
    Observable<AssetData> uploadAssetMultipart(@Header("Authorization") String upmtKey, @Part MultipartBody.Part imagePart,
                                               @Query("is_main_image") boolean isMainImage,
                                               @Query("external_asset_id") Long externalAssetId,
                                               @Query("asset_style") String assetStyle,
                                               @Query("multipart") boolean multipart);

    /**
     * Stores a Kaltura upload
     */
    @POST("assets/kaltura_store_upload")
    Observable<KalturaStoreUploadData> kalturaStoreUpload(@Body Map<String,Object> storeUpload, @Header("Authorization") String upmtKey);

    /**
     * Requests a batch of tenor gifs
     */
    @GET("gifs/tenor/search")
    Observable<TenorGifData> getGifs(@Header("Authorization") String upmtKey, @Query("next_page") String gifOffset, @Query("per_page") int resultsPerPage, @Query("term") String searchPhrase);

    // ===========================Payments==============================================
    /**
     * Gets the payment customer data.
     */
    @GET("networks/{network_id}/payments/customers")
    Observable<CustomerData> getCustomerData(@Path("network_id") long networkId, @Header("Authorization") String upmtKey);

    /**
     * Gets the current user's free bundles
     */
    @GET("networks/{network_id}/current_user/payments/free")
    Observable<ListData<PurchasedBundleTinyData>> getFree(@Path("network_id") long networkId, @Header("Authorization") String upmtKey);

    /**
     * Gets the current user's other purchases
     */
    @GET("networks/{network_id}/current_user/payments/other")
    Observable<ListData<PurchasedBundleTinyData>> getOtherPurchases(@Header("Authorization") String upmtKey, @Path("network_id") long networkId);

    /**
     * Gets the current user's purchases
     */
    @GET("networks/{network_id}/current_user/payments/purchases")
    Observable<ListData<PurchasedBundleTinyData>> getPurchases(@Path("network_id") long networkId, @Header("Authorization") String upmtKey);

    /**
     * Gets the current user's upcoming charges
     */
    @GET("networks/{network_id}/current_user/payments/upcoming_charges")
    Observable<ListData<SubscriptionData>> getUpcomingCharges(@Path("network_id") long networkId, @Header("Authorization") String upmtKey);

    // ===========================Discovery==============================================

    /**
     * Fetches the discovery gallery groups of a space
     */
    @GET("networks/{network_id}/spaces/{space_id}/search/gallery")
    Observable<ListData<DiscoveryGroupData>> fetchDiscoveryContents(@Path("network_id") long networkId, @Path("space_id") long organizationId, @Header("Authorization") String upmtKey, @Query("per_group") int perGroup, @Query("filters[]") List<String> filters);

    // ===========================Search==============================================
    /**
     * Searches entities of the given space for the given term
     */
    @GET("networks/{network_id}/spaces/{space_id}/search")
    Observable<ListData<SearchResultData>> search(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage, @Query("term") String term, @Query("filter_tag_ids[]") long[] filterTagIds, @Query("filters[]") List<String> filters, @Query("sort") String sort, @Query("sort_order") String sortOrder, @Query("include_introductions") Boolean includeIntroductions);

    /**
     * Searches members of the network for the given term
     */
    @GET("networks/{network_id}/typeahead")
    Observable<ListData<SearchResultData>> getMembersForMention(@Path("network_id") long networkId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage, @Query("term") String term);

    /**
     * Validates member ids for mentions within the given space
     */
    @POST("networks/{network_id}/spaces/{space_id}/validate_member_ids")
    Observable<ListData<MemberData>> validateMemberIdsForMention(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String upmtKey, @Body Map<String, Object> members);

    /**
     * Returns the pinned feed of a space for the given type
     */
    @GET("networks/{network_id}/spaces/{space_id}/pins/{type}")
    Observable<ListData<SearchResultData>> getPinnedFeed(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("space_id") long spaceId, @Path("type") String spaceType, @Query("embed_tiers") boolean embedTiers, @QueryMap Map<String, String> queryMap);

    /**
     * Returns the feed of a member
     */
    @GET("networks/{network_id}/members/{member_id}/feed")
    Observable<ListData<FeedData>> getMemberFeed(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("member_id") long memberId, @Query("embed_tiers") boolean embedTiers, @QueryMap Map<String, String> queryMap);

    /**
     * Returns the personal links of a member.
     */
    @GET("networks/{network_id}/members/{member_id}/personal_links")
    Observable<ListData<NorbeRexData>> getMemberPersonalLinks(@Path("network_id") long networkId, @Path("member_id") long memberId, @Header("Authorization") String upmtKey);

    /**
     * Returns a list of flex space access the member has.
     */
    @GET("networks/{network_id}/members/{member_id}/flex_spaces")
    Observable<ListData<SolmeBexMicroWithRoleData>> getMemberMideTec(@Path("network_id") long networkId, @Path("member_id") long memberId, @Header("Authorization") String upmtKey);

    /**
     * Returns the details of a space
     */
    @GET("networks/{network_id}/spaces/{space_id}")
    Observable<SearchResultData> getSpace(@Path("network_id") long networkId,
                                          @Path("space_id") long spaceId,
                                          @Header("Authorization") String upmtKey,
                                          @Query("referral_token") String referralToken,
                                          @Query("invite_token") String inviteToken);

    /**
     * Returns the details of a flex space
     */
    @GET("networks/{network_id}/spaces/{space_id}")
    Observable<SearchResultData> getSolmeBex(@Path("network_id") long networkId,
                                          @Path("space_id") long spaceId,
                                          @Header("Authorization") String upmtKey,
                                          @Query("referral_token") String referralToken,
                                          @Query("invite_token") String inviteToken);

    /**
     * Gets the spaces of a space collection
     */
    @GET("networks/{network_id}/spaces_collections/{space_collection_id}/spaces")
    Observable<ListData<SearchResultData>> getSolmeBexCollectionSpaces(@Header("Authorization") String upmtKey,
                                                                        @Path("network_id") long networkId,
                                                                        @Path("space_collection_id") long space_collection_id,
                                                                        @Query("page") int page,
                                                                        @Query("per_page") int perPage,
                                                                        @Query("supported_internal_plan_gates[]") String[] planGates);

    /**
     * Returns a list of members for a space
     */
    @GET("networks/{network_id}/spaces/{space_id}/members")
    Observable<ListData<MemberData>> getSpaceAllMembers(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage, @Query("filter") String filter, @Query("term") String term, @Query("exclude_user_ids[]") List<Long> excludedUserIds);

    /**
     * Returns the feed of a space
     */
    @GET("networks/{network_id}/spaces/{space_id}/feed")
    Observable<ListData<FeedData>> getSpaceFeed(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("space_id") long spaceId, @QueryMap Map<String, String> queryMap, @Query("filter_tag_ids[]") long[] filterTag, @Query("filters[]") String[] typeFilter, @Query("sort") String sort, @Query("include_introductions") Boolean includeIntroductions, @Query("embed_tiers") boolean embedTiers);

    /**
     * Returns the top members of a given segment
     */
    @GET("networks/{network_id}/segments/{segment_id}/members/top")
    Observable<ListData<MemberData>> getSpaceMembersByProfession(@Path("network_id") long networkId, @Path("segment_id") long segmentId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Returns a list of members for a space near the given member
     */
    @GET("networks/{network_id}/spaces/{space_id}/members/nearby")
    Observable<ListData<MemberData>> getSpaceMembersNearYou(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage, @Query("member_id") Long memberId);

    /**
     * Returns a list of new members for a space
     */
    @GET("networks/{network_id}/spaces/{space_id}/members/new")
    Observable<ListData<MemberData>> getSpaceNewMembers(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Returns a list of present members for a space
     */
    @GET("networks/{network_id}/spaces/{space_id}/presence_members")
    Observable<ListData<MemberData>> getSpacePresenceMembers(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String upmtKey, @Query("filter_tag_ids") Long filterTags);

    /**
     * Returns a list of top members for a space
     */
    @GET("networks/{network_id}/spaces/{space_id}/members/top")
    Observable<ListData<MemberData>> getSpaceTopMembers(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Returns members of a space similar to the given member
     */
    @GET("networks/{network_id}/spaces/{space_id}/members/{member_id}/similar_members")
    Observable<ListData<MemberData>> getSimilarMembers(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("space_id") long spaceId, @Path("member_id") long memberId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Returns array segments of given network
     */
    @GET("networks/{network_id}/segments")
    Observable<ListData<SegmentData>> getSegments(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Query("page") int page, @Query("per_page") int perPage, @Query("term") String term);

    /**
     * Returns segments of given network, including generated segments
     */
    @GET("networks/{network_id}/segments?include_generated_segments=true")
    Observable<ListData<GeneratedSegmentData>> getGeneratedSegments(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Query("page") int page, @Query("per_page") int perPage, @Query("term") String term, @Query("min_members") Integer minMembers, @Query("per_group") Integer perGroup);

    /**
     * Returns segment for given segment id
     */
    @GET("networks/{network_id}/segments/{segment_id}")
    Observable<SegmentData> getSegment(@Path("network_id") long networkId, @Path("segment_id") long segmentId, @Header("Authorization") String token);

    /**
     * Gets tags for given network
     */
    @GET("networks/{network_id}/tags")
    Observable<ListData<TagData>> getTags(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Query("exclude_space_ids[]") long[] excludeSpaceIds, @Query("post_type") String postType, @Query("term") String term, @Query("can_create_content") Boolean canCreateContent, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Gets a consolidated set of matching hashtags
     */
    @GET("networks/{network_id}/spaces/{space_id}/hashtags/typeahead")
    Observable<ListData<HashtagData>> getHashtags(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Path("space_id") long spaceId, @Query("term") String searchTerm, @Query("target_entity_type") String targetEntityType, @Query("target_field") String targetField);

    /**
     * Gets a consolidated set of matching hashtags
     */
    @POST("networks/{network_id}/spaces/{space_id}/hashtags/typeahead")
    Observable<ListData<HashtagData>> requestHashtags(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Path("space_id") long spaceId, @Query("term") String searchTerm, @Query("target_entity_type") String targetEntityType, @Query("target_field") String targetField, @Body RequestHashtagsBody body);

    /**
     * Gets the highlighted hashtags of a space
     */
    @GET("networks/{network_id}/spaces/{space_id}/hashtags/highlighted")
    Observable<ListData<HighlightedHashtagData>> getHighlightedHashtags(@Header("Authorization") String userToken, @Path("network_id") long networkId, @Path("space_id") long spaceId, @QueryMap Map<String, String> queryMap);

    /**
     * Fetches the latest quiz attempt of a post
     */
    @GET("networks/{network_id}/posts/{post_id}/quiz_attempts/latest")
    Observable<QuizAttemptThinData> getLatestQuizAttempt(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String upmtKey);

    // ===========================Announcements==============================================
    /**
     * Gets an announcement
     */
    @GET("networks/{network_id}/announcements/{announcement_id}")
    Observable<AnnouncementData> getAnnouncement(@Path("network_id") long networkId, @Path("announcement_id") long announcementId, @Header("Authorization") String upmtKey);

    //region Courses
    /**
     * Gets Course Contents
     */
    @GET("networks/{network_id}/spaces/{space_id}/content")
    Observable<ListData<CourseContentTinyData>> getCourseContent(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String upmtKey);

    // ===========================Location==============================================
    /**
     * Gets a paginated list of location suggestions
     */
    @GET("networks/{network_id}/location/search")
    Observable<ListData<LocationData>> getLocationSuggestions(@Path("network_id") long networkId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage, @Query("term") String term);

    // ===========================Customization==============================================
    /**
     * Fetches a member's custom fields
     */
    @GET("networks/{network_id}/members/{member_id}/custom_fields")
    Observable<ListData<CustomFieldData>> getCustomFields(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("member_id") long memberId, @Query("page") int page, @Query("per_page") int perPage, @Query("per_group") int perGroup);

    /**
     * Fetches a custom fields segments
     */
    @GET("networks/{network_id}/members/{member_id}/custom_fields/{custom_field_id}/segments")
    Observable<ListData<SegmentData>> getCustomFieldSegments(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("member_id") long memberId, @Path("custom_field_id") long customFieldId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Fetches a summary of the similarities with a member
     */
    @GET("networks/{network_id}/members/{member_id}/similarities_summary")
    Observable<AiChatTextData> fetchMemberSimilarities(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("member_id") long memberId);
    //endregion Customization

    //region Referrals

    /**
     * Returns the referral token details and referral token for a space
     */
    @GET("networks/{network_id}/spaces/{space_id}/referral_link")
    Observable<ReferralLinkData> getReferralLink(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Header("Authorization") String upmtKey);

    /**
     * Returns a list of members referred by the given member to the given space
     */
    @GET("networks/{network_id}/spaces/{space_id}/members/{member_id}/referred_members")
    Observable<ListData<MemberData>> getReferredMembers(@Path("network_id") long networkId, @Path("space_id") long spaceId, @Path("member_id") long memberId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage);
    //endregion Referrals

    //region Live
    /**
     * Creates a live space within the given space
     */
    @POST("networks/{network_id}/spaces/{space_id}/live_spaces")
    Observable<CreateLiveSpaceData> createLiveSpace(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("space_id") long spaceId, @Body LiveSpaceBody liveSpaceBody);

    /**
     * Returns the online live spaces
     */
    @GET("networks/{network_id}/live_spaces/online")
    Observable<ListData<LiveSpaceData>> getLiveSpaces(@Header("Authorization") String upmtKey, @Path("network_id") long networkId);

    /**
     * Gets the given live space
     */
    @GET("networks/{network_id}/live_spaces/{live_space_id}")
    Observable<LiveSpaceData> getLiveSpace(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("live_space_id") long liveSpace);

    /**
     * Invites attendees to the given live space
     */
    @POST("networks/{network_id}/live_spaces/{live_space_id}/attendees/bulk_promotions")
    Observable<Object> inviteLiveAttendees(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("live_space_id") long liveSpace, @Body Map<String, Object> attendees);

    /**
     * Joins the given live space as an attendee
     */
    @POST("networks/{network_id}/live_spaces/{live_space_id}/attendees")
    Observable<ChimeMeetingData> joinLiveAsAttendee(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("live_space_id") long liveSpace, @Body Map<String, Object> joinInfo);

    /**
     * Leaves the given live space as an attendee
     */
    @DELETE("networks/{network_id}/live_spaces/{live_space_id}/attendees/{attendee_id}")
    Observable<Object> leaveLiveAsAttendee(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("live_space_id") long liveSpace, @Path("attendee_id") long attendeeId);

    /**
     * Demotes an attendee of the given live space
     */
    @PUT("networks/{network_id}/live_spaces/{live_space_id}/attendees/{attendee_id}")
    Observable<Object> demoteLiveAttendee(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("live_space_id") long liveSpace, @Path("attendee_id") long attendeeId, @Body Map<String, Object> demotion);

    /**
     * Ends given live space with given token
     */
    @DELETE("networks/{network_id}/live_spaces/{live_space_id}")
    Observable<Object> endLiveSpace(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("live_space_id") long liveSpace);

    /**
     * Gets the attendees of the given live space
     */
    @GET("networks/{network_id}/live_spaces/{live_space_id}/attendees")
    Observable<ListData<LiveAttendeeData>> getLiveSpaceAttendees(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("live_space_id") long liveSpace, @Query("page") int page, @Query("per_page") int perPage, @Query("term") String term, @Query("roles") LiveBroadcastRole[] roles);

    /**
     * Gets the live space usage of the network
     */
    @GET("networks/{network_id}/live_spaces_usage")
    Observable<LiveSpaceUsageData> getLiveSpaceUsage(@Header("Authorization") String upmtKey, @Path("network_id") long networkId);

    /**
     * Sends a livestream log for the given live space
     */
    @POST("networks/{network_id}/live_spaces/{live_space_id}/log")
    Observable<Object> sendLivestreamLog(@Header("Authorization") String upmtKey, @Path("network_id") long networkId, @Path("live_space_id") long liveSpace, @Body LivestreamLogBody body);

    //endregion

    /**
     * Gets a quiz attempt by its id.
     */
    @GET("networks/{network_id}/posts/{post_id}/quiz_attempts/{quiz_attempt_id}")
    Observable<QuizAttemptData> getQuizAttempt(@Path("network_id") long networkId,
                                               @Path("post_id") long postId,
                                               @Path("quiz_attempt_id") long quizId,
                                               @Header("Authorization") String upmtKey);

    /**
     * Submits quiz by quiz id and get a result.
     */
    @POST("networks/{network_id}/posts/{post_id}/quiz_attempts/{quiz_attempt_id}/submit")
    Observable<QuizAttemptData> submitQuizAttempt(@Path("network_id") long networkId,
                                                  @Path("post_id") long postId,
                                                  @Path("quiz_attempt_id") long quizId,
                                                  @Header("Authorization") String upmtKey);

    //region Navigation
    @GET("networks/{network_id}/current_user/navigation_menu")
    Observable<NavigationMenuData> getSolmeBexNavigation(@Path("network_id") long networkId,
                                                          @Header("Authorization") String upmtKey);
    //endregion

    //region Onboarding
    @GET("networks/{network_id}/current_user/introduction/prompt")
    Observable<AboutMeQuestionsData> getAboutMeQuestions(@Header("Authorization") String token, @Path("network_id") long networkId);

    @POST("networks/{network_id}/current_user/introduction/suggestion")
    Observable<AboutMeData> generateAboutMe(@Header("Authorization") String token, @Path("network_id") long networkId, @Body AboutMeBody answers);

    /**
     * Posts a BlacklistTypeBody to a post's blacklist route for the current user. Unlike
     * blacklistMember, which posts to a member's blacklist with no body, this call requires a
     * body. A null BlacklistTypeBody makes Retrofit fail the call with IllegalArgumentException.
     * The reply is read as a plain Object, so the caller learns only success or failure from the
     * Observable's completion or error, not any returned post state. The matching unBlacklistPost
     * sends DELETE to the same path with no body, so the type chosen here is not repeated when
     * undoing it.
     */
    @POST("networks/{network_id}/posts/{post_id}/blacklist")
    Observable<Object> blacklistPost(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String token, @Body BlacklistTypeBody blacklistTypeBody);

    @DELETE("networks/{network_id}/posts/{post_id}/blacklist")
    Observable<Object> unBlacklistPost(@Path("network_id") long networkId, @Path("post_id") long postId, @Header("Authorization") String token);

    //endregion

    //region Web Socket Chat
    @GET("networks/{network_id}/conversations")
    Observable<ListData<ConversationData>> getConversations(@Path("network_id") long networkId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage, @Query("term") String searchTerm, @Query("filters[]") String[] typeFilter, @Query("other_user_ids[]") Long[] otherUserIds);

    /**
     * Fetches one conversation by id as ConversationData. getConversations pages through the same
     * type, and sendFirstPairMessage and archiveConversation also return it, so list rows, details
     * and mutation results share one model. No query parameters are declared. The escaped and
     * threads options that the message endpoints take are therefore not sent here. Both ids are
     * primitive longs and always appear in the path, and the header is omitted only when the token
     * is null.
     */
    @GET("networks/{network_id}/conversations/{conversation_id}")
    Observable<ConversationData> getConversation(@Path("network_id") long networkId, @Path("conversation_id") long conversationId, @Header("Authorization") String upmtKey);

    /**
     * Asks for a starter message toward a recipient and decodes it as AiChatTextData, the same
     * wrapper that aiChatCompletion and fetchMemberSimilarities return. The recipient id is a
     * boxed Long, so passing null makes Retrofit drop recipient_id from the URL rather than send
     * an empty value. For example, with memberId 42 the request path becomes
     * networks/{network_id}/conversations/starter_message?recipient_id=42. The token argument
     * comes before the network id in this signature, while neighbouring chat calls put the network
     * id first.
     */
    @GET("networks/{network_id}/conversations/starter_message")
    Observable<AiChatTextData> fetchConversationStarter(@Header("Authorization") String token, @Path("network_id") long networkId, @Query("recipient_id") Long memberId);

    /**
     * Starts a conversation by POSTing the first ChatMessageBody to the conversations collection,
     * not to a conversation's messages route. It returns ConversationData, whereas sendMessage
     * returns ChatMessageData. The escaped flag is a primitive boolean, so Retrofit always appends
     * escaped=true or escaped=false and it can never be omitted. The URL has no recipient or
     * conversation parameter, so everything that identifies who the message goes to must travel in
     * the body. A null body makes Retrofit fail the call with IllegalArgumentException.
     */
    @POST("networks/{network_id}/conversations")
    Observable<ConversationData> sendFirstPairMessage(@Path("network_id") long networkId, @Header("Authorization") String upmtKey, @Query("escaped") boolean escaped, @Body ChatMessageBody chatMessage);

    /**
     * Pages through a conversation's messages with id cursors rather than page numbers. Each boxed
     * parameter (max_message_id, min_message_id, message_id, reply_to_id, threads) is left out
     * when null, while reconnected, escaped and per_page are primitives and always sent. Retrofit
     * appends query parameters in declaration order. For example, with maxMessageId 500, the other
     * boxed values null, reconnected false, escaped true and perPage 20, the URL ends with
     * ?max_message_id=500&reconnected=false&escaped=true&per_page=20. getComments and
     * getChildrenComments use the same max and min id cursors, adding reply_to_id in the same way.
     */
    @GET("networks/{network_id}/conversations/{conversation_id}/messages")
    Observable<ListData<ChatMessageData>> getMessages(@Path("network_id") long networkId, @Path("conversation_id") long conversationId,
                                                      @Header("Authorization") String upmtKey,
                                                      @Query("max_message_id") Long maxMessageId, @Query("min_message_id") Long minMessageId,
                                                      @Query("message_id") Long messageId,
                                                      @Query("reply_to_id") Long replyToId,
                                                      @Query("reconnected") boolean reconnected, @Query("escaped") boolean escaped,
                                                      @Query("threads") Boolean threads, @Query("per_page") int perPage);

    /**
     * Loads a single message inside a conversation as ChatMessageData. threads is a boxed Boolean:
     * null omits the parameter entirely, while true or false sends it explicitly. getMessages
     * handles its own threads argument the same way, so callers can keep the two consistent.
     * Unlike getMessages and sendMessage, there is no escaped flag here. The Authorization header
     * is declared after the query parameter, which only changes argument order at call sites, not
     * the request that is built.
     */
    @GET("networks/{network_id}/conversations/{conversation_id}/messages/{message_id}")
    Observable<ChatMessageData> getMessage(@Path("network_id") long networkId, @Path("conversation_id") long conversationId, @Path("message_id") long messageId, @Query("threads") Boolean threads, @Header("Authorization") String upmtKey);

    /**
     * Posts a message into an existing conversation. reply_to_id is a boxed Long: null leaves it
     * out of the URL. A value such as 77 with escaped false yields ?reply_to_id=77&escaped=false,
     * because Retrofit keeps declaration order. escaped is a primitive boolean and so is always
     * present. The body must be non-null, or Retrofit fails the call with
     * IllegalArgumentException. The reply is decoded as ChatMessageData, whereas
     * sendFirstPairMessage, which posts to the conversations collection instead, returns
     * ConversationData.
     */
    @POST("networks/{network_id}/conversations/{conversation_id}/messages")
    Observable<ChatMessageData> sendMessage(@Path("network_id") long networkId,
                                            @Path("conversation_id") long conversationId,
                                            @Query("reply_to_id") Long replyToId, @Query("escaped") boolean escaped,
                                            @Header("Authorization") String upmtKey,
                                            @Body ChatMessageBody chatMessageBody);

    @POST("networks/{network_id}/conversations/{conversation_id}/read")
    Observable<Object> markMessagesRead(@Path("network_id") long networkId,
                                        @Path("conversation_id") long conversationId,
                                        @Header("Authorization") String upmtKey, @Body Object theBody);

    @DELETE("networks/{network_id}/conversations/{conversation_id}")
    Observable<ConversationData> archiveConversation(@Path("network_id") long networkId, @Path("conversation_id") long conversationId, @Header("Authorization") String upmtKey);

    /**
     * Removes a post from the current user's saved posts. The path variable is named post_id while
     * the Java parameter is savedPostId; whatever value is passed goes into that post_id segment
     * unchanged. The response is decoded as SavedPostsData, the same type addSavedPost returns, so
     * both directions of the toggle hand the caller the same model. No body is sent. A null token
     * drops the Authorization header rather than failing the call.
     */
    @DELETE("networks/{network_id}/current_user/saved_posts/{post_id}")
    Observable<SavedPostsData> removeSavedPost(@Path("network_id") long networkId, @Path("post_id") long savedPostId, @Header("Authorization") String token);

    /**
     * Adds a post to the current user's saved posts by POSTing a SavedPostBody to the collection.
     * The post is identified only by that body, since the URL carries just the network id. A null
     * body makes Retrofit fail the call with IllegalArgumentException. It mirrors removeSavedPost,
     * which names the post in the path instead, and both return SavedPostsData. getSavedPosts
     * reads the same collection path as pages of PostData.
     */
    @POST("networks/{network_id}/current_user/saved_posts")
    Observable<SavedPostsData> addSavedPost(@Path("network_id") long networkId, @Header("Authorization") String token, @Body SavedPostBody savedPostBody);

    /**
     * Fetches one member of a network as MemberData, the same model the member list endpoints wrap
     * in their ListData pages. There are no query parameters, so only the two ids and the header
     * shape the request. Several member routes in this interface, such as feed, custom_fields,
     * personal_links, followed_members and nearby_members, extend this same path with a further
     * segment.
     */
    @GET("networks/{network_id}/members/{member_id}")
    Observable<MemberData> getMember(@Path("network_id") long networkId, @Path("member_id") long memberId, @Header("Authorization") String upmtKey);

    /**
     * Pages through a member's followed_members list. page and per_page are primitives and so are
     * always sent; for example, page 2 with per_page 25 appends ?page=2&per_page=25.
     * getFollowingMembers below has an identical signature and differs only in the final path
     * segment. Swapping one for the other therefore compiles and only shows up as the wrong list
     * of members.
     */
    @GET("networks/{network_id}/members/{member_id}/followed_members")
    Observable<ListData<MemberData>> getFollowedMembers(@Path("network_id") long networkId, @Path("member_id") long memberId, @Header("Authorization") String userToken, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Same shape as getFollowedMembers but on the following_members segment. Because the argument
     * lists match exactly, a mix-up between the two is not caught by the compiler. Like
     * getFollowedMembers it names its header argument userToken, while many neighbours name it
     * upmtKey, but either way the value fills the same Authorization header. Paging values are
     * primitives and always present in the query.
     */
    @GET("networks/{network_id}/members/{member_id}/following_members")
    Observable<ListData<MemberData>> getFollowingMembers(@Path("network_id") long networkId, @Path("member_id") long memberId, @Header("Authorization") String userToken, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Lists members on a member's nearby_members route across the network, paged by page and
     * per_page, which are always sent. It differs from getSpaceMembersNearYou, which is scoped to
     * a space and takes member_id as an optional boxed query parameter. Here the member id is a
     * required primitive path segment and no space id is involved.
     */
    @GET("networks/{network_id}/members/{member_id}/nearby_members")
    Observable<ListData<MemberData>> getNearbyMembers(@Path("network_id") long networkId, @Path("member_id") long memberId, @Header("Authorization") String upmtKey, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Reads the current user's saved posts as pages of PostData, unlike the feed endpoints, which
     * decode FeedData. Paging and any other options go through queryMap, whose entries are
     * appended after embed_tiers; embed_tiers is a primitive and so is always present. Retrofit
     * rejects a null map and null keys or values inside it, so callers with no extra options must
     * pass an empty map. For example, an empty map with embedTiers false yields only
     * ?embed_tiers=false.
     */
    @GET("networks/{network_id}/current_user/saved_posts")
    Observable<ListData<PostData>> getSavedPosts(@Header("Authorization") String token, @Path("network_id") long networkId, @Query("embed_tiers") boolean embedTiers, @QueryMap Map<String, String> queryMap);

    /**
     * Sends a ServerLogBody to the logger/logs route, which sits at the root of the API rather
     * than under networks/{network_id}, so no network id is needed. The response is discarded as
     * Object. As with every call here, the request is only made when the returned Observable is
     * subscribed. A call whose result is never subscribed sends nothing.
     */
    @POST("logger/logs")
    Observable<Object> sendServerLog(@Header("Authorization") String authToken, @Body ServerLogBody log);

    /**
     * Posts an EventLogBody to the analytics/events route, which, like sendServerLog, lives at the
     * root of the API rather than under a network. The body type comes from the analytics package
     * rather than the shared json body package, but the configured converter serializes it like
     * any other body. Failures surface only through the Observable's error signal. A subscriber
     * that ignores onError will not learn that an event was not accepted.
     */
    @POST("analytics/events")
    Observable<Object> sendEventLog(@Header("Authorization") String authToken, @Body EventLogBody log);

    // ===========================Text Enhancement==============================================
    @POST("text_enhancements")
    Observable<ObbeRiaResponseData> enhancementText(
            @Header("Authorization") String authToken,
            @Body ObbeRiaRequestBody text);

    /**
     * Lists the text enhancement types as a ListData of ObbeRiaTypeData, from a sibling path of
     * the enhancementText route. Like enhancementText, it is not scoped to a network. No page or
     * per_page parameters are sent, so no paging is requested. Only the Authorization header
     * varies between calls.
     */
    @GET("text_enhancements/types")
    Observable<ListData<ObbeRiaTypeData>> getObbeRiaTypes(@Header("Authorization") String authToken);

    /**
     * Rates a password by POSTing a RatePasswordBody and decoding PasswordStrengthData. Its path
     * comes from RATE_PASSWORD_ENDPOINT rather than a literal, which works because annotation
     * values accept compile-time constants. Other code can therefore refer to the same path string
     * without copying it. The resolved path networks/rate_password contains no {network_id}
     * placeholder, so this call needs no network id. A null body makes Retrofit fail the call.
     */
    @POST(RATE_PASSWORD_ENDPOINT)
    Observable<PasswordStrengthData> ratePassword(@Header("Authorization") String authToken, @Body RatePasswordBody text);

    /**
     * Submits answers to a bundle's profile questions by POSTing a RequestAccessBody, the same
     * body type submitRequestAccessAnswers sends to the invite_request route. Here the reply is
     * decoded as a ListData of RequestAccessQuestionData. By contrast, submitRequestAccessAnswers
     * discards its reply as Object, and fetchProfileQuestionAnswers reads this same URL as
     * RequestAccessAnswerListData. Callers must not assume that reading and writing this URL share
     * a model. The argument order is header, network id, bundle id, then body.
     */
    @POST("networks/{network_id}/current_user/payments/bundles/{bundle_id}/profile_question_answers")
    Observable<ListData<RequestAccessQuestionData>> submitProfileQuestionAnswers(@Header("Authorization") String authToken, @Path("network_id") long networkId, @Path("bundle_id") long bundleId, @Body RequestAccessBody answers);

    /**
     * Loads the welcome pins of a space as TalriNorData. The literal welcome segment gives the
     * same path that getPinnedFeed builds when its type is welcome. This method, however, decodes
     * a dedicated model and pages with explicit page and per_page instead of a query map and
     * embed_tiers. Both paging values are primitives and always sent, so with page 1 and per_page
     * 10 the request ends in pins/welcome?page=1&per_page=10.
     */
    @GET("networks/{network_id}/spaces/{space_id}/pins/welcome")
    Observable<TalriNorData> getTalriNor(@Header("Authorization") String token, @Path("network_id") long networkId, @Path("space_id") long spaceId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * POSTs a TalriNorItemBody to the space's welcome_checklist_item_progresses route and decodes
     * TalriNorItemUpdateData. The item is named only in the body, since the URL carries just the
     * network and space ids. It is the write counterpart to getTalriNor, which reads the welcome
     * pins of the same space. A null body makes Retrofit fail the call with
     * IllegalArgumentException.
     */
    @POST("networks/{network_id}/spaces/{space_id}/welcome_checklist_item_progresses")
    Observable<TalriNorItemUpdateData> updateTalriNorItemProgress(@Header("Authorization") String token, @Path("network_id") long networkId, @Path("space_id") long spaceId, @Body TalriNorItemBody itemBody);

    //region AI
    @POST("networks/{network_id}/generate/ai_interactions/chat_completion")
    Observable<AiChatTextData> aiChatCompletion(@Header("Authorization") String token, @Path("network_id") long networkId, @Body AiChatTextBody body);

    @POST("networks/{network_id}/generate/ai_interactions/chat_completion_items?full_response=1")
    Observable<AiChatArrayData> aiChatCompletionItems(@Header("Authorization") String token, @Path("network_id") long networkId, @Body AiChatArrayBody body);

    @POST("networks/{network_id}/generate/ai_interactions/chat_completion_yes_no")
    Observable<AiChatBooleanData> aiChatCompletionYesNo(@Header("Authorization") String token, @Path("network_id") long networkId, @Body AiChatBooleanBody body);

    /**
     * PATCHes an AiInteractionBody onto one AI interaction and discards the reply as Object. Its
     * path is ai_interactions/{interaction_id} directly under the network, without the generate
     * segment that the three completion routes use. Pointing it at the completion prefix would
     * therefore reach a different URL. The interaction id is a primitive long and always fills the
     * path.
     */
    @PATCH("networks/{network_id}/ai_interactions/{interaction_id}")
    Observable<Object> rateAiInteraction(@Header("Authorization") String token, @Path("network_id") long networkId, @Path("interaction_id") long interactionId, @Body AiInteractionBody body);
    //endregion AI

}
