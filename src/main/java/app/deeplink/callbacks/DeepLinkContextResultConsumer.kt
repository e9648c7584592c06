/*
 * Handles the outcome of many different asynchronous deep-link steps in one serializable consumer,
 * where the constructor's branch number picks which `when` case runs and which type `o` is cast
 * to. The payload types are AppSessionResult, CommandError, MemberData, ListData, OwnableSpace,
 * BundleData and PostData. Most cases either forward a CommandError to the held DeepLinkContext,
 * sometimes after logging it, or show a screen and then call signalSuccess. Branch 0 also drives
 * DeepLinkManager stages and fills the global ExternalOnboarding credentials. Branch 27 hands
 * completion to DeepLinkEditArticleHandler instances rather than signalling itself.
 */
package app.deeplink.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.MemberList
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.webui.WebUiLauncher
import com.syrino.android.features.webui.WebUiNavigator
import deferred.DeferredLinkCallback
import java.io.Serializable
import timber.log.Timber

/**
 * The caller must pair each branch with a payload of the matching type, such as branch 2 with
 * MemberData and branch 1 with CommandError; a mismatch throws ClassCastException when the value
 * is cast.
 */
class DeepLinkContextResultConsumer(
    val context: DeepLinkContext,
    val branch: Int,
) : MNConsumer<Any?>, Serializable {

    @Throws(IllegalAccessException::class)
    override fun acceptThrows(o: Any?) {
        when (branch) {
            0 -> {
                // Branch 0 receives the session activation result and ends in one of four paths:
                // success, current network, a generic link, or a session-requiring link.
                val result = o as AppSessionResult
                // This runs before the success check, so the MUAT parameter is cleared whether or
                // not activation succeeded.
                if (context.hasMuatParam()) {
                    Timber.d("MUAT processed from Deep Link. Removing.")
                    context.clearMuat()
                }

                // On success it resolves the stage, signals success, starts onboarding completion
                // and returns, so the invite credential setup below is skipped.
                if (result.isSuccess) {
                    Timber.d("Successfully activated session. Performing Network Load...")
                    DeepLinkManager.resolveStage(4)

                    context.signalSuccess()
                    ExternalOnboarding.navigator.beginCompletion()
                    return
                }

                // This path returns without calling signalSuccess or signalError. The deferred
                // link is handled only when external onboarding is not active.
                if (Network.isCurrent(context.networkId)) {
                    Timber.d("Could not activate session, but target network is the current Network. Continuing...")
                    DeepLinkManager.resolveStage(1)

                    if (!ExternalOnboarding.isActive) {
                        DeepLinkManager.handleDeferredLink(DeferredLinkCallback(9), false, false, false)
                    }
                    return
                }

                Timber.d("Could not activate session on single-tenant app. We should already be in the sign up flow in external onboarding...")
                // When there is no invite data, every credential field is reset to empty, null or
                // false, so values left from an earlier invite are not carried into sign-up.
                val credentials = ExternalOnboarding.userCredentials
                credentials.apply {
                    if (!context.inviteData.isEmpty()) {
                        firstName = context.inviteData.recipientFirstName
                        lastName = context.inviteData.recipientLastName
                        email = context.inviteData.recipientEmail
                        inviteToken = context.inviteData.token
                        invitedUserRole = context.inviteData.role
                        skipNetworkPayment = context.inviteData.skipNetworkPayment
                    } else {
                        firstName = String.empty()
                        lastName = String.empty()
                        email = String.empty()
                        inviteToken = String.empty()
                        invitedUserRole = null
                        skipNetworkPayment = false
                    }
                }
                // A link that needs no session runs its handler and clears the deferred link here,
                // without calling signalSuccess.
                if (!context.requiresUserSession()) {
                    // Generic Deep Link (Not requiring user session)
                    context.invokeHandler()

                    // We have finished processing the deep link
                    DeepLinkManager.clearDeferredLink()
                    return
                }

                // A session-requiring link signals success first. The deferred link is cleared
                // only when it can be opened in the browser; otherwise it stays in place.
                context.signalSuccess()

                if (context.canLaunchDeepLinkInBrowser()) {
                    context.launchInBrowser()
                    DeepLinkManager.clearDeferredLink()
                }
            }
            1 -> {
                val error = o as CommandError
                context.signalError(error)
            }
            2 -> {
                // Opens the member's profile scrolled to events, then signals success.
                val member = o as MemberData
                Timber.d("Launching Member Profile %s", member.id)
                FragmentNavigator.showFragment(
                    ProfileFragment.createForUser(
                        member.id,
                        ProfileScrollTarget.EVENTS
                    )
                )
                context.signalSuccess()
            }
            3 -> {
                val error = o as CommandError
                Timber.e("Failed to fetch member: %s", error.message)
                context.signalError(error)
            }
            4 -> {
                val error = o as CommandError
                context.signalError(error)
            }
            5 -> {
                val error = o as CommandError
                Timber.e("Could not open post for children: %s", error.message)
                context.signalError(error)
            }
            6 -> {
                val error = o as CommandError
                context.signalError(error)
            }
            7 -> {
                val error = o as CommandError
                Timber.e("Failed to launch about UI for space: %s", error.message)
                context.signalError(error)
            }
            8 -> {
                val error = o as CommandError
                Timber.e("Could not open post: %s", error.message)
                context.signalError(error)
            }
            9 -> {
                // Both outcomes signal success, so a space where polls cannot be created ends the
                // link with nothing shown.
                val response = o as OwnableSpace
                if (response.canCreate("poll")) {
                    val draftQuickPost = DraftQuickPost.create()
                    draftQuickPost.setupQuestion()
                    // The cast assumes the fetched OwnableSpace is also a Space; any other
                    // implementation throws here.
                    draftQuickPost.addTag(Tag.from(response as Space))

                    PostFragment.create(draftQuickPost).show()
                    context.signalSuccess()
                } else {
                    context.signalSuccess()
                }
            }
            10 -> {
                val error = o as CommandError
                context.signalError(error)
            }
            11 -> {
                val member = o as MemberData
                // The feature flag on the current network chooses between the compose and legacy
                // pair conversation screens; both are given the same member.
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)) {
                    PairConversationDetailFragment.launchForMember(member)
                } else {
                    LegacyPairConversationDetailFragment.launchForMember(member)
                }
                context.signalSuccess()
            }
            12 -> {
                val error = o as CommandError
                Timber.e("Could not fetch member: %s", error.message)
                context.signalError(error)
            }
            13 -> {
                val error = o as CommandError
                context.signalError(error)
            }
            14 -> {
                // Because of type erasure the cast checks only ListData, so a wrong element type
                // surfaces later, when the items are used.
                val member = o as ListData<MemberData>
                // The prefetched list is wrapped in a MemberList and shown with an empty second
                // argument.
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.fromPreFetchedList(
                        MemberList(member.items),
                        String.empty()
                    )
                )
                context.signalSuccess()
            }
            15 -> {
                val error = o as CommandError
                Timber.e("Could not fetch notification members: %s", error.message)
                context.signalError(error)
            }
            16 -> {
                // The same rule as branch 9 applies: success is signalled even when event creation
                // is not allowed and nothing opens.
                val response = o as OwnableSpace
                if (response.canCreate("event")) {
                    // The web event-creation screen receives the link's web-safe query parameters.
                    WebUiNavigator.inSpace(response).createEvent()
                        .withQueryParameters(context.webSafeQueryParams)
                        .show()
                    context.signalSuccess()
                } else {
                    context.signalSuccess()
                }
            }
            17 -> {
                val error = o as CommandError
                context.signalError(error)
            }
            18 -> {
                val error = o as CommandError
                Timber.e("Could not open post for comment: %s", error.message)
                context.signalError(error)
            }
            19 -> {
                val bundle = o as BundleData
                // The product popup is built from the bundle and that bundle's own suggested plan.
                val productListPopup = ProductListPopup.forBundle(
                    bundle,
                    bundle.suggestedPlan
                )
                FragmentNavigator.showFragment(productListPopup)
                context.signalSuccess()
            }
            20 -> {
                val error = o as CommandError
                Timber.e("Failed to fetch the bundle: %s", error.message)
                context.signalError(error)
            }
            21 -> {
                val error = o as CommandError
                context.signalError(error)
            }
            22 -> {
                val error = o as CommandError
                context.signalError(error)
            }
            23 -> {
                val error = o as CommandError
                Timber.w("Could not fetch referral link: %s", error.message)
                context.signalError(error)
            }
            24 -> {
                val error = o as CommandError
                context.signalError(error)
            }
            25 -> {
                val error = o as CommandError
                context.signalError(error)
            }
            26 -> {
                val error = o as CommandError
                context.signalError(error)
            }
            27 -> {
                // Branch 27 sends no signal itself; success or failure is left to the two
                // DeepLinkEditArticleHandler instances, numbered 0 and 1, that receive the space
                // fetch result.
                val post = o as PostData
                // The space is looked up by the post's spaceId, using the main activity and two
                // empty strings.
                OwnableSpace.getOrFetch(
                    MBApplication.getMainActivity(),
                    post.spaceId,
                    String.empty(),
                    String.empty(),
                    DeepLinkEditArticleHandler(post, context, 0),
                    DeepLinkEditArticleHandler(post, context, 1)
                )
            }
            28 -> {
                // Branch 28 logs the failed post fetch but still calls signalSuccess, and ignores
                // `o`.
                Timber.e("Unable to fetch post: ${context.postId}")
                context.signalSuccess()
            }
            else -> {
                // Any branch outside 0 to 28 lands here and expects a list of referred members.
                val response = o as ListData<MemberData>
                if (response.isNotEmpty) {
                    // The first member is shown, with a fresh MemberData as the fallback, even
                    // though the list is known to be non-empty.
                    ReferredUserJoinedFragment.create(response.firstOrDefault(MemberData()))
                        .show()
                    context.signalSuccess()
                } else {
                    Timber.d("Current user doesn't have referred members")
                    // An empty list clears the user's ambassador new-level flag and calls
                    // signalError with no argument.
                    User.current().clearAmbassadorNewLevelReached()
                    context.signalError()
                }
            }
        }
    }
}
