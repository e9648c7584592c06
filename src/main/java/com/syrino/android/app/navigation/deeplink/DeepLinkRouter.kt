/*
 * Routes deep links to app screens: each public handler carries one or more MNDeepLink path
 * templates and is called with a DeepLinkContext holding the ids and query values parsed from the
 * link. In the templates, a name in braces uses FIELD_REQUIRED, a name in parentheses uses
 * FIELD_OPTIONAL, and a trailing "*" is WILDCARD; the constants and arrays at the top list every
 * such placeholder in both forms. A handler reads the context and then does one of three things:
 * opens UI directly, sends a navigation command, or fetches a model first and opens UI in the
 * fetch's success callback. It reports the outcome through signalSuccess or signalError on the
 * same context, and in the asynchronous handlers this happens after the handler has returned.
 * Several handlers treat a space id equal to the network id as the network itself and use
 * Network.current() instead of fetching a space.
 */
package com.syrino.android.app.navigation.deeplink

import android.annotation.SuppressLint

import androidx.lifecycle.lifecycleScope

import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.talrinor.views.fragments.TalriNorFragment
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.launch

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

@SuppressLint("WrongConstant")
object DeepLinkRouter
{
    // These are the four delimiters that FIELD_REQUIRED and FIELD_OPTIONAL put around a name.
    // Trimming them from "{space_id}" or "(tab_type)" leaves "space_id" or "tab_type". The array
    // is exposed only through FIELD_TRIM.
    private val TRIM_CHARACTERS: Array<Char> = arrayOf('{', '}', '(', ')')

    // TEMPLATES
    const val FIELD_REQUIRED: String = "{%s}"
    // FIELD_REQUIRED wraps a name in braces and this template wraps it in parentheses. For
    // example, "{%s}".format("post_id") gives "{post_id}" and "(%s)".format("tab_type") gives
    // "(tab_type)", matching the placeholders written in the MNDeepLink paths below.
    const val FIELD_OPTIONAL: String = "(%s)"
    // launchInviteAccepted passes this to getReferredMembers as the page number, after
    // REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED. With both set to 1, it asks for page 1 holding
    // one member.
    const val FIRST_PAGE_REFERRED_MEMBERS: Int = 1
    // This is the fourth argument to getReferredMembers. Raising it changes how many referred
    // members reach showInviteAcceptedDialog.
    const val REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED: Int = 1
    const val WILDCARD: String = "*"
    // The MNDeepLink templates join segments with this separator and are written without a leading
    // one.
    const val PATH_SEPARATOR: String = "/"
    // launchPlanAbout and launchPlanAboutExternal look for this case-insensitively anywhere in the
    // original URI. ".../bundles/7/buy" contains it and opens checkout; ".../bundles/7" does not.
    // A "/buy" occurring elsewhere in the URI also counts.
    const val BUY_PATH_SEGMENT: String = "/buy"

    // IDENTIFIERS
    const val NETWORK_ID: String = "network_id"
    // These values appear verbatim between braces or parentheses in the MNDeepLink paths. Renaming
    // a value here without changing every path that uses it makes the two disagree.
    const val SPACE_ID: String = "space_id"
    const val COLLECTION_ID: String = "collection_id"
    const val BUNDLE_ID: String = "bundle_id"
    const val USER_ID: String = "user_id"
    const val POST_ID: String = "post_id"
    const val COMMENT_ID: String = "comment_id"
    const val ANNOUNCEMENT_ID: String = "announcement_id"
    const val NOTIFICATION_ID: String = "notification_id"
    // The value is "level_id", which is the placeholder name in the invite levels path, so the
    // constant's name and its placeholder differ.
    const val AMBASSADOR_LEVEL_ID: String = "level_id"

    // STRING FIELDS
    const val TAB_TYPE: String = "tab_type"
    // These placeholders carry text values rather than ids. In the paths below tab_type is written
    // in its optional form "(tab_type)", while pinned_type is written in its required form
    // "{pinned_type}".
    const val POST_TYPE: String = "post_type"
    const val PINNED_TYPE: String = "pinned_type"

    // Holds the ten id names in brace form, from "{network_id}" to "{level_id}", in the same order
    // as the constants above.
    private val REQUIRED_ID_FIELDS = arrayOf(
        FIELD_REQUIRED.format(NETWORK_ID),
        FIELD_REQUIRED.format(SPACE_ID),
        FIELD_REQUIRED.format(COLLECTION_ID),
        FIELD_REQUIRED.format(BUNDLE_ID),
        FIELD_REQUIRED.format(USER_ID),
        FIELD_REQUIRED.format(POST_ID),
        FIELD_REQUIRED.format(COMMENT_ID),
        FIELD_REQUIRED.format(ANNOUNCEMENT_ID),
        FIELD_REQUIRED.format(NOTIFICATION_ID),
        FIELD_REQUIRED.format(AMBASSADOR_LEVEL_ID),
    )

    // Holds the same ten names in parenthesis form, such as "(space_id)", in the same order as
    // REQUIRED_ID_FIELDS.
    private val OPTIONAL_ID_FIELDS = arrayOf(
        FIELD_OPTIONAL.format(NETWORK_ID),
        FIELD_OPTIONAL.format(SPACE_ID),
        FIELD_OPTIONAL.format(COLLECTION_ID),
        FIELD_OPTIONAL.format(BUNDLE_ID),
        FIELD_OPTIONAL.format(USER_ID),
        FIELD_OPTIONAL.format(POST_ID),
        FIELD_OPTIONAL.format(COMMENT_ID),
        FIELD_OPTIONAL.format(ANNOUNCEMENT_ID),
        FIELD_OPTIONAL.format(NOTIFICATION_ID),
        FIELD_OPTIONAL.format(AMBASSADOR_LEVEL_ID),
    )

