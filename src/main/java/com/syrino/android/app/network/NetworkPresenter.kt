/*
 * Turns app actions into authenticated server requests and hands each result or failure back
 * through MNConsumer and MNAction callbacks. Most methods first call failIfMissingUser or
 * failIfNetworkMissing. These guards report a CommandError and return true when no current Network
 * exists or, for failIfMissingUser, when it has no user token, and the method then returns without
 * building a request. Each method otherwise reads the current network id and a user or application
 * Authorization at call time, asks CommandExecutor's command service for an Observable, and passes
 * it to sendCommand. sendCommand wraps the Observable in a Command with a ServerErrorPolicy and
 * subscribes under the caller's SubscriptionHandler. Success lambdas often reshape the response,
 * for example by unwrapping a ListData, mapping to a model or running an MNAction, and
 * buildPostParams turns a DraftPost into the request map that post and updatePost share.
 */
package com.syrino.android.app.network

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.PollType
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.CustomFieldData
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MaintenanceMessageData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.data.json.ObbeRiaTypeData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.AssetUploadBody
import com.syrino.android.data.json.body.BlacklistTypeBody
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.MemberBody
import com.syrino.android.data.json.body.RatePasswordBody
import com.syrino.android.data.json.body.ReportMemberBody
import com.syrino.android.data.json.body.RequestHashtagsBody
import com.syrino.android.data.json.body.SavedPostBody
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.json.body.TaxBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.UserInfoBody
import com.syrino.android.data.json.body.VideoProgressBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.request.AboutMeBody
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.ai.json.request.AiChatArrayBody
import com.syrino.android.features.ai.json.request.AiChatBooleanBody
import com.syrino.android.features.ai.json.request.AiChatTextBody
import com.syrino.android.features.ai.json.request.AiInteractionBody
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.live.logging.body.LivestreamLogBody
import com.syrino.android.features.midetec.data.NavigationMenuData
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.obberia.json.request.ObbeRiaRequestBody
import com.syrino.android.features.obberia.json.response.ObbeRiaResponseData
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.rest.request.ExternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.models.rest.request.InternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.features.talrinor.models.json.body.TalriNorItemBody
import com.syrino.android.features.talrinor.models.json.data.TalriNorData
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlin.jvm.JvmStatic
import okhttp3.MultipartBody
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * The object keeps no state of its own: every property has only a getter that reads AuthUtil,
 * Network or AppSession, so each call uses the tokens and network current at the moment it runs,
 * for example after sign-in or a network switch.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter {
    /**
     * Cheers a post for the current user. It sends an empty object as the body and uses the
     * BUBBLE_AND_HANDLE policy, as unCheerPost does; most other methods here keep the DEFAULT
     * policy.
     */
    @JvmStatic
    fun cheerPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<CheerData>,
        onError: MNConsumer<CommandError>
    ) {
        // The guard has already called onError with MISSING_NETWORK or MISSING_USER when it
        // returns true, so returning here is all that is left to do. No request is built in that
        // case.
        if (this.failIfMissingUser(onError)) {
            return
        }

        // The network id and user token are read after the guard, so they belong to the network
        // the guard has just checked.
        val observable = CommandExecutor.commandService.cheerPost(
            getCurrentNetworkId(),
            postId,
            getUserAuth2(),
            Any()
        )
        // The named arguments let the call skip the retries parameter, which keeps its default of
        // Int.MIN_VALUE, so the command is sent once.
        this.sendCommand(
            handler,
            onSuccess = onSuccess,
            onError = onError,
            observable = observable,
            needsToBubble = ServerErrorPolicy.BUBBLE_AND_HANDLE
        )
    }

    /**
     * Answers a poll for the current user. includeAttemptData defaults to false, so quiz attempt
     * data is requested only when the caller asks for it.
     */
    @JvmStatic
    fun answerPoll(
        handler: SubscriptionHandler?,
        postId: Long,
        choice: ChoiceBodyData,
        onSuccess: MNConsumer<AnswerData>,
        onError: MNConsumer<CommandError>,
        includeAttemptData: Boolean = false
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        // The body is a plain map. choice_id and value both come from the same ChoiceBodyData, and
        // saw_poll_results is always sent as true whatever the caller passes.
        val observable = CommandExecutor.commandService.answerPoll(
            this.getCurrentNetworkId(), postId, getUserAuth2(),
            mapOf(
                "choice_id" to choice.id,
                "saw_poll_results" to true,
                "value" to choice.value,
                "include_quiz_attempt" to includeAttemptData
            )
        )
        // The AnswerData response reaches onSuccess unchanged, with the DEFAULT policy.
        this.sendCommand(handler, onSuccess = onSuccess, onError = onError, observable = observable )
    }
    
    /**
     * Writes both image keys as empty strings instead of removing them, so the request carries the
     * keys with empty values. buildPostParams calls it whenever the post ends up with no image,
     * such as a file-only or link-only post, or when an attachment is deleted.
     */
    fun clearImageFields(params: HashMap<String, Any>) {
        params["main_image_id"] = String.empty()
        params["main_image_aspect_ratio"] = String.empty()
    }

    /**
     * Archives one conversation of the current user. The ConversationData response is passed to
     * onSuccess through a lambda without changes.
     */
    @JvmStatic
    fun archiveConversation(
        handler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNConsumer<ConversationData>,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        val observable = CommandExecutor.commandService.archiveConversation(
            this.getCurrentNetworkId(), conversationId, getUserAuth2()
        )
        this.sendCommand(handler, onSuccess = {
            onSuccess.accept(it)
        }, onError = onError, observable = observable)
    }

    /**
     * Builds the map used to create and update posts from a draft. The attachment, video, tag and
     * notify keys are written only for non-introduction posts. Image, file and link ids are
     * written only when exactly one of those kinds applies: for example, a new image with no file
     * or link gives file_id "", embedded_link_id "" and main_image_id set to the new asset's id.
     * Poll drafts with a non-empty pollType then add the poll keys and move the content into
     * title.
     */
    fun buildPostParams(draftPost: DraftPost<*>): HashMap<String, Any> {
        val params: HashMap<String, Any> = HashMap()

        // finalizeContent is read once here. Blank text leaves the text key out of the map, and
        // for polls the key is overwritten further down.
        val text: String = draftPost.finalizeContent()
        if (StringUtils.isNotBlank(text)) {
            params["text"] = text
        }

        // An image counts when one was uploaded, or when the post already has one that is not
        // being deleted. The single deleteExistingAttachment flag cancels the existing image, file
        // and link together.
        val isImageAttacheed: Boolean = draftPost.hasUploadedImageAsset ||
                ((draftPost.hasExistingImage) && !draftPost.deleteExistingAttachment)
        // The file check follows the same rule as the image check above: a new upload, or an
        // existing file that is kept.
        val isFileAttached: Boolean = draftPost.hasUploadedFileAsset ||
                ((draftPost.hasExistingFile) && !draftPost.deleteExistingAttachment)
        // A link counts when a new one was resolved, or when an existing link is kept.
        val isNorbeRexAttached: Boolean = draftPost.hasResolvedLink ||
                ((draftPost.hasExistingLink) && !draftPost.deleteExistingAttachment)

        // These flags are true only when exactly one kind is present. With both an image and a
        // file, all three flags are false, and the attachment branch below writes no id keys.
        val isOnlyImageAttached: Boolean = isImageAttacheed && !isFileAttached && !isNorbeRexAttached
        val isOnlyFileAttached: Boolean = !isImageAttacheed && isFileAttached && !isNorbeRexAttached
        val isOnlyNorbeRexAttached: Boolean = !isImageAttacheed && !isFileAttached && isNorbeRexAttached

        // type is sent for every post, introductions included. For an introduction it is, with
        // text, the only key written above the poll section.
        params["type"] = draftPost.postType

        // Introduction posts skip video, attachments, tags and notify_all_members entirely.
        if ("introduction" != draftPost.postType) {
            // Video is handled apart from the image, file and link trio and does not enter the
            // exactly-one flags above.
            if (draftPost.hasUploadedVideoAsset || draftPost.hasExistingVideo) {
                // The order of these branches decides which id is sent. An existing video wins
                // while it is kept, then an uploaded one, then an empty id when deleting. For
                // example, an existing video plus deleteExistingAttachment plus a new upload sends
                // the upload's id.
                if (draftPost.hasExistingVideo && !draftPost.deleteExistingAttachment) {
                    params["main_video_external_asset_id"] = draftPost.existingVideo.id
                } else if (draftPost.hasUploadedVideoAsset) {
                    params["main_video_external_asset_id"] = draftPost.attachedVideoAsset.id
                } else if (draftPost.deleteExistingAttachment) {
                    params["main_video_external_asset_id"] = String.empty()
                }

                // The captions flag is sent only for DraftQuickPost drafts that are not deleting
                // their attachment.
                if (!draftPost.deleteExistingAttachment && draftPost is DraftQuickPost) {
                    params["main_video_captions_enabled"] = (draftPost as DraftQuickPost)
                        .isCaptionsEnabled
                }
            }

            // Deleting with nothing new to put in its place sends all three attachment ids empty,
            // and clears the image aspect ratio too through clearImageFields.
            if (draftPost.deleteExistingAttachment && !draftPost.hasNewAttachment) {
                // This blanks main_image_id and main_image_aspect_ratio; the two lines after it
                // blank the file and link ids.
                clearImageFields(params)
                params["file_id"] = String.empty()
                params["embedded_link_id"] = String.empty()
            } else if (draftPost.hasNewAttachment || draftPost.hasExistingAttachment
                && !draftPost.deleteExistingAttachment
            ) {
                // This branch runs for a new attachment, or for an existing one that is kept.
                // Because && binds tighter than || in the condition above, it reads
                // hasNewAttachment || (hasExistingAttachment && !deleteExistingAttachment). In the
                // image-only case the file and link ids are sent empty.
                if (isOnlyImageAttached) {
                    params["file_id"] = String.empty()
                    params["embedded_link_id"] = String.empty()
                    // A non-empty newAsset wins; otherwise the existing image's id is sent again,
                    // so an update that leaves the image alone still names it.
                    params["main_image_id"] = if (
                        draftPost.newAsset.isNotEmpty()
                    ) draftPost.newAsset.id else draftPost.existingImage.id

                    // The aspect ratio is sent only for a cropped image on a quick post.
                    if (draftPost is DraftQuickPost && (draftPost as DraftQuickPost)
                            .hasCroppedImage
                    ) {
                        params["main_image_aspect_ratio"] = (draftPost as DraftQuickPost)
                            .imageAspectRatio
                    } else {
                        // Any other image case sends an empty ratio rather than leaving the key
                        // out.
                        params["main_image_aspect_ratio"] = String.empty()
                    }
                } else if (isOnlyFileAttached) {
                    // In the file-only case, both image keys and the link id are sent empty.
                    clearImageFields(params)
                    params["embedded_link_id"] = String.empty()
                    // The file id comes from newAsset when it is not empty, otherwise from the
                    // existing file.
                    params["file_id"] = if (
                        draftPost.newAsset.isNotEmpty()
                    ) draftPost.newAsset.id else draftPost.existingFile.id
                } else if (isOnlyNorbeRexAttached) {
                    // In the link-only case, the image keys and the file id are sent empty.
                    clearImageFields(params)
                    params["file_id"] = String.empty()
                    // A newly resolved link wins, then an existing link that is kept, else an
                    // empty id. Because the branch is reached only when the link flag is true, one
                    // of the first two choices normally holds.
                    params["embedded_link_id"] =
                        if (draftPost.hasResolvedLink) draftPost
                            .newLink.id else if (
                            draftPost.hasExistingLink &&
                            !draftPost.deleteExistingAttachment
                        ) draftPost.existingLink.id else String.empty()
                }
            }

            // An empty tagsList writes no tags key at all. A list whose tags are all filtered out
            // still sends an empty list.
            if (draftPost.tagsList.isNotEmpty()) {
                val tagsList: MutableList<Any?> =
                    ArrayList()
                for (tag in draftPost.tagsList) {
                    // Tags marked client-side only, and tags whose type is Poll, never reach the
                    // request; only the remaining tags' tagData objects are added.
                    if (!tag.isClientSideOnly() && "Poll" != tag.type) //Filter out poll type if it's a poll
                    {
                        tagsList.add(tag.tagData)
                    }
                }
                // The list holds each tag's tagData, not the tag wrappers themselves.
                params["tags"] = tagsList
            }

            // notify_all_members is sent for every non-introduction post, whether it is true or
            // false.
            params["notify_all_members"] = draftPost.notifyAllMembers
        }


        // Poll handling runs after the general section, so it can overwrite keys written above,
        // text in particular. It applies to introduction drafts as well, since it sits outside the
        // introduction check.
        if (draftPost is DraftPoll) {
            draftPost.also {
                // An empty pollType skips every poll key, so the draft goes out with only the
                // general keys.
                if ("" != it.pollType) {
                    params["kind"] = draftPost.postType
                    // poll_treatment and answer_type are both derived from the same pollType
                    // string through PollType.
                    params["poll_treatment"] = PollType.getPollTreatment(it.pollType)
                    params["answer_type"] = PollType.getAnswerType(it.pollType)
                    // Only each choice's text is copied into a new ChoiceBodyData; no other field
                    // of a choice is sent.
                    params["choices"] = it.choicesList.map {
                        ChoiceBodyData().apply {
                            this.text = it.text
                        }
                    }
                    // public_answers follows the draft's areAnswersPublic flag.
                    params["public_answers"] = it.areAnswersPublic
                    // For polls the draft content becomes the title, and the next line replaces
                    // any finalized text with an empty string.
                    params["title"] = draftPost.content
                    params["text"] = ""
                }
            }
        }

        // A new HashMap is returned on every call, so the caller may change it without affecting
        // the draft.
        return params
    }

    /**
     * Blocks a member in the current network. The response is ignored and onSuccess runs with no
     * value.
     */
    @JvmStatic
    fun blacklistMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        // The member id is a path value; no body is sent with this request.
        val observable = CommandExecutor.commandService.blacklistMember(
            this.getCurrentNetworkId(), memberId, getUserAuth2()
        )
        this.sendCommand(
            handler,
            onSuccess = { onSuccess.run() }, onError = onError,
            observable = observable
        )
    }

    /**
     * Hides a post for the current user. The reason is sent as a BlacklistTypeBody.
     */
    @JvmStatic
    fun blacklistPost(
        handler: SubscriptionHandler?,
        postId: Long,
        blacklistType: BlacklistTypes,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        // The enum is wrapped in a body object, not sent as a path or query value.
        val requestBody = BlacklistTypeBody(blacklistType)

        val observable = CommandExecutor.commandService.blacklistPost(
            this.getCurrentNetworkId(), postId, this.getUserAuth2(),
            requestBody
        )
        this.sendCommand(
            handler,
            onSuccess = { onSuccess.run() },
            onError = onError, observable = observable
        )
    }

    /**
     * Buys a plan of a bundle. Blank optional strings are normalised, so a taxId of "   " or a
     * wallet of "" is sent as null, while bundleToken is passed exactly as given.
     */
    @JvmStatic
    fun buyBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleToken: String?,
        taxId: String?,
        wallet: String?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        // A null or blank taxId becomes null; any other value is kept unchanged.
        val _taxId = if (taxId.isNullOrBlank()) null else taxId

        // The wallet check uses isNotBlankOrNull inline, with the same effect as the taxId rule
        // above.
        val observable = CommandExecutor.commandService.buyBundle(
            this.getCurrentNetworkId(),
            bundleId,
            planId,
            bundleToken,
            _taxId,
            if (wallet.isNotBlankOrNull()) wallet else null,
            this.getUserAuth2(),
        )
        this.sendCommand(handler, onSuccess = { onSuccess.run() }, onError = onError, observable = observable)
    }

    /**
     * The application token is read from AuthUtil on every access and not held here. A token
     * stored by createTokenAndGetConfiguration is therefore what the next read returns.
     */
    val appAuth: String
        get() = AuthUtil.getAppAuth()

    /**
     * This is the same CommandExecutor.commandService that the other methods use;
     * createTokenAndGetConfiguration calls it inside its flatMap.
     */
    val service: CommandService
        get() = CommandExecutor.commandService

    /**
     * Sends the cancel request for one bundle of the current user. The response is dropped and
     * onSuccess runs with no value.
     */
    @JvmStatic
    fun cancelBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        val observable = CommandExecutor.commandService.cancelBundle(
            this.getCurrentNetworkId(), bundleId, getUserAuth2()
        )
        this.sendCommand(handler, onSuccess = {
            onSuccess.run()
        }, onError = onError, observable = observable)
    }

    /**
     * Moves a bundle the user holds to newPlanId. Nothing from the response is kept.
     */
    @JvmStatic
    fun changeBundlePlan(
        handler: SubscriptionHandler?,
        bundleId: Long,
        newPlanId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        val observable = CommandExecutor.commandService.changeBundlePlan(
            this.getCurrentNetworkId(), bundleId, newPlanId, getUserAuth2()
        )
        this.sendCommand(handler, onSuccess = {
            onSuccess.run()
        }, onError = onError, observable = observable)
    }

    /**
     * Works like cheerPost but targets a comment within a post, and keeps the DEFAULT error policy
     * instead of BUBBLE_AND_HANDLE.
     */
    @JvmStatic
    fun cheerComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        onSuccess: MNConsumer<CheerData>,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        // An empty object is the body, as in cheerPost.
        val observable = CommandExecutor.commandService.cheerComment(
            this.getCurrentNetworkId(), postId, commentId, this.getUserAuth2(), Any()
        )
        this.sendCommand(handler, onSuccess = onSuccess, onError = onError, observable = observable)
    }

    /**
     * Creates a live space under parentSpaceId and returns its creation data.
     */
    @JvmStatic
    fun createLiveSpace(
        handler: SubscriptionHandler?,
        parentSpaceId: Long,
        body: LiveSpaceBody,
        onSuccess: MNConsumer<CreateLiveSpaceData>,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) {
            return
        }
        // This endpoint takes the user token first, then the network id, unlike the older
        // endpoints that lead with the network id.
        val observable = CommandExecutor.commandService.createLiveSpace(
            getUserAuth2(),
            getCurrentNetworkId(),
            parentSpaceId,
            body
        )
        // BUBBLE_PAYMENT is the policy here; uploadAsset and uploadAssetMultipart use it too.
        sendCommand(
            handler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError,
            needsToBubble = ServerErrorPolicy.BUBBLE_PAYMENT
        )
    }

    /**
     * Creates a community from a user body. No guard runs and the application token is the
     * Authorization, so neither a current network nor a signed-in user is needed.
     */
    @JvmStatic
    fun createNetwork(
        handler: SubscriptionHandler?,
        user: UserBody,
        onSuccess: MNConsumer<CommunityCreationData>,
        onError: MNConsumer<CommandError>
    ) {
        // appAuth is read here from AuthUtil at call time.
        val observable = CommandExecutor.commandService.createNetwork(
            appAuth, user
        )
        this.sendCommand(handler, onSuccess = onSuccess, onError = onError, observable = observable)
    }

    /**
     * Creates an application token from AuthUtil's initial auth, stores it, then loads the
     * configuration with it. Both requests are chained into one Observable, so onSuccess sees only
     * the configuration, and a failure in either step reaches onError.
     */
    @JvmStatic
    fun createTokenAndGetConfiguration(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<AppConfigData>,
        onError: MNConsumer<CommandError>
    ) {
        // Stores the new application token, then loads the app configuration with it
        val observable = CommandExecutor.commandService.createApplicationToken(
            AuthUtil.getInitialAuth(),
            UserInfoBody()
        ).flatMap { token ->
            AuthUtil.setAppAuth(token)
            // appAuth is read inside the lambda, after setAppAuth has run, so the configuration
            // request carries the token that has just been returned and not the one present when
            // the chain was built.
            service.getConfiguration(appAuth)
        }

        // BUBBLE_ALL is the same policy that getConfiguration uses.
        val policy = ServerErrorPolicy.BUBBLE_ALL
        // This call goes to Command.sendWithRetry directly instead of through sendCommand. The
        // chained observable fills both observable slots and 401 fills the last one.
        Command<AppConfigData>(policy).sendWithRetry(
            handler, observable, onSuccess, onError, observable, 401
        )
    }

    /**
     * Creates a wallet for the current user from the given body and returns the stored Wallet.
     */
    @JvmStatic
    fun createWallet(
        handler: SubscriptionHandler?,
        createWalletBody: CreateWalletBody,
        onSuccess: MNConsumer<Wallet>,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        val observable = CommandExecutor.commandService.createWallet(
            this.getCurrentNetworkId(), createWalletBody, this.getUserAuth2()
        )
        this.sendCommand(handler, onSuccess = onSuccess, onError = onError, observable = observable)
    }

    /**
     * Reads Network.current() on every call. Methods that run a guard first reach it only after
     * Network.hasCurrent() has returned true.
     */
    private fun getCurrentNetworkId(): Long = Network.current().id

    //region The names that the pieces this object was joined from give the helpers around it
    private val currentNetworkId: Long
        @JvmName("currentNetworkIdValue") get() = getCurrentNetworkId()

    /**
     * Another name for getCurrentNetworkId(). The request methods from requestInviteForSpace
     * onward use it.
     */
    private fun clientId(): Long = getCurrentNetworkId()

    /** The Authorization that the calls made before sign-in send: the application's token. */
    private fun networkId(): String = appAuth

    /**
     * Another name for userAuth, read afresh on each access.
     */
    private val userAuth2: String
        get() = userAuth

    /**
     * The JVM name is changed because the getter of the property userAuth2 is also compiled to
     * getUserAuth2().
     */
    @JvmName("userAuth2Call")
    private fun getUserAuth2(): String = userAuth

    /**
     * The JVM name is changed because the getter of the public userAuth property is compiled to
     * getUserAuth().
     */
    @JvmName("userAuthCall")
    private fun getUserAuth(): String = userAuth

    /**
     * Another name for userAuth. It is paired with clientId() in the later request methods.
     */
    private fun authToken(): String = userAuth

    /**
     * Another name for appAuth, read on every access.
     */
    private val appAuth2: String
        get() = appAuth

    /**
     * The JVM name avoids a clash with appAuth2's compiled getter getAppAuth2().
     */
    @JvmName("appAuth2Call")
    private fun getAppAuth2(): String = appAuth

    /**
     * The JVM name avoids a clash with appAuth's compiled getter getAppAuth().
     */
    @JvmName("appAuthCall")
    private fun getAppAuth(): String = appAuth

    /**
     * The Boolean property isEmbeds3TierDisplayEnabled compiles to a getter of the same name, so
     * this function needs a different JVM name.
     */
    @JvmName("isEmbeds3TierDisplayEnabledCall")
    private fun isEmbeds3TierDisplayEnabled(): Boolean = isEmbeds3TierDisplayEnabled

    /**
     * The same feature flag under another name; getFeedForAboutPage uses it.
     */
    private fun embeds3TierDisplayEnabled(): Boolean = isEmbeds3TierDisplayEnabled

    /**
     * This runs failIfMissingUser unchanged: true means onError has been called and the caller
     * must stop.
     */
    private fun shouldBailIfNoClientId(onError: MNConsumer<CommandError>): Boolean = failIfMissingUser(onError)

    /**
     * The same check as failIfMissingUser under another name, used before user and membership
     * updates.
     */
    private fun shouldBailForUserUpdate(onError: MNConsumer<CommandError>): Boolean = failIfMissingUser(onError)

    /**
     * Forwards to the main sendCommand with no retry count, so the command is sent once.
     */
    private fun <T> send(handler: SubscriptionHandler?, observable: Observable<T>, onSuccess: MNConsumer<in T>, onError: MNConsumer<in CommandError>, needsToBubble: ServerErrorPolicy = ServerErrorPolicy.DEFAULT): Command<T> =
        sendCommand(handler, observable, onSuccess, onError, needsToBubble)

    /**
     * The compiled form of a call that leaves out the policy and the retries (the object, then a
     * null policy and the mask 48 of the two left-out parameters, or neither): sends with the
     * defaults.
     */
    private fun <T> sendCommand(presenter: NetworkPresenter, handler: SubscriptionHandler?, observable: Observable<T>, onSuccess: MNConsumer<in T>, onError: MNConsumer<in CommandError>, policy: ServerErrorPolicy? = null, defaultsMask: Int = 48): Command<T> =
        presenter.sendCommand(handler, observable, onSuccess, onError, policy ?: ServerErrorPolicy.DEFAULT)

    /** A consumer of the response that maps it and hands the result to this consumer. */
    private infix fun <T, R> MNConsumer<R>.withMapTo(map: (T) -> R): MNConsumer<T> = MNConsumer { accept(map(it)) }

    /** A consumer of the response that runs the side effect on it, then hands it to this consumer. */
    private fun <T> MNAction?.asConsumer(): MNConsumer<T> = MNConsumer { this?.run() }

    /**
     * Ignores the response value and runs the action. Unlike asConsumer, the receiver here may not
     * be null.
     */
    private fun <T> MNAction.asActionCallback(): MNConsumer<T> = MNConsumer { run() }

    /**
     * The side effect runs first, then the wrapped consumer receives the same value.
     */
    private infix fun <T> MNConsumer<T>.withSideEffect(sideEffect: (T) -> Unit): MNConsumer<T> = MNConsumer { sideEffect(it); accept(it) }
    //endregion

    @JvmStatic
    fun deleteAccount(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // No guard runs here. The network id comes from the caller, while the Authorization is the
        // user token from AuthUtil.getUserAuth(), which takes no network argument.
        val observable = CommandExecutor.commandService.deleteUser(networkId, getUserAuth2())
        this.sendCommand(handler, onSuccess = { onSuccess.run() }, onError = onError, observable = observable)
    }

    // Network-backed actions that delete, fetch, follow and generate content, and the
    // guards that stop a call when no network or user is available.
    @JvmStatic
    fun deleteComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The guard and the request sit on single lines in this group, but the stop-on-true rule
        // is the same.
        if(failIfMissingUser(onError)) return
        // This group uses the currentNetworkId and userAuth properties instead of the function
        // forms; both read the same values.
        val observable = CommandExecutor.commandService.deleteComment(currentNetworkId, postId, commentId, userAuth)
        // The response is dropped, and the MNAction runs on success.
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deleteCourseProgress(
        handler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Guard first; the course progress request follows only when a user token exists.
        if(failIfMissingUser(onError)) return
        val observable = CommandExecutor.commandService.deleteCourseProgress(currentNetworkId, courseId, userAuth)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deleteEvent(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        rsvpStatuses: List<RsvpResponse>,
        message: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The statuses go out as their string values, and the same list is used by both branches
        // below.
        if(failIfMissingUser(onError)) return
        // map then ArrayList gives a mutable list, which EventMessageBody receives.
        val stringStatuses = ArrayList(rsvpStatuses.map { it.value })
        // A non-blank instanceIndex targets one occurrence and is also sent inside the body. A
        // null or blank index deletes the whole event, so "" and "   " both take the else branch.
        if(StringUtils.isNotBlank(instanceIndex)){
            // The index appears twice, once in the path and once in the body.
            val observable = CommandExecutor.commandService.deleteEventInstance(currentNetworkId, eventId, instanceIndex,
                                                                                EventMessageBody(stringStatuses, message, instanceIndex), userAuth)
            sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
        } else {
            // The body here is built without an instance index.
            val observable = CommandExecutor.commandService.deleteEvent(currentNetworkId, eventId, EventMessageBody(stringStatuses, message), userAuth)
            sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
        }
    }

    @JvmStatic
    fun deleteSolmeBexMembership(
        handler: SubscriptionHandler?,
        solmeBexId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The same membership endpoint serves both a single space, here, and the network itself in
        // deleteNetworkMembership.
        if(failIfMissingUser(onError)) return
        // This endpoint takes the user token first, then the network id, then the space id.
        val observable = CommandExecutor.commandService.deleteOwnableSpaceMembership(userAuth, currentNetworkId, solmeBexId)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deleteNetworkMembership(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        // Passes currentNetworkId twice, so the network itself is the space whose membership is
        // removed; this is the same endpoint that deleteSolmeBexMembership uses for a single
        // space.
        val observable = CommandExecutor.commandService.deleteOwnableSpaceMembership(userAuth, currentNetworkId, currentNetworkId)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deletePost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        val observable = CommandExecutor.commandService.deletePost(currentNetworkId, postId, userAuth)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun demoteLiveAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Guard before the role change is sent.
        if(failIfMissingUser(onError)) return
        // The role is fixed to VIEWER; this method cannot send any other role.
        val observable = CommandExecutor.commandService.demoteLiveAttendee(userAuth, currentNetworkId, liveSpaceId, attendeeId,
                                                                           mapOf("role" to LiveBroadcastRole.VIEWER))
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun dismissPrompt(
        handler: SubscriptionHandler?,
        promptId: String,
        isPermanent: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Guard before the dismissal is sent.
        if(failIfMissingUser(onError)) return
        // promptId is a string key, not a numeric id, and isPermanent is passed through unchanged.
        val observable = CommandExecutor.commandService.dismissPrompt(currentNetworkId, promptId, isPermanent, userAuth)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    val userAuth: String
        get() = AuthUtil.getUserAuth()

    @JvmStatic
    fun endLiveSpace(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Guard before the live space is ended.
        if(failIfMissingUser(onError)) return
        val commandObservable = CommandExecutor.commandService.endLiveSpace(userAuth, currentNetworkId, liveSpaceId)
        sendCommand(handler, commandObservable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Read from the current network's feature flags on every access. The feed, post and
     * event-instance requests pass it as a request flag.
     */
    @JvmStatic
    val isEmbeds3TierDisplayEnabled: Boolean
        get() = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.EMBEDS_3_TIER_DISPLAY)

    @JvmStatic
    fun fetchDiscoveryContents(
        handler: SubscriptionHandler?,
        spaceId: Long,
        perGroup: Int,
        filterTypes: List<String>,
        onSuccess: MNConsumer<ListData<DiscoveryGroupData>>,
        onError: MNConsumer<CommandError>
    ) {
        // Guard before the discovery request.
        if(failIfMissingUser(onError)) return
        // perGroup and filterTypes pass through unchanged; spaceId selects the space to fetch for.
        val observable = CommandExecutor.commandService.fetchDiscoveryContents(currentNetworkId, spaceId, userAuth, perGroup, filterTypes)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun fetchMemberSimilarities(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ){
        if(failIfMissingUser(onError)) return
        val commandObservable = CommandExecutor.commandService.fetchMemberSimilarities(userAuth, currentNetworkId, memberId)
        // The server answers with AiChatTextData, and only its text string is handed to the
        // caller.
        sendCommand(handler, commandObservable, MNConsumer<AiChatTextData> { onSuccess.accept(it.text) }, onError)
    }

    @JvmStatic
    fun fetchTalriNor(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<TalriNorData>,
        onError: MNConsumer<CommandError>
    ) {
        // Guard before the TalriNor request.
        if(failIfMissingUser(onError)) return
        // The current network id fills both the network and the space slots;
        // updateTalriNorItemProgress does the same.
        val commandObservable = CommandExecutor.commandService.getTalriNor(userAuth, currentNetworkId, currentNetworkId, page, perPage)
        sendCommand(handler, commandObservable, onSuccess, onError)
    }

    @JvmStatic
    fun followUser(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ){
        if(failIfMissingUser(onError)) return
        val observable =
                CommandExecutor.commandService.followUser(currentNetworkId, userAuth, MemberBody(memberId.toString()))
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Returns true after reporting MISSING_NETWORK with the restart-app message when no current
     * Network exists; callers must return at once on true. The AI and about-me methods use only
     * this check, so they run without a user token.
     */
    @JvmStatic
    fun failIfNetworkMissing(onError: MNConsumer<in CommandError>): Boolean {
        // Only the presence of a current network is checked here, not whether a user is signed in.
        if(!Network.hasCurrent()){
            // The short stack trace in the debug log shows which call reached the guard.
            Timber.d("App is missing required Network! Restarting app!\n${DebugHelper.getShortStackTrace()}")
            onError.accept(CommandError(ErrorCode.MISSING_NETWORK, R.string.error_restart_app))
            return true
        }
        return false
    }

    /**
     * Asks the server for a suggested network name. No guard runs and the application token is
     * used, so it works before any network or user exists.
     */
    @JvmStatic
    fun generateNetworkName(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<NameSuggestionData>,
        onError: MNConsumer<CommandError>
    ) {
        // appAuth2 is the application token read at call time.
        val observable = CommandExecutor.commandService.generateNetworkName(appAuth2)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getAiChatCompletion(
        handler: SubscriptionHandler?,
        body: AiChatTextBody,
        onSuccess: MNConsumer<AiChatTextData>,
        onError: MNConsumer<CommandError>
    ){
        // Only the network guard runs here. The Authorization comes from getUserAuthWithFallback,
        // so a missing user token does not stop this call.
        if(failIfNetworkMissing(onError)) return
        // The body is passed through unchanged, and the response reaches onSuccess unmapped.
        val observable = CommandExecutor.commandService.aiChatCompletion(
            AuthUtil.getUserAuthWithFallback(), this.currentNetworkId, body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getAnnouncement(
        handler: SubscriptionHandler?,
        announcementId: Long,
        onSuccess: MNConsumer<AnnouncementData>,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        val observable = CommandExecutor.commandService.getAnnouncement(currentNetworkId, announcementId, userAuth)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ){
        // Delegates to the overload that takes a network id, using Network.intermediate(true) in
        // place of the current network. bundleInviteToken defaults to null.
        getBundle(handler, Network.intermediate(true).id, bundleId, bundleInviteToken, onSuccess, onError)
    }

    @JvmStatic
    fun getBundleProducts(
        handler: SubscriptionHandler?,
        bundleId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
    ){
        // Passes when either a current or an intermediate network exists. MISSING_NETWORK is
        // reported only when both are missing, and the log line marks this path apart from
        // failIfNetworkMissing.
        if(!Network.hasCurrent() && !Network.hasIntermediate()){
            Timber.d("App is missing required Intermediate Fallback Network! Restarting app!\n${DebugHelper.getShortStackTrace()}")
            onError.accept(CommandError(ErrorCode.MISSING_NETWORK, R.string.error_restart_app))
            return
        }
        // Uses the intermediate network id and the application token, so no user is needed.
        val observable =
                CommandExecutor.commandService.getBundleProducts(Network.intermediate(true).id, bundleId, appAuth2, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getBundles(
        handler: SubscriptionHandler?,
        bundleQueryOptions: BundleQueryOptions,
        onSuccess: MNConsumer<ListData<BundleThinData>>,
        onError: MNConsumer<CommandError>
    ){
        // The network id comes from the query options, not from the current network.
        val networkId: Long = bundleQueryOptions.networkId
        // External-only queries use the application token. All others use the user token for that
        // network, with AuthUtil's fallback.
        val auth = if(bundleQueryOptions.isExternalOnly) this.appAuth2
                        else AuthUtil.getUserAuthWithFallback(networkId)
        val observable = CommandExecutor.commandService.getBundles(networkId, auth, bundleQueryOptions.spaceIdsValue, bundleQueryOptions.excludedBundleIdsValue,
                                                                    bundleQueryOptions.spaceTypesValue, bundleQueryOptions.sortValue, bundleQueryOptions.bundleTypeValue,
                                                                    bundleQueryOptions.supportedGateTypesValue)
        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Fetches the members of a bundle
     */
    @JvmStatic
    fun getBundlesMembers(
        handler: SubscriptionHandler?,
        bundleId: Long,
        page: Int,
        perPage: Int,
        queryOptions: MemberQueryOptions,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>)
    {
        // Uses the intermediate network rather than the current one, and no guard runs.
        val networkSlugOrId = Network.intermediate(true).id

        // The active auth, with its fallback, is the Authorization, and the member filter comes
        // from the query options.
        sendCommand(handler, CommandExecutor.getCommandService().getBundleMembers(networkSlugOrId, bundleId, AuthUtil.getActiveAuthWithFallback(), queryOptions.filterQueryValue, page, perPage), onSuccess, onError)
    }

    /**
     * Fetches the cheers of a post
     */
    @JvmStatic
    fun getCheers(
        handler: SubscriptionHandler?,
        postId: Long,
        page: Int,
        pageSize: Int,
        onSuccess: MNConsumer<ListData<CheerData>>,
        onError: MNConsumer<CommandError>)
    {
        // Guard before the cheers request.
        if (failIfMissingUser(onError)) return

        // page and pageSize pass straight through to the request.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getCheers(getCurrentNetworkId(), postId, getUserAuth(), page, pageSize), onSuccess, onError)
    }

    /**
     * Fetches the child comments of a comment
     */
    @JvmStatic
    fun getChildrenComments(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long?,
        parentCommentId: Long?,
        maxCommentId: Long?,
        minCommentId: Long?,
        onSuccess: MNConsumer<ListData<CommentData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return
        // Replies page by AppConfig.replyPageSize, while getComments uses commentPageSize. Every
        // comment id argument may be null and is passed as given.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getChildrenComments(getCurrentNetworkId(), postId, getUserAuth(), commentId, parentCommentId, maxCommentId, minCommentId, AppConfig.replyPageSize), onSuccess, onError)
    }

    /**
     * Fetches the comments of a post
     */
    @JvmStatic
    fun getComments(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long?,
        maxCommentId: Long?,
        minCommentId: Long?,
        onSuccess: MNConsumer<ListData<CommentData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return
        // Top-level comments use AppConfig.commentPageSize as the page size.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getComments(getCurrentNetworkId(), postId, getUserAuth(), commentId, maxCommentId, minCommentId, AppConfig.commentPageSize), onSuccess, onError)
    }

    /**
     * Searches networks and returns parsed networks
     */
    @JvmStatic
    fun getCommunities(
        handler: SubscriptionHandler?,
        term: String,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<NetworkData>>,
        onError: MNConsumer<CommandError>)
    {
        // Searches by term with the application token; no network or user is needed.
        sendCommand(handler, CommandExecutor.getCommandService()
            .getCommunities(getAppAuth(), term, page, perPage), onSuccess, onError)
    }

    /**
     * Fetches the current app configuration
     */
    @JvmStatic
    fun getConfiguration(
        handler: SubscriptionHandler?,
        authorization: String,
        onSuccess: MNConsumer<AppConfigData>,
        onError: MNConsumer<CommandError>)
    {
        // The authorization comes from the caller rather than from AuthUtil, and BUBBLE_ALL is
        // used.
        sendCommand(
            handler,
            CommandExecutor.getCommandService().getConfiguration(authorization),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_ALL
        )
    }

    /**
     * Fetches a single conversation and returns a ConversationData object
     */
    @JvmStatic
    fun getConversation(
        handler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNConsumer<ConversationData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        sendCommand(handler, CommandExecutor.getCommandService()
                .getConversation(getCurrentNetworkId(), conversationId, getUserAuth()), onSuccess, onError)
    }

    /**
     * Fetches the user's conversations and returns a list of ConversationData objects.
     * A blank term is sent as no search term.
     */
    @JvmStatic
    fun getConversations(
        handler: SubscriptionHandler?,
        page: Int,
        pageSize: Int,
        term: String,
        filters: Array<String>,
        onSuccess: MNConsumer<ListData<ConversationData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // A blank term becomes null through ifBlank. The last argument, the member ids, is null
        // here, while getMemberConversation fills it.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getConversations(getCurrentNetworkId(), AuthUtil.getUserAuth(), page, pageSize, term.ifBlank { null }, filters, null), onSuccess, onError)
    }

    /**
     * Fetches the content of a course
     */
    @JvmStatic
    fun getCourseContent(
        handler: SubscriptionHandler?,
        networkId: Long,
        spaceId: Long,
        onSuccess: MNConsumer<ListData<CourseContentTinyData>>,
        onError: MNConsumer<CommandError>)
    {
        // Takes an explicit networkId and spaceId and the application token, with no guard.
        sendCommand(handler, CommandExecutor.getCommandService()
        .getCourseContent(networkId, spaceId, getAppAuth()), onSuccess, onError)
    }

    /**
     * Fetches the member progress of a course and returns a CourseProgressData object
     */
    @JvmStatic
    fun getCourseProgress(
        handler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNConsumer<CourseProgressData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // The progress map for courseId is read with the user token.
        sendCommand(handler, CommandExecutor.getCommandService()
            .getCourseProgressMap(getCurrentNetworkId(), courseId, getUserAuth()), onSuccess, onError)
    }

    /**
     * Fetches the member progress and the content of a course together
     * and hands both results to onSuccess
     */
    @JvmStatic
    fun getCourseProgressAndContent(
        handler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNBiConsumer<CourseProgressData, ListData<CourseContentTinyData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // Observable.zip waits for both requests and pairs their results; if either fails, the zip
        // fails and onError gets that error. The content here uses the user token and courseId as
        // the space id, while getCourseContent uses the application token.
        sendCommand(handler,
            Observable.zip(
                CommandExecutor.getCommandService().getCourseProgressMap(getCurrentNetworkId(), courseId, getUserAuth()),
                CommandExecutor.getCommandService().getCourseContent(getCurrentNetworkId(), courseId, getUserAuth()),
                BiFunction<CourseProgressData, ListData<CourseContentTinyData>, Pair<CourseProgressData, ListData<CourseContentTinyData>>> { progress, content ->
                    Pair(progress, content)
                }),
            MNConsumer<Pair<CourseProgressData, ListData<CourseContentTinyData>>> { (progress, content) ->
                onSuccess.accept(progress, content)
            },
            onError)
    }

    /**
     * Fetches the segments of a custom field
     */
    @JvmStatic
    fun getCustomFieldSegments(
        handler: SubscriptionHandler?,
        userId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<SegmentData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        sendCommand(handler, CommandExecutor.getCommandService()
                .getCustomFieldSegments(getUserAuth(), getCurrentNetworkId(), userId, customFieldId, page, perPage), onSuccess, onError)
    }

    /**
     * Fetches a member's custom fields and hands on the first one shown as a badge, or null.
     */
    @JvmStatic
    fun getMemberBadgeCustomField(
        userId: Long,
        page: Int,
        perPage: Int,
        perGroup: Int,
        onSuccess: MNConsumer<CustomField?>,
        onError: MNConsumer<CommandError>)
    {
        // handler is null, so this request is not tied to a caller's SubscriptionHandler. The
        // first field with isBadge set is wrapped in a CustomField, and no match gives null. For
        // example, the items [plain, badgeA, badgeB] give badgeA.
        getCustomFields(null, userId, page, perPage, perGroup,
            MNConsumer { fields -> onSuccess.accept(fields.items.firstOrNull { it.isBadge }?.let { CustomField(it) }) }, onError)
    }

    /**
     * Fetches a member's custom field responses
     */
    @JvmStatic
    fun getCustomFields(
        handler: SubscriptionHandler?,
        userId: Long,
        page: Int,
        perPage: Int,
        perGroup: Int,
        onSuccess: MNConsumer<ListData<CustomFieldData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // userId selects whose responses are fetched; the paging values pass through unchanged.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getCustomFields(getUserAuth(), getCurrentNetworkId(), userId, page, perPage, perGroup), onSuccess, onError)
    }

    /**
     * Fetches the customer data of the current user
     */
    @JvmStatic
    fun getCustomerData(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<CustomerData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // Customer data is fetched for the current user on the current network.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getCustomerData(getCurrentNetworkId(), getUserAuth()), onSuccess, onError)
    }

    /**
     * Resolves a link and returns its properties
     */
    @JvmStatic
    fun getDeepLink(
        handler: SubscriptionHandler?,
        url: String?,
        onSuccess: MNConsumer<LinkData>,
        onError: MNConsumer<CommandError>)
    {
        // No guard runs; the application token is used, and url may be null, passed as it is.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getDeepLink(getAppAuth(), url), onSuccess, onError)
    }

    /**
     * Fetches the export data of an event post
     */
    @JvmStatic
    fun getEventExportData(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<EventExportData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // Export data is fetched for the event post with the user token.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getEventExportData(getCurrentNetworkId(), postId, getUserAuth()), onSuccess, onError)
    }

    /**
     * Fetches an instance of an event
     */
    @JvmStatic
    fun getEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // The embeds flag is read when the request is built; instanceIndex may be null.
        sendCommand(handler, CommandExecutor.getCommandService().getEventInstance(
            getCurrentNetworkId(),
            eventId,
            instanceIndex,
            isEmbeds3TierDisplayEnabled(),
            getUserAuth()), onSuccess, onError)
    }

    /**
     * Fetches the members of an event with the given RSVP response
     */
    @JvmStatic
    fun getEventMembersByRSVP(
        handler: SubscriptionHandler?,
        eventId: Long,
        rsvpStatus: RsvpResponse,
        page: Int,
        perPage: Int,
        instanceIndex: String?,
        onSuccess: MNConsumer<List<MemberData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // The RSVP response goes out as its string value.
        sendCommand(handler,
            CommandExecutor.getCommandService()
                .getEventMembersByRSVP(
                    getCurrentNetworkId(),
                    eventId,
                    rsvpStatus.value,
                    page,
                    perPage,
                    instanceIndex,
                    getUserAuth()
                ),
            onSuccess,
            onError
        )
    }

    /**
     * Fetches the pass data of an event
     */
    @JvmStatic
    fun getEventPassData(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventPassData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // instanceIndex may be null and is passed as given.
        sendCommand(handler, CommandExecutor.getCommandService()
            .getEventPassData(getCurrentNetworkId(), eventId, instanceIndex, getUserAuth()), onSuccess, onError)
    }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Feeds
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getFeed(
    handler: SubscriptionHandler?,
    query: FeedQuery,
    onSuccess: MNConsumer<List<FeedCard>>,
    onError: MNConsumer<CommandError>,
  ) {
    // Guard before any feed request.
    if (failIfMissingUser(onError)) return

    // Dispatches on the concrete query type. Each branch sends through the presenter overload with
    // the default policy, then maps the ListData's items into FeedCard objects with a converter
    // that matches the response type: feed data, search results or post data.
    when (query) {
      is SpaceFeedQuery -> sendCommand(
        this,
        handler,
        CommandExecutor.getCommandService().getSpaceFeed(
          userAuth,
          currentNetworkId,
          query.spaceId,
          query.getPaginatorQueryMap(),
          query.filterTagIds,
          query.filterQueryValues,
          query.filterQuerySort,
          query.includeIntroductionPosts,
          isEmbeds3TierDisplayEnabled(),
        ),
        onSuccess withMapTo { listData -> FeedCard.fromFeedDataList(listData.items) },
        onError,
      )
      is MemberFeedQuery -> sendCommand(
        this,
        handler,
        CommandExecutor.getCommandService().getMemberFeed(
          userAuth,
          currentNetworkId,
          query.memberId,
          isEmbeds3TierDisplayEnabled(),
          query.getPaginatorQueryMap(),
        ),
        onSuccess withMapTo { listData -> FeedCard.fromFeedDataList(listData.items) },
        onError,
      )
      is PinnedFeedQuery -> sendCommand(
        this,
        handler,
        CommandExecutor.getCommandService().getPinnedFeed(
          userAuth,
          currentNetworkId,
          query.spaceId,
          query.pinType,
          isEmbeds3TierDisplayEnabled(),
          query.getPaginatorQueryMap(),
        ),
        onSuccess withMapTo { listData -> FeedCard.fromSearchResultDataList(listData.items) },
        onError,
      )
      is SavedPostQuery -> sendCommand(
        this,
        handler,
        CommandExecutor.getCommandService().getSavedPosts(
          userAuth,
          currentNetworkId,
          isEmbeds3TierDisplayEnabled(),
          query.getPaginatorQueryMap(),
        ),
        onSuccess withMapTo { listData -> FeedCard.fromPostDataList(listData.items) },
        onError,
      )
      else -> {
        // Any other FeedQuery subtype sends nothing and reports a generic error.
        Timber.w("Get Feed call used an unsupported feed source type")
        onError.accept(CommandError.genericError())
      }
    }
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Flex Spaces
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getSolmeBex(
    handler: SubscriptionHandler?,
    spaceId: Long,
    referralToken: String?,
    inviteToken: String?,
    onSuccess: MNConsumer<SolmeBexData>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    // The server returns a search result that still has to be turned into flex space data
    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().getSolmeBex(currentNetworkId, spaceId, userAuth, referralToken, inviteToken),
      MNConsumer<SearchResultData> { data ->
        val solmeBex = SolmeBexData.fromSearchResultData(data)
        // A search result that cannot be converted is reported as a generic error, so onSuccess
        // never receives null.
        if (solmeBex != null) onSuccess.accept(solmeBex) else onError.accept(CommandError.genericError())
      },
      onError,
    )
  }

  @JvmStatic
  fun getSolmeBexCollectionSpaces(
    handler: SubscriptionHandler?,
    spaceCollectionId: Long,
    page: Int,
    perPage: Int,
    supportedInternalPlanGates: Array<String>,
    onSuccess: MNConsumer<ListData<SearchResultData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    // The supported plan gates are passed as an array; the response reaches onSuccess unmapped.
    sendCommand(this, handler, CommandExecutor.getCommandService().getSolmeBexCollectionSpaces(userAuth, currentNetworkId, spaceCollectionId, page, perPage, supportedInternalPlanGates), onSuccess, onError)
  }

  @JvmStatic
  fun getSolmeBexNavigation(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<NavigationMenuData>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    // The navigation menu is fetched for the current network.
    sendCommand(this, handler, CommandExecutor.getCommandService().getSolmeBexNavigation(currentNetworkId, userAuth), onSuccess, onError)
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Follows
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getFollowedMembers(
    handler: SubscriptionHandler?,
    memberId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    // memberId is whose followers are listed, on the current network.
    sendCommand(this, handler, CommandExecutor.getCommandService().getFollowedMembers(currentNetworkId, memberId, userAuth, page, perPage), onSuccess, onError)
  }

  @JvmStatic
  fun getFollowingMembers(
    handler: SubscriptionHandler?,
    memberId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    // The same request shape as getFollowedMembers, sent to the following endpoint.
    sendCommand(this, handler, CommandExecutor.getCommandService().getFollowingMembers(currentNetworkId, memberId, userAuth, page, perPage), onSuccess, onError)
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Free Content
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getFree(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
    if (failIfMissingUser(onError)) return

    // Free purchased bundles are fetched for the current user.
    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().getFree(currentNetworkId, userAuth),
      onSuccess,
      onError,
    )
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Generated Segments
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getGeneratedSegments(handler: SubscriptionHandler?, page: Int, perPage: Int, minMembers: Int? = null, perGroup: Int? = null, onSuccess: MNConsumer<ListData<GeneratedSegmentData>>, onError: MNConsumer<CommandError>) {
    if (failIfMissingUser(onError)) return

    // The slot after perPage is sent as null. minMembers and perGroup are null unless given, and
    // they pass through to the request as they are.
    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().getGeneratedSegments(userAuth, currentNetworkId, page, perPage, null, minMembers, perGroup),
      onSuccess withSideEffect { listData -> minMembers?.let { listData.items.count { segment -> segment.memberIds.size >= minMembers } } },
      onError,
    )
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- GIFs
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getGifs(handler: SubscriptionHandler?, nextPage: String, perPage: Int, term: String, onSuccess: MNConsumer<TenorGifData>, onError: MNConsumer<CommandError>) {
    if (failIfMissingUser(onError)) return

    // A blank nextPage or term becomes null through takeIf, so the first page sends no cursor and
    // an empty search sends no term. This endpoint receives no network id.
    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().getGifs(
        AuthUtil.getUserAuth(),
        nextPage.takeIf(String::isNotBlank),
        perPage,
        term.takeIf(String::isNotBlank),
      ),
      onSuccess,
      onError,
    )
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Hashtags
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getHashtags(
    handler: SubscriptionHandler?,
    term: String,
    spaceId: Long,
    targetEntityType: HashtagEntityType,
    targetField: HashtagField,
    onSuccess: MNConsumer<ListData<HashtagData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    // The entity type and field go out by their string values, and a blank term becomes null.
    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().getHashtags(
        userAuth,
        currentNetworkId,
        spaceId,
        term.takeIf(String::isNotBlank),
        targetEntityType.type,
        targetField.field,
      ),
      onSuccess,
      onError,
    )
  }

  @JvmStatic
  fun getHighlightedHashtags(
    handler: SubscriptionHandler?,
    spaceId: Long,
    paginationQueryMap: Map<String, String>,
    onSuccess: MNConsumer<ListData<HighlightedHashtagData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    // The pagination map is passed through unchanged.
    sendCommand(this, handler, CommandExecutor.getCommandService().getHighlightedHashtags(userAuth, currentNetworkId, spaceId, paginationQueryMap), onSuccess, onError)
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Instructors
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getInstructors(
    handler: SubscriptionHandler?,
    postId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    // Instructors are listed for a post, one page at a time.
    sendCommand(this, handler, CommandExecutor.getCommandService().getInstructors(currentNetworkId, postId, userAuth, page, perPage), onSuccess, onError)
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Invites
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getInviteToken(handler: SubscriptionHandler?, networkId: Long, inviteToken: String, onSuccess: MNConsumer<InviteData>, onError: MNConsumer<CommandError>) {
    // No guard runs; networkId comes from the caller, and the application token is used.
    sendCommand(this, handler, CommandExecutor.getCommandService().getInviteToken(appAuth, networkId, inviteToken), onSuccess, onError)
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Kaltura Requests
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getKalturaUploadGrant(handler: SubscriptionHandler?, spaceId: Long, fileSize: Long?, assetStyle: String, onSuccess: MNConsumer<KalturaGrantData>, onError: MNConsumer<CommandError>) {
    if (failIfMissingUser(onError)) return

    // buildMap keeps only the keys that are put, so the body has two entries when fileSize is null
    // and three otherwise.
    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().requestKalturaUploadGrant(
        buildMap {
          // space_id and asset_style are always present.
          put("space_id", spaceId)
          put("asset_style", assetStyle)
          // file_size is added only when a size is known.
          fileSize?.let { put("file_size", it) }
        },
        userAuth,
      ),
      onSuccess,
      onError,
    )
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Live Spaces
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getLiveSpace(handler: SubscriptionHandler?, liveSpaceId: Long, onSuccess: MNConsumer<LiveSpaceData>, onError: MNConsumer<CommandError>) {
    if (failIfMissingUser(onError)) return

    // Fetches one live space with the user token.
    sendCommand(this, handler, CommandExecutor.getCommandService().getLiveSpace(userAuth, currentNetworkId, liveSpaceId), onSuccess, onError)
  }

  @JvmStatic
  fun getLiveSpaceAttendees(
    handler: SubscriptionHandler?,
    liveSpaceId: Long,
    page: Int,
    perPage: Int,
    term: String,
    roles: Array<LiveBroadcastRole> = emptyArray(),
    onSuccess: MNConsumer<ListData<LiveAttendeeData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    // roles defaults to an empty array, and term is sent as given, even when blank.
    sendCommand(this, handler, CommandExecutor.getCommandService().getLiveSpaceAttendees(userAuth, currentNetworkId, liveSpaceId, page, perPage, term, roles), onSuccess, onError)
  }

  @JvmStatic
  fun getLiveSpaceUsage(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<LiveSpaceUsageData>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getLiveSpaceUsage(getUserAuth2(), getCurrentNetworkId())
    // BUBBLE_ALL is the policy here, unlike getLiveSpaces just below, which keeps DEFAULT.
    sendCommand(handler, command, onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
  }

  @JvmStatic
  fun getLiveSpaces(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<ListData<LiveSpaceData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getLiveSpaces(getUserAuth2(), getCurrentNetworkId())
    // The list of live spaces is fetched for the current network.
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getLocationSuggestions(
    handler: SubscriptionHandler?,
    networkId: Long,
    page: Int,
    perPage: Int,
    searchTerm: String,
    onSuccess: MNConsumer<ListData<LocationData>>,
    onError: MNConsumer<CommandError>
  ) {
    // No guard runs. The user token is looked up for the given networkId, which need not be the
    // current network.
    val command = CommandExecutor.commandService
        .getLocationSuggestions(
            networkId,
            AuthUtil.getUserAuth(networkId),
            page,
            perPage,
            searchTerm
        )

    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMaintenanceMessage(
    handler: SubscriptionHandler?,
    url: String,
    onResult: MNConsumer<String>
  ) {
    // Split the URL into the base URL and the last path segment
    val lastSlash = url.lastIndexOf("/") + 1
    // The url is split at its last slash, and the slash stays in baseUrl: "a/b/c" gives baseUrl
    // "a/b/" and endpoint "c". With no slash, lastIndexOf gives -1, so lastSlash is 0, baseUrl is
    // empty and the whole url becomes the endpoint.
    val baseUrl = url.substring(0, lastSlash)
    // The endpoint is everything after the last slash.
    val endpoint = url.substring(lastSlash)
    // Uses Command's no-argument constructor directly instead of sendCommand.
    val command = Command<MaintenanceMessageData>()
    // A dynamic service is built for baseUrl. onResult always receives a string: the message on
    // success, or an empty string on any error.
    command.send(handler,
        CommandExecutor.getDynamicCommandService(
            baseUrl, false
        ).getMaintenanceMessage(
            endpoint
        ),
        MNConsumer<MaintenanceMessageData> { data -> onResult.accept(data.message) },
        MNConsumer<CommandError> { onResult.accept("") }
    )
  }

  @JvmStatic
  fun getMember(
    handler: SubscriptionHandler?,
    memberId: Long,
    onSuccess: MNConsumer<MemberData>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMember(getCurrentNetworkId(), memberId, getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMemberConversation(
    handler: SubscriptionHandler?,
    memberIds: List<Long>,
    filters: Array<String>,
    onSuccess: MNConsumer<ConversationData>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // Asks for page 1 with one item, filtered by memberIds, so at most one matching conversation
    // comes back. The term slot is null.
    val command = CommandExecutor.commandService.getConversations(
        getCurrentNetworkId(), AuthUtil.getUserAuth(),
        1,
        1,
        null,
        filters,
        memberIds.toTypedArray()
    )

    // When no conversation matches, a ConversationData of id -1 (not made yet) is handed on.
    sendCommand(handler,
        command,
        MNConsumer<ListData<ConversationData>> { result -> onSuccess.accept(result.items.firstOrNull() ?: ConversationData()) },
        onError
    )
  }

  @JvmStatic
  fun getMemberEventInstances(
    handler: SubscriptionHandler?,
    spaceId: Long,
    memberId: Long,
    lastInstanceIndex: String?,
    perPage: Int,
    onSuccess: MNConsumer<ListData<EventInstanceData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMemberEventInstances(getCurrentNetworkId(), spaceId, memberId, getUserAuth2(), lastInstanceIndex, perPage)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMemberMideTec(
    handler: SubscriptionHandler?,
    memberId: Long,
    onSuccess: MNConsumer<ListData<SolmeBexMicroWithRoleData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMemberMideTec(getCurrentNetworkId(), memberId, getUserAuth2())
    sendCommand(handler, command, MNConsumer<ListData<SolmeBexMicroWithRoleData>> { result -> onSuccess.accept(result) }, onError)
  }

  @JvmStatic
  fun getMemberPersonalLinks(
    handler: SubscriptionHandler?,
    userId: Long,
    onSuccess: MNConsumer<ListData<NorbeRexData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMemberPersonalLinks(getCurrentNetworkId(), userId, getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  /**
   * onSuccess receives the server's total count and the mentions made from this page.
   */
  @JvmStatic
  fun getMembersForMention(
    handler: SubscriptionHandler?,
    page: Int,
    perPage: Int,
    term: String?,
    onSuccess: MNBiConsumer<Int, @JvmSuppressWildcards List<MemberMention>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // term may be null and is passed as given.
    val command = CommandExecutor.commandService.getMembersForMention(getCurrentNetworkId(), getUserAuth2(), page, perPage, term)
    // Each search result is converted to a MemberMention and handed on with the total count. An
    // empty page yields an empty list, not an error.
    sendCommand(handler, command, MNConsumer<ListData<SearchResultData>> { result -> onSuccess.accept(result.totalCount, result.items.map { MemberMention(it.user) }) }, onError)
  }

  @JvmStatic
  fun getMembersNearMember(
    handler: SubscriptionHandler?,
    memberId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // The current network id is passed as both the network and the space, and memberId fills the
    // last slot, which getSpaceMembersNearYou leaves null.
    val command = CommandExecutor.commandService.getSpaceMembersNearYou(getCurrentNetworkId(), getCurrentNetworkId(), getUserAuth2(), page, perPage, memberId)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMessage(
    handler: SubscriptionHandler?,
    conversationId: Long,
    messageId: Long,
    threads: Boolean,
    onSuccess: MNConsumer<ChatMessageData>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // threads is passed through to the request as given.
    val command = CommandExecutor.commandService.getMessage(getCurrentNetworkId(), conversationId, messageId, threads, getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMessagesRelativeToId(
    handler: SubscriptionHandler?,
    conversationId: Long,
    messageId: Long?,
    replyToId: Long?,
    reconnected: Boolean,
    pageSize: Int,
    areThreadsEnabled: Boolean,
    onSuccess: MNConsumer<ListData<ChatMessageData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // After the token, getMessages takes in order: a max id, a min id, a message id, a reply-to
    // id, reconnected, a flag that every caller here sets to true, threads and the page size. This
    // call fills only the message id, so the page is anchored on it.
    val command = CommandExecutor.commandService.getMessages(getCurrentNetworkId(), conversationId, getUserAuth2(), null, null, messageId, replyToId, reconnected, true, areThreadsEnabled, pageSize)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMissingMessages(
    handler: SubscriptionHandler?,
    conversationId: Long,
    minMessageId: Long?,
    replyToId: Long?,
    pageSize: Int,
    areThreadsEnabled: Boolean,
    onSuccess: MNConsumer<ListData<ChatMessageData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // Fills the min id and forces reconnected to true. getNextMessages makes the same call but
    // takes reconnected from its caller.
    val command = CommandExecutor.commandService.getMessages(getCurrentNetworkId(), conversationId, getUserAuth2(), null, minMessageId, null, replyToId, true, true, areThreadsEnabled, pageSize)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMobileUserAccessToken(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<MobileAccessToken>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // Fetches a mobile access token for the current user.
    val command = CommandExecutor.commandService.getMobileUserAccessToken(getCurrentNetworkId(), getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMorePosts(
    handler: SubscriptionHandler?,
    postId: Long,
    onSuccess: MNConsumer<MorePostsData>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // More posts are fetched relative to postId.
    val command = CommandExecutor.commandService.getMorePosts(getCurrentNetworkId(), postId, getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getNearbyMember(
    handler: SubscriptionHandler?,
    memberId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // This uses the nearby-members endpoint with memberId in the path.
    val command = CommandExecutor.commandService.getNearbyMembers(getCurrentNetworkId(), memberId, getUserAuth2(), page, perPage)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getNetwork(
    handler: SubscriptionHandler?,
    networkId: Long,
    useUserAuth: Boolean,
    onSuccess: MNConsumer<NetworkData>,
    onError: MNConsumer<CommandError>
  ) {
    // useUserAuth picks the user token for that network, with fallback, or else the application
    // token. No guard runs.
    val command = CommandExecutor.commandService.getNetworkDetail(networkId, if (useUserAuth) AuthUtil.getUserAuthWithFallback(networkId) else getAppAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getNextEventInstance(
    handler: SubscriptionHandler?,
    eventId: Long,
    instanceIndex: String?,
    onSuccess: MNConsumer<EventInstanceData>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // Fetches the instance after instanceIndex, which may be null.
    val command = CommandExecutor.commandService.getNextEventInstance(getCurrentNetworkId(), eventId, instanceIndex, getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getNextMessages(
    handler: SubscriptionHandler?,
    conversationId: Long,
    minMessageId: Long?,
    replyToId: Long?,
    reconnected: Boolean,
    pageSize: Int,
    areThreadsEnabled: Boolean,
    onSuccess: MNConsumer<ListData<ChatMessageData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // The min id anchors the page, and reconnected comes from the caller.
    val command = CommandExecutor.commandService.getMessages(getCurrentNetworkId(), conversationId, getUserAuth2(), null, minMessageId, null, replyToId, reconnected, true, areThreadsEnabled, pageSize)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getNotificationMembers(
    handler: SubscriptionHandler?,
    notificationId: Long,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // This endpoint takes the token before the network id.
    val command = CommandExecutor.commandService.getNotificationMembers(getUserAuth2(), getCurrentNetworkId(), notificationId)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getNotifications(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<ListData<NotificationData>>,
    onError: MNConsumer<CommandError>,
    page: Int,
    perPage: Int
  ) {
    if (failIfMissingUser(onError)) return

    // page and perPage are passed through unchanged.
    val command = CommandExecutor.commandService.getNotifications(getUserAuth2(), getCurrentNetworkId(), page, perPage)
    sendCommand(handler, command, onSuccess, onError)
  }

    @JvmStatic
    fun getNotifyAllCount(
        handler: SubscriptionHandler?,
        networkId: Long,
        spaceId: Long,
        onSuccess: MNConsumer<NotifyAllData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // Uses the presenter overload with a null policy, which becomes DEFAULT. networkId comes
        // from the caller, even though the guard checked the current network.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getNotifyAllCount(
                networkId,
                spaceId,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    /**
     * No guard runs; the application token is enough for onboarding data.
     */
    @JvmStatic
    fun getOnboarding(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<OnboardingData>,
        onError: MNConsumer<CommandError>,
    ) { sendCommand(
                this,
                handler,
                CommandExecutor.commandService.getOnboarding(appAuth2),
                onSuccess,
                onError,
                null,
                48
            )
    }

    @JvmStatic
    fun getOtherPurchases(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // This endpoint takes the token first; getPurchases below takes the network id first.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getOtherPurchases(
                userAuth2,
                currentNetworkId
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPastSubscriptions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPastSubscriptions(
                userAuth2,
                currentNetworkId
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    /** Past subscriptions as settings rows, for coroutine callers; a failed command is thrown. */
    suspend fun fetchPastSubscriptions(handler: SubscriptionHandler?): ArrayList<com.syrino.android.features.payments.data.SettingsPurchase> =
        kotlinx.coroutines.suspendCancellableCoroutine { continuation ->
            getPastSubscriptions(handler,
                { list -> continuation.resumeWith(Result.success(ArrayList(list.items.map { com.syrino.android.features.payments.data.SettingsPurchase(it) }))) },
                { error -> continuation.resumeWith(Result.failure(RuntimeException(error.message, error))) })
        }

    @JvmStatic
    fun getPaymentsSummary(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<PaymentsSummaryData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // The payments summary is fetched for the current network.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPaymentsSummary(
                userAuth2,
                currentNetworkId
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPendingBundles(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPendingBundles(
                userAuth2,
                currentNetworkId
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    /**
     * No guard runs. The post is fetched from Network.intermediate(true) with the active auth or
     * its fallback. The embeds flag is read from Network.current().
     */
    @JvmStatic
    fun getPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>,
    ) { sendCommand(
                this,
                handler,
                CommandExecutor.commandService.getPost(
                    Network.intermediate(true).id,
                    postId,
                    isEmbeds3TierDisplayEnabled(),
                    AuthUtil.getActiveAuthWithFallback()
                ),
                onSuccess,
                onError,
                null,
                48
            )
    }

    @JvmStatic
    fun getPreviousEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventInstanceData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // Fetches the instance before instanceIndex, which may be null.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPreviousEventInstance(
                currentNetworkId,
                eventId,
                instanceIndex,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPreviousMessages(
        handler: SubscriptionHandler?,
        conversationId: Long,
        maxMessageId: Long?,
        replyToId: Long?,
        reconnected: Boolean,
        pageSize: Int,
        areThreadsEnabled: Boolean,
        onSuccess: MNConsumer<ListData<ChatMessageData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // Fills only the max id slot, so the page is bounded by maxMessageId.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getMessages(
                currentNetworkId,
                conversationId,
                userAuth2,
                maxMessageId,
                null,
                null,
                replyToId,
                reconnected,
                true,
                areThreadsEnabled,
                pageSize,
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPublicAnswerers(
        handler: SubscriptionHandler?,
        postId: Long,
        choiceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<List<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPublicAnswerers(
                userAuth2,
                currentNetworkId,
                postId,
                choiceId,
                page,
                perPage
            ),
            // Hands only the list of members to the caller
            MNConsumer<ListData<MemberData>> { result ->
                onSuccess.accept(result.items)
            },
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPurchasedBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNConsumer<PurchasedBundleData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // A purchased bundle is fetched by id.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPurchasedBundle(
                currentNetworkId,
                bundleId,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPurchases(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // Purchases are listed for the current user.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPurchases(
                currentNetworkId,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getReferralLink(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<ReferralLinkData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // A referral link is fetched for one space.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getReferralLink(
                currentNetworkId,
                spaceId,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    /**
     * When the caller omits them, the default user and space ids are evaluated at the call, before
     * the guard inside runs. The current network id is still sent separately from spaceId.
     */
    @JvmStatic
    fun getReferredMembers(
        handler: SubscriptionHandler?,
        userId: Long = User.current().id,
        spaceId: Long = currentNetworkId,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // The network id, spaceId and userId are sent as three separate values.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getReferredMembers(currentNetworkId, spaceId, userId, userAuth2, page, perPage),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getSegment(
        handler: SubscriptionHandler?,
        segmentId: Long,
        onSuccess: MNConsumer<SegmentData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // One segment is fetched by id.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSegment(
                currentNetworkId,
                segmentId,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getSegments(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        term: String,
        onSuccess: MNConsumer<ListData<SegmentData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // term is sent as given, even when blank.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSegments(
                userAuth2,
                currentNetworkId,
                page,
                perPage,
                term,
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    /**
     * handler defaults to null, and the default ids are evaluated at the call, as in
     * getReferredMembers.
     */
    @JvmStatic
    fun getSimilarMembers(
        handler: SubscriptionHandler? = null,
        userId: Long = User.current().id,
        spaceId: Long = currentNetworkId,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // This endpoint takes the token first, then the network and space ids.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSimilarMembers(userAuth2, currentNetworkId, spaceId, userId, page, perPage),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getSingleComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        onSuccess: MNConsumer<ListData<CommentData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // The endpoint returns one comment, which is wrapped in a one-item ListData so callers
        // receive the same shape as getComments.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSingleComment(
                currentNetworkId,
                postId,
                commentId,
                userAuth2
            ),
            onSuccess withMapTo { comment: CommentData -> ListData<CommentData>().apply { items.add(comment) } },
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getSpace(
        handler: SubscriptionHandler?,
        spaceId: Long,
        inviteToken: String?,
        referralToken: String?,
        onSuccess: MNConsumer<Space>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSpace(
                currentNetworkId,
                spaceId,
                userAuth2,
                referralToken,
                inviteToken
            ),
            // Converts the search result into a space for the caller
            MNConsumer<SearchResultData> { result ->
                onSuccess.accept(Space.from(result))
            },
            onError,
            null,
            48
        )
    }

    /**
     * No guard runs; the intermediate network and the active auth are used. A null or empty term
     * is sent as null, while a blank term such as " " is sent as it is.
     */
    @JvmStatic
    fun getSpaceAllMembers(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        queryOptions: MemberQueryOptions?,
        term: String?,
        excludeUserIds: List<Long>?,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) { sendCommand(
                this,
                handler,
                CommandExecutor.commandService.getSpaceAllMembers(
                    Network.intermediate(true).id,
                    spaceId,
                    AuthUtil.getActiveAuthWithFallback(),
                    page,
                    perPage,
                    queryOptions?.getFilterQueryValue(),
                    if (term == null || term.length == 0) null else term,
                    excludeUserIds
                ),
                onSuccess,
                onError,
                null,
                48
            )
    }

    @JvmStatic
    fun getSpaceEventInstances(
        handler: SubscriptionHandler?,
        spaceId: Long,
        listType: String,
        lastInstanceIndex: String?,
        perPage: Int,
        onSuccess: MNConsumer<ListData<EventInstanceData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // Only the exact string "past" counts as a past list.
        val isPast: Boolean = "past" == listType
        // Past lists send lastInstanceIndex in the second index slot and null in the first, and
        // every other type does the reverse. For example, ("past", "12") sends (null, "12"), and
        // ("upcoming", "12") sends ("12", null).
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSpaceEventInstances(
                currentNetworkId,
                spaceId,
                listType,
                userAuth2,
                if (isPast) null else lastInstanceIndex,
                if (isPast) lastInstanceIndex else null,
                perPage,
                null
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    // User
    @JvmStatic fun getUser(handler: SubscriptionHandler?, networkId: Long, userToken: String, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        // No guard runs; the raw userToken is formatted as a bearer value for the given network.
        sendCommand(handler, CommandExecutor.commandService.getUser(networkId, AuthUtil.formatBearer(userToken)), onSuccess, onError)
    }

    @JvmStatic fun getCurrentUser(handler: SubscriptionHandler?, onSuccess: MNConsumer<User>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // UserData is mapped to User before onSuccess receives it.
        sendCommand(handler, CommandExecutor.commandService.getUser(currentNetworkId, userAuth2), MNConsumer<UserData> { onSuccess.accept(User.from(it)) }, onError)
    }

    @JvmStatic fun getUserBubbleErrors(handler: SubscriptionHandler?, networkId: Long, userToken: String, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        // The same request as getUser, with BUBBLE_SESSION as the error policy.
        sendCommand(handler, CommandExecutor.commandService.getUser(networkId, AuthUtil.formatBearer(userToken)), onSuccess, onError, ServerErrorPolicy.BUBBLE_SESSION)
    }

    //region Space
    @JvmStatic fun getSpaceMembersByProfession(handler: SubscriptionHandler?, professionId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // professionId selects which members are returned.
        sendCommand(handler, CommandExecutor.commandService.getSpaceMembersByProfession(currentNetworkId, professionId, userAuth2, page, perPage), onSuccess, onError)
    }

    @JvmStatic fun getSpaceMembersNearYou(handler: SubscriptionHandler?, spaceId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // The last slot is null here; getMembersNearMember fills it with a member id.
        sendCommand(handler, CommandExecutor.commandService.getSpaceMembersNearYou(currentNetworkId, spaceId, userAuth2, page, perPage, null), onSuccess, onError)
    }

    @JvmStatic fun getSpaceNewMembers(handler: SubscriptionHandler?, spaceId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // New members of a space are fetched page by page.
        sendCommand(handler, CommandExecutor.commandService.getSpaceNewMembers(currentNetworkId, spaceId, userAuth2, page, perPage), onSuccess, onError)
    }

    @JvmStatic fun getSpacePresenceMembers(handler: SubscriptionHandler?, spaceId: Long, tagId: Long?, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // takeUnless drops ids at or below -1: -1 and -5 send null, 0 and 7 go through, and a null
        // stays null.
        sendCommand(handler, CommandExecutor.commandService.getSpacePresenceMembers(currentNetworkId, spaceId, userAuth2, tagId.takeUnless { it != null && it <= -1 }), onSuccess, onError)
    }

    @JvmStatic fun getSpaceTopMembers(handler: SubscriptionHandler?, spaceId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getSpaceTopMembers(currentNetworkId, spaceId, userAuth2, page, perPage), onSuccess, onError)
    }

    @JvmStatic fun getSpaceTopUpcomingEvent(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<ListData<EventInstanceData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // Asks for the upcoming list with one item, no index, and true in the last slot, which
        // getSpaceEventInstances sends as null.
        sendCommand(handler, CommandExecutor.commandService.getSpaceEventInstances(currentNetworkId, spaceId, "upcoming", userAuth2, null, null, 1, true), onSuccess, onError)
    }

    @JvmStatic fun getSpacesNotificationSettings(handler: SubscriptionHandler?, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<NotificationSettingsData>>, onError: MNConsumer<CommandError>) {
        // Only the network guard runs here, although the request still sends userAuth2.
        if (failIfNetworkMissing(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getSpacesNotificationSettings(currentNetworkId, userAuth2, page, perPage), onSuccess, onError)
    }
    //endregion

    //region Finance
    @JvmStatic fun getSubscriptions(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) { return }
        // Subscriptions are listed for the current user.
        sendCommand(handler, CommandExecutor.commandService.getSubscriptions(currentNetworkId, userAuth2), onSuccess, onError)
    }

    @JvmStatic fun getTags(handler: SubscriptionHandler?, excludedSpaceIds: LongArray? = null, postType: String? = null, canCreateContent: Boolean = false, term: String, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<TagData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) { return }
        // canCreateContent false is sent as null and true as true. excludedSpaceIds and postType
        // may be null.
        sendCommand(handler, CommandExecutor.commandService.getTags(userAuth2, currentNetworkId, excludedSpaceIds, postType, term, canCreateContent.takeIf { it }, page, perPage), onSuccess, onError)
    }

    @JvmStatic fun getTaxInfo(handler: SubscriptionHandler?, bundleId: Long, planId: Long, zipCode: String, countryCode: String, taxId: String?, onSuccess: MNConsumer<TaxData>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // TaxBody.createForFetch builds the body from the zip code, the country code and an
        // optional tax id.
        sendCommand(handler, CommandExecutor.commandService.getTaxInfo(currentNetworkId, bundleId, planId, TaxBody.createForFetch(zipCode, countryCode, taxId), userAuth2), onSuccess, onError)
    }

    @JvmStatic fun getTokenGated(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) { return }
        // The token comes first for this endpoint.
        sendCommand(handler, CommandExecutor.commandService.getTokenGatedPurchases(userAuth2, currentNetworkId), onSuccess, onError)
    }

    @JvmStatic fun getUpcomingCharges(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<SubscriptionData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // Upcoming charges are listed for the current network.
        sendCommand(handler, CommandExecutor.commandService.getUpcomingCharges(currentNetworkId, userAuth2), onSuccess, onError)
    }
    //endregion

    //region Video
    @JvmStatic fun getVideo(handler: SubscriptionHandler?, videoId: Long, onSuccess: MNConsumer<RestrictedAccessVideoData>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) { return }
        // One video is fetched by id with the user token.
        sendCommand(handler, CommandExecutor.commandService.getVideo(currentNetworkId, videoId, userAuth2), onSuccess, onError)
    }

    @JvmStatic fun getVideoProgresses(handler: SubscriptionHandler?, postId: Long, onSuccess: MNConsumer<ListData<VideoProgressData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) { return }
        // BUBBLE_ALL is the policy for video progress.
        sendCommand(handler, CommandExecutor.commandService.getVideoProgresses(currentNetworkId, postId, userAuth2), onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
    }
    //endregion

    @JvmStatic fun getWalletsList(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<Wallet>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // Wallets are listed for the current user.
        sendCommand(handler, CommandExecutor.commandService.listCurrentUserWallets(currentNetworkId, userAuth2), onSuccess, onError)
    }

    fun failIfMissingUser(consumer: MNConsumer<in CommandError>): Boolean {
        // When this returns true, the consumer has already received MISSING_NETWORK.
        if (failIfNetworkMissing(consumer)) return true
        // The token is looked up for the current network, which the line above has confirmed
        // exists.
        if (!AppSession.hasUserToken(currentNetworkId)) {
            Timber.d("App is missing required user! Restarting app!\n${DebugHelper.getShortStackTrace()}")
            consumer.accept(CommandError(ErrorCode.MISSING_USER, R.string.error_restart_app))
            return true
        }
        return false
    }

    // A retry count of Int.MIN_VALUE sends the command once, without retrying.
    fun <T> sendCommand(handler: SubscriptionHandler?, observable: Observable<T>, onSuccess: MNConsumer<in T>, onError: MNConsumer<in CommandError>, needsToBubble: ServerErrorPolicy = ServerErrorPolicy.DEFAULT, retries: Int = Int.MIN_VALUE): Command<T> {
        // A new Command is created for each call, and its error policy is fixed at construction.
        val command = Command<T>(needsToBubble)
        // Narrows MNConsumer<in CommandError> to the exact type that Command expects.
        val errorConsumer = MNConsumer<CommandError> { onError.accept(it) }
        // With a real retry count, the observable fills both observable slots of sendWithRetry.
        if (retries != Int.MIN_VALUE) command.sendWithRetry(handler, observable, onSuccess, errorConsumer, observable, retries)
        else command.send(handler, observable, onSuccess, errorConsumer)
        // The Command is returned so a caller can hold it; uploadKalturaVideoAsset returns it to
        // its own caller.
        return command
    }

    @JvmStatic fun inviteLiveAttendees(handler: SubscriptionHandler?, liveSpaceId: Long, attendeeIds: List<Long> = emptyList(), onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // attendee_ids defaults to an empty list, which is still sent.
        sendCommand(handler, CommandExecutor.commandService.inviteLiveAttendees(userAuth2, currentNetworkId, liveSpaceId, mapOf("attendee_ids" to attendeeIds)), MNConsumer<Any> { onSuccess.run() }, onError)
    }

    @JvmStatic fun joinSolmeBex(handler: SubscriptionHandler?, solmeBexId: Long, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // Joins by sending the space id in the body. restoreNetworkMembership uses the same
        // endpoint with the network id.
        sendCommand(handler, CommandExecutor.commandService.joinSpace(currentNetworkId, userAuth2, mapOf("id" to solmeBexId)), MNConsumer<UserData> { user -> onSuccess.accept(user) }, onError)
    }

    @JvmStatic
    fun joinLiveAsAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        role: LiveBroadcastRole,
        onSuccess: MNConsumer<ChimeMeetingData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // The EMPTY role sends an empty map body, and any other role goes out as join_as.
        // Network.current().id is read directly here.
        sendCommand(
            handler,
            CommandExecutor.commandService.joinLiveAsAttendee(
                userAuth2,
                Network.current().id,
                liveSpaceId,
                if (role != LiveBroadcastRole.EMPTY) mapOf("join_as" to role) else emptyMap()
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun kalturaStoreUpload(
        handler: SubscriptionHandler?,
        spaceId: Long,
        uploadId: String,
        uploadUrl: String,
        kalturaSession: String,
        assetStyle: String,
        onSuccess: MNConsumer<KalturaStoreUploadData?>,
        onError: MNConsumer<CommandError>
    )
    {
        if (failIfMissingUser(onError)) return
        // All five values go out as a map body, and the network id is not sent.
        val body = mapOf(
            "space_id" to spaceId,
            "upload_id" to uploadId,
            "upload_url" to uploadUrl,
            "kaltura_session" to kalturaSession,
            "asset_style" to assetStyle
        )
        // The response may be null, as the callback type allows.
        sendCommand(
            handler,
            CommandExecutor.commandService.kalturaStoreUpload(
                body,
                userAuth2
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun leaveLiveAsAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.leaveLiveAsAttendee(
                userAuth2,
                Network.current().id,
                liveSpaceId,
                attendeeId
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun markAllNotificationsAsRead(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // An empty object is the body.
        sendCommand(
            handler,
            CommandExecutor.commandService.markAllNotificationAsRead(userAuth2, currentNetworkId, Any()),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun markEventsSeen(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // Sets has_new_events to false for the space.
        sendCommand(
            handler,
            CommandExecutor.commandService.markEventsSeen(
                currentNetworkId, spaceId, mapOf("has_new_events" to false), userAuth2
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun markMessagesRead(
        handler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // An empty object is the body.
        sendCommand(
            handler,
            CommandExecutor.commandService.markMessagesRead(currentNetworkId, conversationId, userAuth2, Any()),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun messageAllEvent(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        rsvpStatuses: List<RsvpResponse>,
        message: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // The statuses are sent by their string values, in the order given.
        val rsvpList: MutableList<String> = ArrayList(rsvpStatuses.size)
        for (response in rsvpStatuses)
        {
            rsvpList.add(response.value)
        }
        // A blank instance index becomes null in the body, so the same endpoint serves single
        // occurrences and the whole event.
        val nonBlankIndex = if (StringUtils.isNotBlank(instanceIndex)) instanceIndex else null
        val body = EventMessageBody(rsvpList, message, nonBlankIndex)
        sendCommand(
            handler,
            CommandExecutor.commandService.messageAllEvent(
                currentNetworkId,
                eventId,
                body,
                userAuth2
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun ixmeRel(
        handler: SubscriptionHandler?,
        postId: Long,
        space: TagData,
        keepInteractions: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // The post is patched with a one-element tags array. recreate is the opposite of
        // keepInteractions, so keeping interactions sends recreate as false.
        val params = mapOf(
            "tags" to arrayOf(space),
            "recreate" to !keepInteractions
        )
        // The patch goes out with the user token first.
        sendCommand(
            handler,
            CommandExecutor.commandService.patchPost(
                userAuth2, currentNetworkId, postId, params
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun post(
        handler: SubscriptionHandler?,
        draftPost: DraftPost<out PostCard>,
        onSuccess: MNConsumer<in PostData>,
        onError: MNConsumer<in CommandError>
    )
    {
        if (failIfMissingUser(onError)) return
        // The request map is built from the draft by buildPostParams; updatePost uses the same
        // builder.
        sendCommand(
            handler,
            CommandExecutor.commandService.post(currentNetworkId, userAuth2, buildPostParams(draftPost)),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun postChildComment(
        handler: SubscriptionHandler?,
        postId: Long,
        replyToId: Long,
        body: CommentBody?,
        onSuccess: MNConsumer<CommentData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // The returned comment has replyToId set to the parent id before the caller sees it.
        sendCommand(
            handler,
            CommandExecutor.commandService.postChildComment(
                currentNetworkId, postId, replyToId, userAuth2, body
            ),
            { comment ->
                comment.replyToId = replyToId
                onSuccess.accept(comment)
            },
            onError
        )
    }

    @JvmStatic
    fun postComment(
        handler: SubscriptionHandler?,
        postId: Long,
        body: CommentBody?,
        onSuccess: MNConsumer<CommentData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // postId is set on the returned comment before the caller sees it.
        sendCommand(
            handler,
            CommandExecutor.commandService.postComment(
                currentNetworkId, postId, userAuth2, body
            ),
            { comment ->
                comment.postId = postId
                onSuccess.accept(comment)
            },
            onError
        )
    }

    @JvmStatic
    fun ratePassword(
        handler: SubscriptionHandler?,
        email: String,
        password: String,
        onSuccess: MNConsumer<PasswordStrengthData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        // No guard runs; the application token is used, and the email and password go in a
        // RatePasswordBody.
        sendCommand(
            handler,
            CommandExecutor.commandService.ratePassword(appAuth2, RatePasswordBody(email, password)),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun readNotification(
        handler: SubscriptionHandler?,
        notificationId: Long,
        originMethod: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // A blank originMethod becomes null through orNullIfBlank.
        sendCommand(
            handler,
            CommandExecutor.commandService.readNotification(
                userAuth2, currentNetworkId, notificationId, originMethod.orNullIfBlank(), Any()
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun recordVideoProgress(
        handler: SubscriptionHandler?,
        postId: Long,
        videoId: Int,
        playheadPosition: Int,
        percentageWatched: Int,
        onSuccess: MNConsumer<VideoProgressData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // The body takes videoId, percentageWatched, then playheadPosition, while the parameters
        // list the playhead before the percentage.
        sendCommand(
            handler,
            CommandExecutor.commandService.recordVideoProgress(
                currentNetworkId, postId, userAuth2, VideoProgressBody(videoId, percentageWatched, playheadPosition)
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun registerNewUser(
        handler: SubscriptionHandler?,
        networkId: Long,
        user: UserBody,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError?>
    )
    {
        // No guard runs. This creates a user in the given network with the application token,
        // under BUBBLE_ALL.
        sendCommand(
            handler,
            CommandExecutor.commandService.createNewUser(
                networkId,
                appAuth2,
                user
            ),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_ALL
        )
    }

    @JvmStatic
    fun removeSavedPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // Removes the saved mark from a post.
        sendCommand(
            handler,
            CommandExecutor.commandService.removeSavedPost(
                currentNetworkId,
                postId,
                userAuth2
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun replyRsvp(
        handler: SubscriptionHandler?,
        postId: Long,
        instanceIndex: String?,
        response: RsvpResponse,
        onSuccess: MNConsumer<Any>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // instance_index may be null, and the map then carries a null value.
        val rsvpStatus =
            mapOf("status" to response.value, "instance_index" to instanceIndex)
        sendCommand(
            handler,
            CommandExecutor.commandService.replyRsvp(currentNetworkId, postId, userAuth2, rsvpStatus),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun reportMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        blockMemberType: String,
        contextId: Long?,
        contextType: String?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // The body takes the type, then contextType, then contextId, an order that differs from
        // the parameters.
        val body = ReportMemberBody(
            blockMemberType, contextType, contextId
        )
        sendCommand(
            handler,
            CommandExecutor.commandService.reportMember(
                userAuth2,
                currentNetworkId,
                memberId,
                body
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun requestHashtags(
        handler: SubscriptionHandler?,
        term: String,
        text: String,
        spaceId: Long,
        targetEntityType: HashtagEntityType,
        targetField: HashtagField,
        onSuccess: MNConsumer<ListData<HashtagData>>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // A blank term is sent as null, and text goes in a RequestHashtagsBody.
        sendCommand(
            handler,
            CommandExecutor.commandService.requestHashtags(
                userAuth2,
                currentNetworkId,
                spaceId,
                if (term.isBlank()) null else term,
                targetEntityType.type,
                targetField.field,
                RequestHashtagsBody(text)
            ),
            { data -> onSuccess.accept(data) },
            onError
        )
    }

    @JvmStatic
    fun requestInviteForSpace(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<SpaceRequestData>,
        onError: MNConsumer<CommandError>
    ) {
        // shouldBailIfNoClientId is failIfMissingUser under another name.
        if (shouldBailIfNoClientId(onError)) return

        // The request carries an empty body
        val observable: Observable<SpaceRequestData> = CommandExecutor.getCommandService().requestInviteForSpace(
            clientId(),
            spaceId,
            authToken(),
            Any()
        )
        // send forwards to sendCommand with the DEFAULT policy.
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun requestNetworkListEmail(
        handler: SubscriptionHandler?,
        email: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The email travels as a one-entry map body keyed "email", sent with the application's
        // token (networkId()).
        val map = mapOf<String, String>("email" to email)
        // No guard runs; the email is the only content of the body.
        val observable: Observable<Any> = CommandExecutor.getCommandService().requestNetworkListEmail(
            networkId(),
            map
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun resolveNorbeRex(
        handler: SubscriptionHandler?,
        link: String,
        type: String,
        onSuccess: MNBiConsumer<String, NorbeRexData>,
        onError: MNBiConsumer<String, CommandError>
    ) {
        // No guard runs here, although authToken() is the user token.
        val map = mapOf<String, String>("url" to link, "type" to type)
        val observable: Observable<NorbeRexData> = CommandExecutor.getCommandService().resolveNorbeRex(
            authToken(),
            map
        )

        // Both callbacks also receive the link, so a caller resolving several links can match each
        // response to its link.
        val successConsumer = MNConsumer<NorbeRexData> { data ->
            onSuccess.accept(link, data)
        }
        val errorConsumer = MNConsumer<CommandError> { error ->
            onError.accept(link, error)
        }

        // The same link is captured by both wrappers.
        send(handler, observable, successConsumer, errorConsumer)
    }

    @JvmStatic
    fun resolveMuat(
        handler: SubscriptionHandler?,
        networkId: Long,
        muat: String,
        onSuccess: MNConsumer<UserTokenData>,
        onError: MNConsumer<CommandError>
    ) {
        // The target network is given by the caller and the application's token (networkId()) is
        // sent; the muat in the body serves as the user's credential.
        val observable: Observable<UserTokenData> = CommandExecutor.getCommandService().userAccessToken(
            networkId,
            networkId(),
            UserAccessTokenBody.createFromMobileUserAccessToken(muat)
        )
        // The default policy is used.
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun restoreNetworkMembership(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>
    ) {
        if (shouldBailForUserUpdate(onError)) return

        // The current network id is both the network and the space to join, as joinSolmeBex does
        // with a space id.
        val observable: Observable<UserData> = CommandExecutor.getCommandService().joinSpace(
            clientId(),
            authToken(),
            mapOf("id" to clientId())
        )
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun savePost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        // SavedPostBody carries the post id.
        val observable: Observable<SavedPostsData> = CommandExecutor.getCommandService().addSavedPost(
            clientId(),
            authToken(),
            SavedPostBody(postId)
        )

        // The SavedPostsData from the response is not passed on.
        val successConsumer = MNConsumer<SavedPostsData> { action ->
            onSuccess.run()
        }

        send(handler, observable, successConsumer, onError)
    }

    @JvmStatic
    fun saveUser(handler: SubscriptionHandler?, userData: Map<String, Any?>, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (shouldBailForUserUpdate(onError)) return

        // userData is sent unchanged as the body.
        val observable: Observable<UserData> = CommandExecutor.getCommandService().saveUser(
            clientId(),
            authToken(),
            userData
        )
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun search(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        term: String,
        filterTagIds: LongArray?,
        filterTypes: List<String>,
        searchSortType: SearchSortType,
        searchSortOrderType: SearchSortOrderType,
        includeIntroductions: Boolean,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (shouldBailIfNoClientId(onError)) return

        // filterTagIds may be null, and the sort enums go out by their value strings.
        val observable = CommandExecutor.getCommandService().search(
            clientId(),
            spaceId,
            authToken(),
            page,
            perPage,
            term,
            filterTagIds,
            filterTypes,
            searchSortType.value,
            searchSortOrderType.value,
            includeIntroductions
        )

        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendEventLog(handler: SubscriptionHandler?, body: EventLogBody, onSuccess: MNConsumer<Any>?, onError: MNConsumer<CommandError>?) {
        // The Command is built directly with BUBBLE_ALL, bypassing sendCommand, and no guard runs.
        // onSuccess and onError may be null and are passed on as they are.
        val command = Command<Any>(ServerErrorPolicy.BUBBLE_ALL)
        val observable: Observable<Any> = CommandExecutor.getCommandService().sendEventLog(
            AuthUtil.getUserAuthWithFallback(),
            body
        )
        // Command.send receives the callbacks as given.
        command.send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendFirstPairMessage(handler: SubscriptionHandler?, message: ChatMessageBody, onSuccess: MNConsumer<ConversationData>, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        // Uses AuthUtil.getUserAuth() directly and passes true for the flag that sendMessage also
        // sets to true.
        val observable: Observable<ConversationData> = CommandExecutor.getCommandService().sendFirstPairMessage(
            clientId(),
            AuthUtil.getUserAuth(),
            true,
            message
        )
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendLiveStreamLog(handler: SubscriptionHandler?, body: LivestreamLogBody, livespaceId: Long, onSuccess: MNConsumer<Any>?, onError: MNConsumer<CommandError>?) {
        val command = Command<Any>(ServerErrorPolicy.BUBBLE_ALL)
        // Uses Network.current().id without a guard.
        val observable: Observable<Any> = CommandExecutor.getCommandService().sendLivestreamLog(
            AuthUtil.getUserAuthWithFallback(),
            Network.current().id,
            livespaceId,
            body
        )
        command.send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendMagicLinkEmail(handler: SubscriptionHandler?, networkId: Long, userCredentials: ExternalUserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // Like resolveMuat, this targets the given networkId with the application's token, and the
        // credentials go in the body rather than as a user token.
        val observable: Observable<Any> = CommandExecutor.getCommandService().sendMagicLinkEmail(
            networkId,
            networkId(),
            UserAccessTokenBody.createFromCredentials(userCredentials)
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun sendMessage(handler: SubscriptionHandler?, conversationId: Long, message: ChatMessageBody, replyToId: Long?, onSuccess: MNConsumer<ChatMessageData>, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<ChatMessageData> = CommandExecutor.getCommandService().sendMessage(
            clientId(),
            conversationId,
            replyToId,
            true,
            authToken(),
            message
        )
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendServerLog(handler: SubscriptionHandler?, body: ServerLogBody, onSuccess: MNConsumer<Any>?, onError: MNConsumer<CommandError>?) {
        // The same setup as sendEventLog, with the server log endpoint.
        val command = Command<Any>(ServerErrorPolicy.BUBBLE_ALL)
        val observable: Observable<Any> = CommandExecutor.getCommandService().sendServerLog(
            AuthUtil.getUserAuthWithFallback(),
            body
        )
        command.send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun signOut(handler: SubscriptionHandler?, networkId: Long, userToken: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // The two-argument userAccessToken is called with the bearer-formatted token of the user
        // being signed out, and the response is ignored.
        val observable: Observable<Any> = CommandExecutor.getCommandService().userAccessToken(
            networkId,
            AuthUtil.formatBearer(userToken)
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun synchronizeSSOUser(handler: SubscriptionHandler?, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        // The request carries an empty body
        val observable: Observable<UserData> = CommandExecutor.getCommandService().syncSSOUser(
            clientId(),
            authToken(),
            Any()
        )

        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun unBlacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        // The response is dropped.
        val observable: Observable<Any> = CommandExecutor.getCommandService().unBlacklistMember(
            clientId(),
            memberId,
            authToken()
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unBlacklistPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<Any> = CommandExecutor.getCommandService().unBlacklistPost(
            clientId(),
            postId,
            authToken()
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unCheerComment(handler: SubscriptionHandler?, postId: Long, commentId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<Any> = CommandExecutor.getCommandService().unCheerComment(
            clientId(),
            postId,
            commentId,
            authToken()
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unCheerPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<Any> = CommandExecutor.getCommandService().unCheerPost(
            clientId(),
            postId,
            authToken()
        )
        // BUBBLE_AND_HANDLE, matching cheerPost.
        send(
            handler,
            observable,
            MNConsumer<Any> { action -> onSuccess.run() },
            onError,
            ServerErrorPolicy.BUBBLE_AND_HANDLE
        )
    }

    @JvmStatic
    fun unFollowUser(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<Any> = CommandExecutor.getCommandService().unFollowUser(
            clientId(),
            memberId,
            authToken()
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unlinkWallet(handler: SubscriptionHandler?, wallet: Wallet, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        // Only the wallet's id is sent.
        val observable: Observable<Any> = CommandExecutor.getCommandService().unlinkWallet(
            clientId(),
            wallet.id,
            authToken()
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    // Request methods that build and send network commands for posts, spaces,
    // uploads, memberships and text enhancement.
    @JvmStatic
    fun updateComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        replyToId: Long?,
        body: CommentBody,
        onSuccess: MNConsumer<CommentData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        // return@with leaves the with block, and the guard has already called onError.
        if (failIfMissingUser(onError)) return@with
        val observable = CommandExecutor.commandService.updateComment(currentNetworkId, postId, commentId, replyToId, userAuth2, body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updateDeviceToken(
        handler: SubscriptionHandler?,
        deviceToken: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        // No guard runs; the device token is sent as a one-key map with the application token.
        val body = mapOf("device_token" to deviceToken)
        val observable = CommandExecutor.commandService.updateInstallation(appAuth2, body)
        sendCommand(handler, observable, MNConsumer<Any> { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updatePost(
        handler: SubscriptionHandler?,
        draftPost: DraftPost<out PostCard>,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with

        // The id comes from the draft's original post, and the body is rebuilt in full by
        // buildPostParams.
        val observable = CommandExecutor.commandService.updatePost(currentNetworkId, draftPost.originalPost.postId, userAuth2, buildPostParams(draftPost))
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updatePostProgress(
        handler: SubscriptionHandler?,
        postId: Long,
        state: String?,
        onSuccess: MNConsumer<CourseProgressData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with

        // state may be null and is passed through.
        val observable = CommandExecutor.commandService.updatePostProgress(currentNetworkId, postId, userAuth2, state)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updatePostToDraft(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with

        // Only id and status are sent, and status is set to draft.
        val params = mapOf("id" to postId, "status" to "draft")
        val observable = CommandExecutor.commandService.updatePost(currentNetworkId, postId, userAuth2, params)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updateSpaceLastSeen(
        handler: SubscriptionHandler?,
        spaceId: Long,
        lastSeenIds: List<String>,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with
        val params = mapOf("last_seen_feed_ids" to lastSeenIds)
        // The three updateSpace methods differ only in the single key they send:
        // last_seen_feed_ids, receive_notifications or has_new_coursework.
        val observable = CommandExecutor.commandService.updateSpace(currentNetworkId, spaceId, userAuth2, params)
        sendCommand(handler, observable, MNConsumer<Any> { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updateSpaceNotificationSetting(
        handler: SubscriptionHandler?,
        spaceId: Long,
        receiveNotifications: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with
        val params = mapOf("receive_notifications" to receiveNotifications)
        // receive_notifications carries the flag as given.
        val observable = CommandExecutor.commandService.updateSpace(currentNetworkId, spaceId, userAuth2, params)
        sendCommand(handler, observable, MNConsumer<Any> { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updateSpaceTableOfContentsSeen(
        handler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with
        val params = mapOf("has_new_coursework" to false)
        // courseId is used as the space id.
        val observable = CommandExecutor.commandService.updateSpace(currentNetworkId, courseId, userAuth2, params)
        sendCommand(handler, observable, MNConsumer<Any> { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updateTalriNorItemProgress(
        handler: SubscriptionHandler?,
        body: TalriNorItemBody,
        onSuccess: MNConsumer<TalriNorItemUpdateData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with
        // The current network id is sent twice, as in fetchTalriNor.
        val observable = CommandExecutor.commandService.updateTalriNorItemProgress(userAuth2, currentNetworkId, currentNetworkId, body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun uploadAsset(
        handler: SubscriptionHandler?,
        assetStyle: String,
        bmp: Bitmap? = null,
        assetSourceUrl: String = String.empty(),
        inputType: String? = null,
        isMainImage: Boolean,
        onSuccess: MNConsumer<AssetData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        // No guard runs. The user token is used, and the bitmap, source url and input type are all
        // optional in the body.
        val body = AssetUploadBody(assetStyle, bmp, assetSourceUrl, inputType, isMainImage)
        val observable = CommandExecutor.commandService.uploadAsset(userAuth2, body)
        // BUBBLE_PAYMENT, as in createLiveSpace.
        sendCommand(handler, observable, onSuccess, onError, needsToBubble = ServerErrorPolicy.BUBBLE_PAYMENT)
    }

    @JvmStatic
    fun uploadAssetMultipart(
        handler: SubscriptionHandler?,
        assetStyle: String,
        requestBody: MultipartBody.Part,
        isMainImage: Boolean,
        externalAssetId: Long?,
        onSuccess: MNConsumer<AssetData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        // -1 marks a missing external asset and is sent as no id
        val assetIdOrNull =
            if (externalAssetId == -1L) null
            else externalAssetId

        // true fills the last slot, and assetStyle is sent with the multipart part.
        val observable = CommandExecutor.commandService.uploadAssetMultipart(userAuth2, requestBody, isMainImage, assetIdOrNull, assetStyle, true)
        // BUBBLE_PAYMENT, as in uploadAsset.
        sendCommand(handler, observable, onSuccess, onError, needsToBubble = ServerErrorPolicy.BUBBLE_PAYMENT)
    }

    @JvmStatic
    fun uploadKalturaVideoAsset(
        handler: SubscriptionHandler?,
        requestBody: MultipartBody.Part,
        uploadUrl: String,
        onSuccess: MNConsumer<KalturaUploadData>,
        onError: MNConsumer<CommandError>
    ): Command<*>
    {
        // UrlUtil splits the full upload URL into a base URL and its parameters.
        val (baseUrl, params) = UrlUtil.divideEndpointAndParams(uploadUrl)
        // This service is built for the given base URL, not the shared command service.
        val dynamicCommandService = CommandExecutor.getDynamicCommandService(baseUrl, disableHtmlEscaping = false)
        // The parameters go with the multipart part to the dynamic service.
        val observable = dynamicCommandService.uploadKalturaVideoAsset(params, requestBody)
        // Returns the Command so the caller can hold the upload.
        return sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun userAccessToken(
        handler: SubscriptionHandler?,
        networkId: Long,
        tokenBody: UserAccessTokenBody,
        onSuccess: MNConsumer<UserTokenData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        // No guard runs; the application token and tokenBody are sent under BUBBLE_SESSION.
        val observable = CommandExecutor.commandService.userAccessToken(networkId, appAuth2, tokenBody)
        sendCommand(handler, observable, onSuccess, onError, needsToBubble = ServerErrorPolicy.BUBBLE_SESSION)
    }

    @JvmStatic
    fun validateMemberIdsForMention(
        handler: SubscriptionHandler?,
        spaceId: Long,
        memberIds: List<Long>,
        onSuccess: MNConsumer<ArrayList<MemberData>>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with

        // The server checks these ids against the space and returns the members that can't be
        // mentioned there; an empty list means all are valid.
        val params = mapOf("user_ids" to memberIds)
        val observable = CommandExecutor.commandService.validateMemberIdsForMention(currentNetworkId, spaceId, userAuth2, params)
        // The ListData is unwrapped into an ArrayList of its items.
        sendCommand(handler, observable, onSuccess withMapTo { list: ListData<MemberData> -> ArrayList(list.items) }, onError)
    }

    fun createExternalMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleInviteToken: String?,
        onSuccess: MNConsumer<ExternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return
        // The deep-link bundle token from DeepLinkContext, which may be null, goes in the body
        // alongside the invite token.
        val body = ExternalCreateMembershipStatusBody(bundleId, planId, bundleInviteToken = bundleInviteToken, deepLinkToken = DeepLinkContext.bundleTokenOrNull)
        val observable = CommandExecutor.commandService.createExternalMembershipStatus(userAuth2, currentNetworkId, body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    fun createInternalMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleInviteToken: String?,
        onSuccess: MNConsumer<InternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return
        // The same body rules as createExternalMembershipStatus, for the internal endpoint.
        val body = InternalCreateMembershipStatusBody(bundleId, planId, bundleInviteToken = bundleInviteToken, deepLinkToken = DeepLinkContext.bundleTokenOrNull)
        val observable = CommandExecutor.commandService.createInternalMembershipStatus(userAuth2, currentNetworkId, body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    fun deleteInternalMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return
        // The response is dropped.
        val observable = CommandExecutor.commandService.deleteInternalMembershipStatus(userAuth2, currentNetworkId, bundleId)
        sendCommand(handler, observable, MNConsumer<Any> { onSuccess.run() }, onError)
    }

    fun enhanceText(
        handler: SubscriptionHandler?,
        body: ObbeRiaRequestBody,
        onSuccess: MNConsumer<ObbeRiaResponseData>,
        onError: MNConsumer<CommandError>
    ) {
        // No guard runs at all; the user token with AuthUtil's fallback is used.
        val observable = CommandExecutor.commandService.enhancementText(AuthUtil.getUserAuthWithFallback(), body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    fun fetchConversationStarter(
        handler: SubscriptionHandler?,
        recipientId: Long?,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        // recipientId may be null and is passed as given.
        val observable = CommandExecutor.commandService.fetchConversationStarter(
            AuthUtil.getUserAuth(),
            Network.current().id,
            recipientId,
        )

        // Only the text of the reply goes to onSuccess.
        sendCommand(handler, observable, MNConsumer<AiChatTextData> { onSuccess.accept(it.text) }, onError)
    }

    fun fetchExternalMembershipStatus(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<ExternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().fetchExternalMembershipStatus(
            getUserAuth(), getCurrentNetworkId()
        )

        // Named arguments keep the DEFAULT policy and no retries.
        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun fetchInternalMembershipStatus(
        subscriptionHandler: SubscriptionHandler?,
        offeringId: Long,
        onSuccess: MNConsumer<InternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().fetchInternalMembershipStatus(
            getUserAuth(), getCurrentNetworkId(), offeringId
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun fetchProfileQuestionAnswers(
        subscriptionHandler: SubscriptionHandler?,
        offeringId: Long,
        onSuccess: MNConsumer<RequestAccessAnswerListData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().fetchProfileQuestionAnswers(
            getUserAuth(), getCurrentNetworkId(), offeringId
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun fetchRequestAccessQuestions(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<List<RequestAccessQuestionData>?>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().fetchRequestAccessQuestions(
            getUserAuth(), getCurrentNetworkId()
        )

        // The list is unwrapped; the type of onSuccess allows null.
        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = { it: ListData<RequestAccessQuestionData> -> onSuccess.accept(it.items) },
            onError = onError
        )
    }

    fun fetchRequestAccessStatus(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<RequestAccessStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().fetchRequestAccessStatus(
            getUserAuth(), getCurrentNetworkId()
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun generateAboutMe(
        subscriptionHandler: SubscriptionHandler?,
        payload: AboutMeQuestions,
        onSuccess: MNConsumer<AboutMeData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNetworkMissing(onError)) return

        // The body is built by AboutMeBody.createFromQuestions, and only the network guard runs.
        val observer = CommandExecutor.getCommandService().generateAboutMe(
            AuthUtil.getUserAuthWithFallback(),
            getCurrentNetworkId(),
            AboutMeBody.createFromQuestions(payload)
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getAboutMeQuestions(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<AboutMeQuestionsData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNetworkMissing(onError)) return

        val observer = CommandExecutor.getCommandService().getAboutMeQuestions(
            AuthUtil.getUserAuthWithFallback(),
            getCurrentNetworkId()
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getAiChatCompletionItems(
        subscriptionHandler: SubscriptionHandler?,
        body: AiChatArrayBody,
        onSuccess: MNConsumer<AiChatArrayData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNetworkMissing(onError)) return

        // Only the network guard runs, and the user token with fallback is the Authorization.
        val observer: Observable<AiChatArrayData> = CommandExecutor.getCommandService()
            .aiChatCompletionItems(AuthUtil.getUserAuthWithFallback(), getCurrentNetworkId(), body)

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getAiChatCompletionYesNo(
        subscriptionHandler: SubscriptionHandler?,
        body: AiChatBooleanBody,
        onSuccess: MNConsumer<AiChatBooleanData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNetworkMissing(onError)) return

        // Works like getAiChatCompletionItems, but with a yes-or-no body.
        val observer: Observable<AiChatBooleanData> = CommandExecutor.getCommandService()
            .aiChatCompletionYesNo(AuthUtil.getUserAuthWithFallback(), getCurrentNetworkId(), body)

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getFeedForAboutPage(
        subscriptionHandler: SubscriptionHandler?,
        query: PinnedFeedQuery,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        // The same pinned-feed request as the PinnedFeedQuery branch of getFeed, but the raw
        // ListData<SearchResultData> reaches onSuccess without mapping.
        val observer = CommandExecutor.getCommandService().getPinnedFeed(
            getUserAuth(),
            getCurrentNetworkId(),
            query.spaceId,
            query.pinType,
            embeds3TierDisplayEnabled(),
            query.getPaginatorQueryMap()
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    fun getIndicators(
        subscriptionHandler: SubscriptionHandler?,
        networkId: Long,
        onSuccess: MNConsumer<ListData<IndicatorData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        // networkId comes from the caller, while the guard checked the current network.
        val observer: Observable<ListData<IndicatorData>> = CommandExecutor.getCommandService()
            .getIndicators(getUserAuth(), networkId)

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getLatestQuizAttempt(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<QuizAttemptThinData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observable = CommandExecutor.getCommandService().getLatestQuizAttempt(
            getCurrentNetworkId(),
            postId,
            getUserAuth()
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getQuizAttempt(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        quizAttemptId: Long,
        onSuccess: MNConsumer<QuizAttemptData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observable = CommandExecutor.getCommandService().getQuizAttempt(
            getCurrentNetworkId(),
            postId,
            quizAttemptId,
            getUserAuth()
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getObbeRiaTypes(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<ObbeRiaTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        // No guard runs and no network id is sent.
        val observable = CommandExecutor.getCommandService().getObbeRiaTypes(
            AuthUtil.getUserAuthWithFallback(),
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun rateAiInteraction(
        subscriptionHandler: SubscriptionHandler?,
        interactionId: Long,
        sentiment: AiSentiment,
        targetableType: String,
        targetableId: Long,
        interactionIndex: Int? = null,
        onSuccess: MNConsumer<Any>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNetworkMissing(onError)) return

        // The body is built by createForOpenAiInteraction, and interactionIndex defaults to null.
        val observable = CommandExecutor.getCommandService().rateAiInteraction(
            AuthUtil.getUserAuthWithFallback(),
            getCurrentNetworkId(),
            interactionId,
            AiInteractionBody.createForOpenAiInteraction(
                sentiment,
                targetableType = targetableType,
                targetableId,
                interactionIndex = interactionIndex
            )
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun submitProfileQuestionAnswers(
        subscriptionHandler: SubscriptionHandler?,
        answers: RequestAccessBody,
        offeringId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().submitProfileQuestionAnswers(
            getUserAuth(), getCurrentNetworkId(), offeringId, answers
        )

        // asActionCallback drops the response and runs onSuccess.
        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess.asActionCallback(),
            onError = onError
        )
    }

    fun submitQuizAttempt(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        quizAttempt: QuizAttemptThinData,
        onSuccess: MNConsumer<QuizAttemptData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        // Only the attempt's id is sent; its other fields stay on the client.
        val observable = CommandExecutor.getCommandService().submitQuizAttempt(
            getCurrentNetworkId(),
            postId,
            quizAttempt.id,
            getUserAuth()
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun submitRequestAccessAnswers(
        subscriptionHandler: SubscriptionHandler?,
        answers: RequestAccessBody,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().submitRequestAccessAnswers(
            getUserAuth(), getCurrentNetworkId(), answers
        )

        // asConsumer drops the response and runs onSuccess.
        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess.asConsumer(),
            onError = onError
        )
    }

    fun updateMuteForConversation(
        subscriptionHandler: SubscriptionHandler?,
        conversationId: Long,
        isSpaceMuted: Boolean,
        onSuccess: MNAction?,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        // The flag is inverted: isSpaceMuted true sends false, and false sends true. onSuccess may
        // be null, and success then does nothing.
        val observer = CommandExecutor.getCommandService().updateMuteForSpace(
            AuthUtil.getUserAuth(), Network.current().id, conversationId, !isSpaceMuted
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess.asConsumer(),
            onError = onError
        )
    }

    @JvmStatic
    fun getBundle(
        subscriptionHandler: SubscriptionHandler?,
        networkId: Long,
        bundleId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>,
    ) {
        // Sends both the deep-link token from DeepLinkContext and bundleInviteToken, with the user
        // token and its fallback; no guard runs.
        val observer: Observable<BundleData> = CommandExecutor.getCommandService().getBundle(
            networkId,
            bundleId,
            DeepLinkContext.bundleTokenOrNull,
            bundleInviteToken,
            AuthUtil.getUserAuthWithFallback(),
        )

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    @JvmStatic
    fun getNetwork(
        subscriptionHandler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<NetworkData>,
        onError: MNConsumer<CommandError>
    ) {
        // The bearer-formatted token for the given network is sent, under BUBBLE_SESSION.
        val observer: Observable<NetworkData> = CommandExecutor.getCommandService()
            .getNetworkDetail(networkId, AuthUtil.formatBearer(userToken))

        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError,
            needsToBubble = ServerErrorPolicy.BUBBLE_SESSION
        )
    }

    @JvmStatic
    fun updatePost(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        text: String,
        notifyAllMembers: Boolean,
        type: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        // Sends a fixed map of text, type, id and the notify flag instead of buildPostParams, so
        // no attachment or tag keys are included.
        val params = mapOf(
            "text" to text,
            "type" to type,
            "id" to postId,
            "notify_all_members" to notifyAllMembers
        )

        // The post id appears both in the path and in the body.
        val observer: Observable<PostData> = CommandExecutor.getCommandService().updatePost(
            getCurrentNetworkId(),
            postId,
            getUserAuth(),
            params
        )

        // The returned PostData is dropped.
        sendCommand(
            handler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess.asActionCallback(),
            onError = onError
        )
    }
}