    // Holds three entries: "{tab_type}", "{post_type}" and "{pinned_type}".
    private val REQUIRED_STRING_FIELDS = arrayOf(
        FIELD_REQUIRED.format(TAB_TYPE),
        FIELD_REQUIRED.format(POST_TYPE),
        FIELD_REQUIRED.format(PINNED_TYPE),
    )

    // Holds the parenthesis forms of the same three string names, in the same order.
    private val OPTIONAL_STRING_FIELDS = arrayOf(
        FIELD_OPTIONAL.format(TAB_TYPE),
        FIELD_OPTIONAL.format(POST_TYPE),
        FIELD_OPTIONAL.format(PINNED_TYPE),
    )

    // This getter returns the private array itself, not a copy. Writing into the returned array
    // changes what every later caller of this getter and of REQUIRED_ID_FIELDS sees.
    val ALL_REQUIRED_ID_FIELDS: Array<String>
        get() = REQUIRED_ID_FIELDS

    // Like ALL_REQUIRED_ID_FIELDS, this returns the shared private array rather than a copy.
    val ALL_OPTIONAL_ID_FIELDS: Array<String>
        get() = OPTIONAL_ID_FIELDS

    // This is built once when the object initializes: ten brace forms followed by ten parenthesis
    // forms, 20 entries. Properties initialize in declaration order, so this line must stay below
    // both arrays it reads. Array plus creates a new array, so later writes to the private arrays
    // do not show up here.
    val ALL_ID_FIELDS: Array<String> = REQUIRED_ID_FIELDS + OPTIONAL_ID_FIELDS

    // Like the id getters, this returns the shared private array rather than a copy.
    val ALL_REQUIRED_STRING_FIELDS: Array<String>
        get() = REQUIRED_STRING_FIELDS

    val ALL_OPTIONAL_STRING_FIELDS: Array<String>
        get() = OPTIONAL_STRING_FIELDS

    // Holds three brace forms followed by three parenthesis forms, 6 entries, built once at
    // initialization.
    val ALL_STRING_FIELDS: Array<String> = REQUIRED_STRING_FIELDS + OPTIONAL_STRING_FIELDS

    // Holds the 20 id placeholders followed by the 6 string placeholders, 26 in all. That is every
    // named field in both its brace and its parenthesis form.
    val ALL_FIELDS: Array<String> = ALL_ID_FIELDS + ALL_STRING_FIELDS

    // This returns the shared TRIM_CHARACTERS array, the four delimiters, not a copy.
    val FIELD_TRIM: Array<Char>
        get() = TRIM_CHARACTERS

    // Holds ten optional id forms followed by three optional string forms, 13 entries, and no
    // brace forms.
    val ALL_OPTIONAL_FIELDS: Array<String> = OPTIONAL_ID_FIELDS + OPTIONAL_STRING_FIELDS

    // Creates a live broadcast and launches it, choosing its space in one of three ways. If the
    // space id equals the network id, it uses the current network after popping to the global
    // feed. If there is a separate space id, it fetches that space. If there is no space id, it
    // fails with no error object.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/live_spaces/new")
    fun createAndLaunchLiveBroadcast(context: DeepLinkContext)
    {
        // The branches are checked top to bottom, so a space id equal to the network id takes the
        // pop branch and is never fetched as a separate space.
        when
        {
            // Broadcast started from the Network itself: no space fetch needed
            context.spaceIdSameAsNetworkId() ->
            {
                Timber.d("Space ID is the same as Network ID. Popping to Global Feed if possible (otherwise, popping to Network Root) and creating Broadcast...")

                // The broadcast is created only inside onSuccess, after the pop completes, and
                // uses Network.current() as its space. If the pop fails, the error is signalled
                // and no broadcast is created.
                sendNavigationCommand(
                    PopToGlobalFeed(
                        showSpinner = true,
                        onSuccess = {
                            LiveSpace.createAndLaunch(Network.current())
                            context.signalSuccess()
                        },
                        onError = { error -> context.signalError(error) }
                    )
                )
            }

            // For a space id distinct from the network id, getSpace runs with the main activity as
            // handler and two null arguments. The broadcast is launched with the returned space.
            context.hasSpaceId -> {
                Timber.d("Fetching Space ${context.spaceId}...")

                // Space ID isn't the Network ID, so fetch the space first
                NetworkPresenter.getSpace(
                    MBApplication.getMainActivity(),
                    context.spaceId,
                    null,
                    null,
                    { space ->
                        LiveSpace.createAndLaunch(space)
                        context.signalSuccess()
                    },
                    { error -> context.signalError(error) }
                )
            }

            else ->
            {
                // Neither branch matched, so there is nothing to broadcast into. The error is
                // signalled without an error object.
                context.signalError()
            }
        }
    }

    // Opens ambassador UI only when the current network has the AMBASSADOR feature flag. A level
    // id query value above -1, for example 3, shows the detail screen for that level in the link's
    // network. A value of -1 or lower shows the invite screen. When the flag is off, nothing is
    // shown and a plain error is signalled. The flag is read from Network.current(), not from the
    // network id in the link.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/ambassador")
    fun launchAmbassador(context: DeepLinkContext)
    {
        Timber.d("Launching Ambassador UI...")

        if (Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR)) {
            val levelId = context.ambassadorLevelIdParam
            // -1 marks the absence of a level: a value of 0 passes this check and opens level 0,
            // while -1 opens InviteFragment.
            if (levelId > -1) {
                LevelDetailFragment.create(levelId, context.networkId).show()
            } else {
                InviteFragment().show()
            }
            context.signalSuccess()
        } else {
            Timber.w("Network does not have the Ambassador feature enabled. Ignoring link.")
            context.signalError()
        }
    }

    // Fetches the announcement by id and shows it in the success callback. Success is signalled
    // only after showAnnouncement returns, and a fetch failure passes its error through.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/announcements/{announcement_id}")
    fun launchAnnouncement(context: DeepLinkContext)
    {
        Timber.d("Launching Announcement UI for announcement %s...", context.announcementId)

        NetworkPresenter.getAnnouncement(
            MBApplication.getMainActivity(),
            context.announcementId,
            { announcement ->
                ContentController.showAnnouncement(announcement)
                context.signalSuccess()
            },
            { error -> context.signalError(error) }
        )
    }

    // The path has no network_id placeholder. The dialog is shown synchronously and success is
    // signalled at once, with no fetch.
    @JvmStatic
    @MNDeepLink(path = "app-already-downloaded")
    fun launchAppAlreadyDownloadedPopup(context: DeepLinkContext)
    {
        Timber.d("Launching 'App Already Downloaded' dialog...")

        DialogUtil.showAppAlreadyDownloadedDialog()
        context.signalSuccess()
    }

    // Opens profile editing directly and signals success right away. The network_id in the path is
    // not read.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/app-settings/profile")
    fun launchAppSettingsProfileEdit(context: DeepLinkContext)
    {
        Timber.d("Launching Profile Edit from App Settings URI")

        ProfileEditFragment.create().show()
        context.signalSuccess()
    }

    // Sends NavigateToFeed for the link's space with the content type "Content::Articles".
    // launchPollsList and launchSimplePostsList send the same command with "Content::Questions"
    // and "Content::Posts".
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/articles")
    fun launchArticlesList(context: DeepLinkContext)
    {
        Timber.d("Launching Articles List for space %s...", context.spaceId)

        sendNavigationCommand(
            NavigateToFeed(
                spaceId = context.spaceId,
                contentType = "Content::Articles",
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) }
            )
        )
    }

    // This deprecated route resolves the user id to a member and then opens a one-to-one chat with
    // that member. Unlike launchSpaceChat, it does not forward to launchConversation, because it
    // works from a user id rather than a space id.
    @JvmStatic
    @Deprecated("This schema was replaced by `spaces/{network_id}/conversations/{space_id}`")
    @MNDeepLink(path = "spaces/{network_id}/members/{user_id}/chat")
    fun launchChatMessage(context: DeepLinkContext)
    {
        Timber.d("Launching Chat UI with user %s...", context.userId)

        NetworkPresenter.getMember(
            MBApplication.getMainActivity(),
            context.userId,
            { member ->
                Conversations.openChatWith(member)
                context.signalSuccess()
            },
            { error -> context.signalError(error) }
        )
    }

    // Opens a conversation by space id, optionally at a message given by a query value. It decides
    // whether the conversation can open immediately and hands that flag to
    // goToConversationMessage. This handler signals nothing itself.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/conversations/{space_id}")
    fun launchConversation(context: DeepLinkContext) {
        Timber.d("Launching Conversation Space: ${context.spaceId}, Message ID: ${context.messageIdParam}, Reply to ID: ${context.replyToIdParam}...")

        // The flag is true only when the conversation is already known locally and no message id
        // is given. A known conversation with no message id gives true. A known conversation with
        // a message id gives false. An unknown conversation gives false.
        val hasConversation =
            Conversations.findConversationById(context.spaceId) != null && !context.hasMessageIdParam()

        // This runs in the main activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed, and the handler returns before it finishes.
        MBApplication.getMainActivity().lifecycleScope.launch {
            context.goToConversationMessage(shouldOpenNow = hasConversation)
        }
    }

    // Pops back to the conversation list and signals success synchronously.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/conversations")
    fun launchConversations(context: DeepLinkContext)
    {
        Timber.d("Launching Conversations List UI")
        FragmentNavigator.popToConversationListFragment()
        context.signalSuccess()
    }

    // Sends NavigateToTableOfContents for the link's space and forwards any invite and referral
    // tokens from the query. The command's callbacks report the outcome.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/content")
    fun launchCourseContent(context: DeepLinkContext)
    {
        val spaceId = context.spaceId
        val inviteToken = context.inviteTokenParamOrNull
        val referralToken = context.referralTokenParamOrNull

        sendNavigationCommand(
            NavigateToTableOfContents(
                spaceId = spaceId,
                referralToken = referralToken,
                inviteToken = inviteToken,
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) }
            )
        )
    }

    // Shows the signed-in user's own profile without a fetch and signals success immediately.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/members/current_user")
    fun launchCurrentMember(context: DeepLinkContext)
    {
        Timber.d("Launching Member Profile UI for current user")

        FragmentNavigator.showFragment(ProfileFragment.createForCurrentUser())
        context.signalSuccess()
    }

    // Fetches the post by id and opens the article editor with it. The network id is not read.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/posts/{post_id}/edit")
    fun launchEditArticle(context: DeepLinkContext)
    {
        Timber.d("Launching Edit Article UI for post ${context.postId}...")

        NetworkPresenter.getPost(
            MBApplication.getMainActivity(),
            context.postId,
            { post ->
                ContentController.editArticle(post)
                context.signalSuccess()
            },
            { error -> context.signalError(error) }
        )
    }

    // Navigates to the space with the feature "event_page" selected. launchEventPageComment uses
    // the same feature and adds a comment id.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/event-page")
    fun launchEventPage(context: DeepLinkContext)
    {
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                selectedFeature = "event_page",
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) }
            )
        )
    }

    // Same navigation as launchEventPage, with a comment id taken from the path.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/event-page/comments/{comment_id}")
    fun launchEventPageComment(context: DeepLinkContext)
    {
        val spaceId = context.spaceId
        val referralToken = context.referralTokenParamOrNull
        val inviteToken = context.inviteTokenParamOrNull
        // takeUnless turns any id of -1 or below into null. An id of 15 stays 15, while -1 becomes
        // null, so the command receives no comment id instead of a negative one.
        val commentId = context.commentId
            .takeUnless { it <= -1 }

        sendNavigationCommand(
            NavigateToSpace(
                spaceId = spaceId,
                referralToken = referralToken,
                inviteToken = inviteToken,
                selectedFeature = "event_page",
                eventPageCommentId = commentId,
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) }
            )
        )
    }

    // Opens the events list for the space on one of four tabs.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/events/(tab_type)")
    fun launchEventsList(context: DeepLinkContext)
    {
        val tabTypeParam = context.tabType
        // Only the four known names pass through unchanged; any other value becomes "upcoming".
        // The match is case-sensitive, so "past" stays "past" but "Past" becomes "upcoming".
        val tabType = when (tabTypeParam) {
            "upcoming" -> "upcoming"
            "yours" -> "yours"
            "past" -> "past"
            "nearby" -> "nearby"
            else -> "upcoming"
        }

        sendNavigationCommand(
            NavigateToEvents(
                spaceId = context.spaceId,
                tabType = tabType,
                successCallback = { context.signalSuccess() },
                errorCallback = { error -> context.signalError(error) }
            )
        )
    }

    // Passes the collection id and both callbacks positionally to NavigateToSolmeBexCollection.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/collections/{collection_id}")
    fun launchSolmeBexCollection(context: DeepLinkContext)
    {
        sendNavigationCommand(
            NavigateToSolmeBexCollection(
                context.collectionId,
                { context.signalSuccess() },
                { error -> context.signalError(error) }
            )
        )
    }

    // Serves both the network-level and space-level invite routes by passing the network id along
    // with context.spaceOrNetworkId(). The optional (tab_type) is accepted in the path but not
    // read here.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/invite/(tab_type)")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/invite/(tab_type)")
    fun launchInvite(context: DeepLinkContext)
    {
        Timber.d("Launching Invite to space %s...", context.spaceOrNetworkId())

        ExternalServiceHelper.invite(
            context.networkId,
            context.spaceOrNetworkId(),
            { context.signalSuccess() },
            { error -> context.signalError(error) }
        )
    }

    // Fetches referred members for the current user in the link's space or network, one member on
    // the first page, and shows them in the invite-accepted dialog. The request runs through
    // FragmentNavigator.subscriptionHandler instead of the main activity.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/invite-accepted")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/invite-accepted")
    fun launchInviteAccepted(context: DeepLinkContext)
    {
        Timber.d("Launching Invite Accepted UI...")

        NetworkPresenter.getReferredMembers(
            FragmentNavigator.subscriptionHandler,
            User.current().id,
            context.spaceOrNetworkId(),
            REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED,
            FIRST_PAGE_REFERRED_MEMBERS,
            { referredMembers ->
                DialogUtil.showInviteAcceptedDialog(referredMembers)
                context.signalSuccess()
            },
            { error -> context.signalError(error) }
        )
    }

    // Opens level detail only when the AMBASSADOR flag is on and the context has a level id.
    // Unlike launchAmbassador, this handler never falls back to the invite screen.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/invite/levels/{level_id}")
    fun launchLevelRewardDetails(context: DeepLinkContext)
    {
        Timber.d("Launching Level Reward UI...")

        // The else branch is reached when the flag is off or the level id is missing. Both cases
        // share the same log line and signal a plain error.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) && context.hasAmbassadorLevelId) {
            LevelDetailFragment.create(context.ambassadorLevelId, context.networkId).show()
            context.signalSuccess()
        } else {
            Timber.w("Network does not have the Ambassador feature enabled. Ignoring link.")
            context.signalError()
        }
    }

    // Force-fetches the live space by id and launches it in the callback. A missing space id fails
    // without an error object. Unlike createAndLaunchLiveBroadcast, this handler does not treat a
    // space id equal to the network id specially.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/live_spaces/{space_id}")
    fun launchLiveBroadcast(context: DeepLinkContext)
    {
        Timber.d("Launching Live Broadcast for space ${context.spaceId}")

        if (context.hasSpaceId) {
            LiveSpace.forceFetch(
                handler = MBApplication.getMainActivity(),
                liveSpaceId = context.spaceId,
                onSuccess = { liveSpace ->
                    LiveSpace.launch(liveSpace)
                    context.signalSuccess()
                },
                onError = { error -> context.signalError(error) }
            )
        } else {
            context.signalError()
        }
    }

    // Resolves the user id to a member, then pushes that member's profile. A fetch failure passes
    // its error through.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/members/{user_id}")
    fun launchMember(context: DeepLinkContext)
    {
        Timber.d("Launching Member Profile UI for user %s...", context.userId)

        NetworkPresenter.getMember(
            MBApplication.getMainActivity(),
            context.userId,
            { member ->
                FragmentNavigator.showFragment(ProfileFragment.create(member))
                context.signalSuccess()
            },
            { error -> context.signalError(error) }
        )
    }

    // Resolves the member first, then shows that member's events for the space id in the link.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/members/{user_id}/events")
    fun launchMemberEventList(context: DeepLinkContext)
    {
        Timber.d("Launching Member Event List for space %s and user %s...", context.spaceId, context.userId)

        NetworkPresenter.getMember(
            MBApplication.getMainActivity(),
            context.userId,
            { member ->
                ContentController.showMemberEvents(context.spaceId, member)
                context.signalSuccess()
            },
            { error -> context.signalError(error) }
        )
    }

    // Opens the members directory for the space, with the tab chosen from the optional tab_type.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/members/(tab_type)")
    fun launchMemberList(context: DeepLinkContext)
    {
        // "nearby" maps to NEAR_YOU. Any value not listed, including one in different case, yields
        // a null list type, which is passed to the command as is.
        val memberListType = when (context.tabType)
        {
            "all" -> SpaceMembersFragment.MemberListType.ALL
            "top" -> SpaceMembersFragment.MemberListType.TOP
            "newest" -> SpaceMembersFragment.MemberListType.NEWEST
            "nearby" -> SpaceMembersFragment.MemberListType.NEAR_YOU
            "explore" -> SpaceMembersFragment.MemberListType.EXPLORE
            else -> null
        }

        sendNavigationCommand(
            NavigateToMembersDirectory(
                spaceId = context.spaceId,
                listType = memberListType,
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) },
            )
        )
    }

    // Fetches the members attached to the notification and shows them in a dialog, signalling
    // success after the dialog call.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/notifications/{notification_id}/members")
    fun launchMembersNotification(context: DeepLinkContext)
    {
        Timber.d("Launching Members Notification with notification %s...", context.notificationId)

        NetworkPresenter.getNotificationMembers(
            MBApplication.getMainActivity(),
            context.notificationId,
            { members ->
                DialogUtil.showNotificationMembers(members)
                context.signalSuccess()
            },
            { error -> context.signalError(error) }
        )
    }

    // This route is marked requiresUserSession = false. It first clears the deferred link. When
    // external onboarding is active, it copies the invite token and the skip-network-payment flag
    // onto the onboarding credentials. When the link has no invite data, it overwrites them with
    // an empty token and false, so values from an earlier link are replaced. It always signals
    // success, including when onboarding is inactive.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}", requiresUserSession = false)
    fun launchNetwork(context: DeepLinkContext)
    {
        // Clear the deferred link so it doesn't hang around
        DeepLinkManager.clearDeferredLink()

        if (ExternalOnboarding.isActive) {
            val credentials: ExternalUserCredentials = ExternalOnboarding.userCredentials

            if (!context.inviteData.isEmpty()) {
                credentials.setInviteToken(context.inviteData.token)
                credentials.setSkipNetworkPayment(context.inviteData.skipNetworkPayment)
            } else {
                credentials.setInviteToken("")
                credentials.setSkipNetworkPayment(false)
            }
        }
        context.signalSuccess()
    }

    // Opens the new-article editor for a space. The consumer holds the shared final step. If the
    // space id equals the network id, Network.current() is passed as the OwnableSpace with no
    // fetch. Otherwise the space is refreshed by id first, and a refresh failure signals the error
    // without opening the editor.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/articles/new")
    fun launchNewArticle(context: DeepLinkContext)
    {
        Timber.d("Launching New Article UI for space %s...", context.spaceId)

        val consumer = MNConsumer<OwnableSpace> { space ->
            ContentController.createArticle(space)
            context.signalSuccess()
        }

        if (context.spaceIdSameAsNetworkId()) {
            consumer.accept(Network.current())
        } else {
            OwnableSpace.refresh(
                handler = MBApplication.getMainActivity(),
                spaceId = context.spaceId,
                onSuccess = { space -> consumer.accept(space) },
                onError = { error -> context.signalError(error) }
            )
        }
    }

    // Follows the same pattern as launchNewArticle but calls createEvent. The network case runs
    // synchronously and the space case waits for OwnableSpace.refresh.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/events/new")
    fun launchNewEvent(context: DeepLinkContext)
    {
        Timber.d("Launching New Event UI for space %s...", context.spaceId)

        val consumer = MNConsumer<OwnableSpace> { space ->
            ContentController.createEvent(space)
            context.signalSuccess()
        }

        if (context.spaceIdSameAsNetworkId()) {
            consumer.accept(Network.current())
        } else {
            OwnableSpace.refresh(
                handler = MBApplication.getMainActivity(),
                spaceId = context.spaceId,
                onSuccess = { space -> consumer.accept(space) },
                onError = { error -> context.signalError(error) }
            )
        }
    }

    // Starts network creation through the external onboarding navigator without a user session and
    // signals success immediately. The path has no placeholders.
    @JvmStatic
    @MNDeepLink(path = "spaces/new", requiresUserSession = false)
    fun launchNewNetwork(context: DeepLinkContext)
    {
        Timber.d("Launching New Network Flow...")

        ExternalOnboarding.navigator.beginNetworkCreate()
        context.signalSuccess()
    }

    // Follows the same pattern as launchNewArticle but calls createPost. Success is signalled only
    // from inside the consumer.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/posts/new")
    fun launchNewPost(context: DeepLinkContext)
    {
        Timber.d("Launching New Post UI for space %s...", context.spaceId)

        val consumer = MNConsumer<OwnableSpace> { space ->
            ContentController.createPost(space)
            context.signalSuccess()
        }

        if (context.spaceIdSameAsNetworkId()) {
            consumer.accept(Network.current())
        } else {
            OwnableSpace.refresh(
                handler = MBApplication.getMainActivity(),
                spaceId = context.spaceId,
                onSuccess = { space -> consumer.accept(space) },
                onError = { error -> context.signalError(error) }
            )
        }
    }

    // Follows the same pattern as launchNewArticle but calls createQuestion.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/questions/new")
    fun launchNewQuestion(context: DeepLinkContext)
    {
        Timber.d("Launching New Question UI for space %s...", context.spaceId)

        val consumer = MNConsumer<OwnableSpace> { space ->
            ContentController.createQuestion(space)
            context.signalSuccess()
        }

        if (context.spaceIdSameAsNetworkId())
        {
            consumer.accept(Network.current())
        }
        else
        {
            OwnableSpace.refresh(
                handler = MBApplication.getMainActivity(),
                spaceId = context.spaceId,
                onSuccess = { space -> consumer.accept(space) },
                onError = { error -> context.signalError(error) }
            )
        }
    }

    // Pops to the notifications screen and signals success synchronously.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/notifications")
    fun launchNotifications(context: DeepLinkContext)
    {
        Timber.d("Launching Notifications UI")
        FragmentNavigator.popToNotificationsFragment()
        context.signalSuccess()
    }

    // Shows a pinned section. When pinnedTypeAsWelcome() holds it shows TalriNorFragment, which
    // takes no space; otherwise it shows a PinnedFeedFragment for the space and pinned type. The
    // network case runs synchronously. The space case waits for a refresh, so a refresh failure
    // blocks even the TalriNorFragment branch, which does not use the fetched space.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/sections/{pinned_type}")
    fun launchPinnedItemsList(context: DeepLinkContext)
    {
        Timber.d("Launching Pinned Items List (%s) for space %s...", context.pinnedType, context.spaceId)

        if (context.spaceIdSameAsNetworkId()) {
            // It's a top-level network section
            val fragment = if (context.pinnedTypeAsWelcome()) {
                TalriNorFragment.create()
            } else {
                PinnedFeedFragment.create(Network.current(), context.pinnedType)
            }
            fragment.show()
            context.signalSuccess()
        } else {
            // It's a space/course section
            OwnableSpace.refresh(
                handler = MBApplication.getMainActivity(),
                spaceId = context.spaceId,
                onSuccess = { space ->
                    val fragment = if (context.pinnedTypeAsWelcome()) {
                        TalriNorFragment.create()
                    } else {
                        PinnedFeedFragment.create(space, context.pinnedType)
                    }
                    fragment.show()
                    context.signalSuccess()
                },
                onError = { error -> context.signalError(error) }
            )
        }
    }

    // Shared by the bundle page route and its /buy variant. It fetches the full bundle, including
    // any bundle invite token, then opens the plan page with false as the third argument. It opens
    // checkout when the URI contains "/buy".
    @JvmStatic
    @MNDeepLink(
        path = "spaces/{network_id}/bundles/{bundle_id}/buy",
        canPathSupportWebRedirect = true
    )
    // The same handler serves this route without /buy, so checkout is not launched here.
    @MNDeepLink(
        path = "spaces/{network_id}/bundles/{bundle_id}",
        canPathSupportWebRedirect = true
    )
    // Checkout is chosen here: "spaces/1/bundles/9/buy" gives true, while "spaces/1/bundles/9"
    // gives false.
    fun launchPlanAbout(context: DeepLinkContext) {
        Timber.d("Fetching bundle to launch web page or plan about UI for bundle ${context.bundleId}...")

        val shouldLaunchCheckout = StringUtils.containsIgnoreCase(context.originalUri, BUY_PATH_SEGMENT)

        PaymentUtils.fetchFullBundle(
            bundleId = context.bundleId,
            bundleInviteToken = context.bundleInviteTokenParam,
            onSuccess = { bundle ->
                PaymentController.launchPlanAbout(bundle, shouldLaunchCheckout, false)
                context.signalSuccess()
            },
            onError = { error -> context.signalError(error) },
        )
    }

    // Handles the external bundle routes without a user session and passes true as the third
    // argument to launchPlanAbout.
    @JvmStatic
    @MNDeepLink(
        path = "spaces/{network_id}/external_bundles/{bundle_id}",
        requiresUserSession = false,
        canPathSupportWebRedirect = true
    )
    @MNDeepLink(
        path = "spaces/{network_id}/external_bundles/{bundle_id}/buy",
        requiresUserSession = false,
        canPathSupportWebRedirect = true
    )
    // If AppSession already holds a user token for this network, it signals a generic client error
    // built from the already-member string and fetches nothing. Otherwise it follows the same
    // fetch and checkout rule as launchPlanAbout.
    fun launchPlanAboutExternal(context: DeepLinkContext) {
        Timber.d("Launching Plan About UI or web page for external bundle ${context.bundleId}...")

        if (AppSession.hasUserToken(context.networkId)) {
            val error = CommandError.genericClientError(
                TechDebt.resolveString(R.string.error_external_bundle_already_member)
            )
            context.signalError(error)
        } else {
            val shouldLaunchCheckout = StringUtils.containsIgnoreCase(context.originalUri, BUY_PATH_SEGMENT)

            PaymentUtils.fetchFullBundle(
                bundleId = context.bundleId,
                bundleInviteToken = context.bundleInviteTokenParam,
                onSuccess = { bundle ->
                    PaymentController.launchPlanAbout(bundle, shouldLaunchCheckout, true)
                    context.signalSuccess()
                },
                onError = { error -> context.signalError(error) },
            )
        }
    }

    // Fetches the bundle through NetworkPresenter.getBundle, scoped by network id and invite token
    // rather than fetchFullBundle, and then opens its product list.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/bundles/{bundle_id}/products")
    fun launchPlanProductList(context: DeepLinkContext)
    {
        Timber.d("Launching Plan Product List for bundle ${context.bundleId}...")

        NetworkPresenter.getBundle(
            MBApplication.getMainActivity(),
            context.networkId,
            context.bundleId,
            context.bundleInviteTokenParam,
            { bundle ->
                PaymentController.launchProductList(bundle)
                context.signalSuccess()
            },
            { error -> context.signalError(error) }
        )
    }

    // Four routes cover questions and polls at the network and space levels. All of them open the
    // feed filtered to "Content::Questions", so the polls paths show the same list as the
    // questions paths.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/questions")
    @MNDeepLink(path = "spaces/{network_id}/polls")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/questions")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/polls")
    fun launchPollsList(context: DeepLinkContext)
    {
        Timber.d("Launching Questions/Polls List for space %s...", context.spaceOrNetworkId())

        sendNavigationCommand(
            NavigateToFeed(
                spaceId = context.spaceOrNetworkId(),
                contentType = "Content::Questions",
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) }
            )
        )
    }

    // Configures the post detail builder, which refreshes the course and optionally sets an
    // instance index, and then starts it with go(). The builder's handlers report the outcome.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/posts/{post_id}")
    fun launchPost(context: DeepLinkContext)
    {
        Timber.d("Launching Post Detail UI for post %s...", context.postId)

        ContentController
            .selectPostId(context.postId)
            .withForceRefreshCourse(true)
            .withInstanceIndex(iff(context.hasInstanceIndexParam(), context.instanceIndexParam, String.empty()))
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { error -> context.signalError(error) }
            .go()
    }

    // Uses the same builder as launchPost and additionally scrolls to course material. No instance
    // index is set.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/posts/{post_id}/children")
    fun launchPostChildren(context: DeepLinkContext)
    {
        Timber.d("Launching Post Children UI for post %s...", context.postId)

        ContentController
            .selectPostId(context.postId)
            .withScrollToCourseMaterial()
            .withForceRefreshCourse(true)
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { error -> context.signalError(error) }
            .go()
    }

    // Uses the same builder as launchPost and scrolls to the comment id from the path. Unlike the
    // page-comment handlers, it does not filter out -1.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/posts/{post_id}/comments/{comment_id}")
    fun launchPostComment(context: DeepLinkContext)
    {
        Timber.d("Launching Post Detail UI for post %s and comment %s...", context.postId, context.commentId)

        ContentController
            .selectPostId(context.postId)
            .withForceRefreshCourse(true)
            .withScrollToCommentId(context.commentId)
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { error -> context.signalError(error) }
            .go()
    }

    // Shows the saved posts list directly and signals success at once.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/current_user/saved_posts")
    fun launchSavedPostsList(context: DeepLinkContext)
    {
        Timber.d("Launching Saved Posts List...")

        SavedPostsFragment.create().show()
        context.signalSuccess()
    }

    // A space id equal to the network id gives a universal search, shown at once with that id. Any
    // other id is refreshed first, and the fetched space's id is used. The optional search term is
    // passed in both cases.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/search")
    fun launchSearch(context: DeepLinkContext)
    {
        if (context.spaceIdSameAsNetworkId()) {
            // It's a universal search
            SearchFragment.create(context.spaceId, context.searchParam).show()
            context.signalSuccess()
            Timber.d("Launching Search with an optional search term: %s", context.searchParam)
        } else {
            // It's a space search
            OwnableSpace.refresh(
                handler = MBApplication.getMainActivity(),
                spaceId = context.spaceId,
                onSuccess = { space ->
                    SearchFragment.create(space.id, context.searchParam).show()
                    context.signalSuccess()
                },
                onError = { error -> context.signalError(error) }
            )
        }
    }

    // Sends NavigateToDiscovery for the space id as given, with no special case for the network
    // id.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/search/gallery")
    fun launchSearchGallery(context: DeepLinkContext)
    {
        sendNavigationCommand(
            NavigateToDiscovery(
                spaceId = context.spaceId,
                successCallback = { context.signalSuccess() },
                errorCallback = { error -> context.signalError(error) },
            )
        )
    }

    // Pushes the app settings root screen and signals success synchronously.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/app-settings")
    fun launchSettingsApp(context: DeepLinkContext)
    {
        Timber.d("Launching Application Settings UI")

        FragmentNavigator.showFragment(SettingsRootFragment())
        context.signalSuccess()
    }

    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/admin/*")
    @MNDeepLink(path = "spaces/{network_id}/settings/*")
    fun launchSettingsNetwork(context: DeepLinkContext)
    {
        if (context.wildcardPath.isNotEmpty())
        {
            Timber.d("Launching Network Admin Path: %s", context.wildcardPath)
        }
        else
        {
            Timber.d("Launching Network Admin")
        }

        WebUiNavigator
            .inNetwork()
            .settingsPath(context.wildcardPath)
            .withQueryParameters(context.getWebSafeQueryParams())
            .show(
                onSuccess = { context.signalSuccess() },
                onError = { context.signalError() },
            )
    }

    // Pushes the notification settings screen and signals success synchronously.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/app-settings/notifications")
    fun launchSettingsNotifications(context: DeepLinkContext)
    {
        Timber.d("Launching Notification Settings UI")

        FragmentNavigator.showFragment(SettingsNotificationsFragment.create())
        context.signalSuccess()
    }

    // Opens plan info for the bundle id. Only onSuccess is passed, so this handler never calls
    // signalError.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/app-settings/purchase-summary/bundles/{bundle_id}")
    fun launchSettingsPlanDetail(context: DeepLinkContext)
    {
        Timber.d("Launching Plan Detail Settings UI for bundle %s", context.bundleId)

        PaymentController.launchPlanInfo(
            bundleId = context.bundleId,
            onSuccess = { context.signalSuccess() },
        )
    }

    // Opens the purchase summary. As with launchSettingsPlanDetail, only the success callback is
    // wired.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/app-settings/purchase-summary")
    fun launchSettingsPurchases(context: DeepLinkContext)
    {
        Timber.d("Launching Purchase Summary Settings UI")

        PaymentController.launchPurchases(
            onSuccess = { context.signalSuccess() },
        )
    }

    // The legacy subscription route forwards the same context unchanged, so both routes produce
    // the same result and callbacks.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/app-settings/subscription")
    fun launchSettingsPurchasesLegacy(context: DeepLinkContext)
    {
        Timber.d("Redirecting legacy link to non-legacy route...")

        // Both subscription and purchase-summary point to the Purchase Summary
        launchSettingsPurchases(context)
    }

    // Refreshes the space first, then opens its web settings at the wildcard path with filtered
    // query parameters. A refresh failure signals its error; a web UI failure signals a plain one.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/admin/*")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/settings/*")
    fun launchSettingsSpace(context: DeepLinkContext)
    {
        if (context.wildcardPath.isNotEmpty())
        {
            Timber.d("Launching Space (%s) Admin Path: %s", context.spaceId, context.wildcardPath)
        }
        else
        {
            Timber.d("Launching Space Admin for space %s", context.spaceId)
        }

        OwnableSpace.refresh(
            handler = MBApplication.getMainActivity(),
            spaceId = context.spaceId,
            onSuccess = { space ->
                WebUiNavigator
                    .inSpace(space)
                    .settingsPath(context.wildcardPath)
                    .withQueryParameters(context.getWebSafeQueryParams())
                    .show(
                        onSuccess = { context.signalSuccess() },
                        onError = { context.signalError() },
                    )
            },
            onError = { error -> context.signalError(error) }
        )
    }

    // Fetches the referral link for the space or network and shares it. The callback casts
    // FragmentNavigator.subscriptionHandler to MBFragment, so that handler must be an MBFragment
    // at that moment or the cast throws ClassCastException.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/share")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/share")
    fun launchSharePrompt(context: DeepLinkContext)
    {
        Timber.d("Launching Share Card for space %s...", context.spaceOrNetworkId())

        val subscriptionHandler: SubscriptionHandler = FragmentNavigator.subscriptionHandler

        NetworkPresenter.getReferralLink(
            subscriptionHandler,
            context.spaceOrNetworkId(),
            { referralLink ->
                ExternalServiceHelper.share(subscriptionHandler as MBFragment, referralLink.referralLink)
                context.signalSuccess()
            },
            { error -> context.signalError(error) }
        )
    }

    // Opens the feed filtered to "Content::Posts" for the space, or for the network when the route
    // has no space_id.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/simple_posts")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/simple_posts")
    fun launchSimplePostsList(context: DeepLinkContext)
    {
        Timber.d("Launching Simple Posts List for space %s...", context.spaceOrNetworkId())

        sendNavigationCommand(
            NavigateToFeed(
                spaceId = context.spaceOrNetworkId(),
                contentType = "Content::Posts",
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) },
            )
        )
    }

    // Sends NavigateToSpace with any invite and referral tokens and no selected feature. The
    // sibling handlers below add a feature name to this same command.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}")
    fun launchSpace(context: DeepLinkContext)
    {
        val spaceId = context.spaceId
        val inviteToken = context.inviteTokenParamOrNull
        val referralToken = context.referralTokenParamOrNull

        sendNavigationCommand(
            NavigateToSpace(
                spaceId = spaceId,
                referralToken = referralToken,
                inviteToken = inviteToken,
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) },
            )
        )
    }

    // Configures the builder to show the about popup for the space or network and starts it with
    // go().
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/about")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/about")
    fun launchSpaceAbout(context: DeepLinkContext)
    {
        Timber.d("Launching Space About for Space %s...", context.spaceOrNetworkId())

        ContentController
            .selectSpaceIdForAboutPopup(context.spaceOrNetworkId())
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { error -> context.signalError(error) }
            .go()
    }

    // This deprecated route forwards to launchConversation with the same context, so the space id
    // from the path is used as the conversation id.
    @JvmStatic
    @Deprecated("This schema was replaced by `spaces/{network_id}/conversations/{space_id}`")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/chat")
    fun launchSpaceChat(context: DeepLinkContext)
    {
        Timber.d("Launching Space Chat for %s...", context.spaceId)

        launchConversation(context)
    }

    // Selects the "discovery" feature through NavigateToSpace, while launchSearchGallery sends
    // NavigateToDiscovery instead.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/discovery")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/discovery")
    fun launchSpaceDiscovery(context: DeepLinkContext)
    {
        Timber.d("Launching Discovery for space %s...", context.spaceOrNetworkId())

        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceOrNetworkId(),
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                selectedFeature = "discovery",
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) },
            )
        )
    }

    // Sends NavigateToFeed with invite and referral tokens and no content type, unlike the
    // filtered feed handlers.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/feed")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/feed")
    fun launchSpaceFeed(context: DeepLinkContext)
    {
        Timber.d("Launching Feed for space %s...", context.spaceOrNetworkId())

        val spaceId = context.spaceOrNetworkId()
        val inviteToken = context.inviteTokenParamOrNull
        val referralToken = context.referralTokenParamOrNull

        sendNavigationCommand(
            NavigateToFeed(
                spaceId = spaceId,
                referralToken = referralToken,
                inviteToken = inviteToken,
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) }
            )
        )
    }

    // Sends NavigateToSpace with the feature "hashtab" selected, forwarding invite and referral
    // tokens.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/hashtags")
    fun launchSpaceHashtab(context: DeepLinkContext)
    {
        val spaceId = context.spaceId
        val inviteToken = context.inviteTokenParamOrNull
        val referralToken = context.referralTokenParamOrNull

        sendNavigationCommand(
            NavigateToSpace(
                spaceId = spaceId,
                referralToken = referralToken,
                inviteToken = inviteToken,
                selectedFeature = "hashtab",
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) }
            )
        )
    }

    // Sends NavigateToSpace with the feature "space_page"; launchSpacePageComment adds a comment
    // id to the same command.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/page")
    fun launchSpacePage(context: DeepLinkContext)
    {
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                selectedFeature = "space_page",
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) }
            )
        )
    }

    // Same as launchSpacePage, with a comment id; the id is passed positionally after
    // selectedFeature.
    @JvmStatic
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/page/comments/{comment_id}")
    fun launchSpacePageComment(context: DeepLinkContext)
    {
        val spaceId = context.spaceId
        val referralToken = context.referralTokenParamOrNull
        val inviteToken = context.inviteTokenParamOrNull
        // An id of -1 or lower becomes null: 8 stays 8 and -1 becomes null, matching
        // launchEventPageComment.
        val commentId = context.commentId.takeUnless { it <= -1 }

        // The page comment goes in the slot right after the tab type
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = spaceId,
                referralToken = referralToken,
                inviteToken = inviteToken,
                selectedFeature = "space_page",
                commentId,
                onSuccess = { context.signalSuccess() },
                onError = { error -> context.signalError(error) }
            )
        )
    }
}
