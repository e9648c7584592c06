/*
 * Routes navigation commands meant for the main tab onto its MainContainerFragment. The class is
 * itself a suspend function of a command, so it can be passed wherever such a handler is expected,
 * and invoke only forwards to handle. handle first drops commands that shouldBeHandledByMainTab
 * rejects, then branches on the command type. Most space-scoped commands compare their spaceId
 * with Network.current().id. A match opens the feature inside the loaded network with
 * navigateToFeature, and any other id goes through launchSpace, which also takes onError.
 */
package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToCreateCollection
import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToManageCustomLinks
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.screens.PlaceholderFragment
import timber.log.Timber

class MainTabNavigationHandler(private val fragment: MainContainerFragment) : suspend (SolmeBexNavigationCommand) -> Unit {

    /**
     * Lets the handler be called as a suspend lambda, though nothing inside suspends because
     * handle is an ordinary function.
     */
    override suspend fun invoke(command: SolmeBexNavigationCommand) = handle(command)

    fun handle(command: SolmeBexNavigationCommand) {

        // Commands for another tab end here, and neither of their callbacks is run.
        if (!command.shouldBeHandledByMainTab()) {
            return
        }

        when (command) {
            is NavigateToChat -> {
                // Opening a chat does not depend on the current network. inputFocused is handed on
                // as forceLaunch, and the success and error callbacks go in as action and
                // consumer.
                fragment.launchConversation(
                    conversation = command.conversation,
                    forceLaunch = command.inputFocused,
                    action = command.onSuccess,
                    consumer = command.onError,
                )
            }
            is NavigateToDiscovery -> {
                // Example: with a current network id of 42, a command for space 42 opens discovery
                // in place, while one for space 7 launches space 7 with discovery selected. Only
                // the launchSpace path gets onError.
                if (command.spaceId == Network.current().id) {
                    fragment.navigateToFeature("discovery",
                        onSuccess = command.onSuccess)
                } else {
                    fragment.launchSpace(command.spaceId, "discovery",
                        onSuccess = command.onSuccess,
                        onError = command.onError)
                }
            }
            is NavigateToEvents -> {
                if (command.spaceId == Network.current().id) {
                    // The list type goes along in both paths, so the same event list opens whether
                    // or not the space changes.
                    fragment.navigateToFeature(
                        "events",
                        eventListType = command.listType,
                        onSuccess = command.onSuccess
                    )
                } else {
                    fragment.launchSpace(
                        spaceId = command.spaceId,
                        selectedFeatureId = "events",
                        onSuccess = command.onSuccess,
                        onError = command.onError,
                        eventListType = command.listType,
                    )
                }
            }
            is NavigateToFeed -> {
                if (command.spaceId == Network.current().id) {
                    fragment.navigateToFeature("feed",
                        feedContentType = command.contentType,
                        onSuccess = command.onSuccess)
                } else {
                    // Every optional launchSpace argument is spelled out here, with the tokens and
                    // comment ids as null, so only the feed content type and the callbacks shape
                    // the launch.
                    fragment.launchSpace(
                        spaceId = command.spaceId,
                        selectedFeatureId = "feed",
                        referralToken = null,
                        inviteToken = null,
                        feedContentType = command.contentType,
                        spacePageCommentId = null,
                        eventPageCommentId = null,
                        eventListType = null,
                        memberListType = null,
                        onSuccess = command.onSuccess,
                        onError = command.onError,
                    )
                }
            }
            is NavigateToSolmeBexCollection -> {
                // Collections are shown by id with no space check, and only the success callback
                // is passed on.
                fragment.showSolmeBexCollection(
                    collectionId = command.collectionId,
                    action = command.onSuccess
                )
            }
            is NavigateToMembersDirectory -> {
                if (command.spaceId == Network.current().id) {
                    fragment.navigateToFeature(
                        featureId = "member_list",
                        onSuccess = command.onSuccess,
                        memberListType = command.listType,
                    )
                } else {
                    fragment.launchSpace(
                        spaceId = command.spaceId,
                        selectedFeatureId = "member_list",
                        onSuccess = command.onSuccess,
                        onError = command.onError,
                        memberListType = command.listType,
                    )
                }
            }
            is NavigateToSpace -> {
                // A missing selectedFeature becomes an empty feature id in all three calls below.
                if (command.spaceId == Network.current().id) {
                    // A referral link to the network hands its token on with a fetch of the network's space first (launchSpace fetches none)
                    if (command.referralToken != null) return NetworkPresenter.getSpace(fragment, command.spaceId, command.inviteToken, command.referralToken,
                        { fragment.navigateToFeature(command.selectedFeature ?: "", onSuccess = command.onSuccess) }, command.onError)
                    // Without a referral token the network's feature opens at once. inviteToken is
                    // ignored here and only reaches launchSpace or the getSpace call above.
                    fragment.navigateToFeature(
                        command.selectedFeature ?: "",
                        onSuccess = command.onSuccess
                    )
                } else {
                    // Only this path passes the space and event page comment ids on.
                    fragment.launchSpace(
                        spaceId = command.spaceId,
                        selectedFeatureId = command.selectedFeature ?: "",
                        referralToken = command.referralToken,
                        inviteToken = command.inviteToken,
                        spacePageCommentId = command.spacePageCommentId,
                        eventPageCommentId = command.eventPageCommentId,
                        onSuccess = command.onSuccess,
                        onError = command.onError,
                    )
                }
            }
            is NavigateToTableOfContents -> {
                // Unlike the other space commands, the table of contents never checks for the
                // current network and always goes through launchSpace with course_content
                // selected.
                fragment.launchSpace(
                    spaceId = command.spaceId,
                    selectedFeatureId = "course_content",
                    referralToken = command.referralToken,
                    inviteToken = command.inviteToken,
                    onSuccess = command.onSuccess,
                    onError = command.onError,
                )
            }
            is NavigateToSpaceManagementSettings -> {
                // The space is looked up first because SpaceManagementFragment.create needs the
                // SolmeBex itself. onSuccess runs only after the fragment is shown, and a failed
                // lookup goes straight to onError.
                SolmeBex.getOrFetch(
                    fragment,
                    command.spaceId,
                    onSuccess = {
                        FragmentNavigator.showFragment(SpaceManagementFragment.create(it))
                        command.onSuccess.run()
                    },
                    onError = command.onError,
                )
            }
            is PopToGlobalFeed -> {
                // Going back to the global feed needs the network's feed feature to be enabled.
                // Otherwise the command either falls back to the network root or fails.
                if (Network.current().feedFeature.isEnabled) {
                    // globalFeed is shown with the same trailing arguments as the network-root
                    // placeholders below, and success is reported right after.
                    fragment.showFragment(fragment.globalFeed, false, true, 2)
                    command.onSuccess.run()
                } else if (command.fallbackToNetworkRoot) {
                    Timber.d("Can't pop back to Feed, feature is disabled, but we're falling back to the Network Root!")
                    // The placeholder shows a spinner, and its loader runs navigateToNetworkRoot
                    // with the onLoadingComplete it receives. The true passed here is read back
                    // below as skipOnBack.
                    val initialFragment = ContainerFragment.InitialFragment(
                        PlaceholderFragment.createWithSpinner { onLoadingComplete ->
                            fragment.navigateToNetworkRoot(onLoadingComplete = onLoadingComplete)
                        },
                        true,
                    )
                    fragment.showFragment(initialFragment.fragment, initialFragment.skipOnBack, true, 2)
                } else {
                    Timber.d("Can't pop back to Feed, feature is disabled!")
                    // With no feed and no fallback, the caller gets a generic CommandError.
                    command.onError.accept(CommandError.genericError())
                }
            }
            is PopToNetworkRoot -> {
                // Builds the same spinner placeholder as the feed fallback above, so both ways
                // back to the network root show the same screen.
                val initialFragment = ContainerFragment.InitialFragment(
                    PlaceholderFragment.createWithSpinner { onLoadingComplete ->
                        fragment.navigateToNetworkRoot(onLoadingComplete = onLoadingComplete)
                    },
                    true,
                )
                fragment.showFragment(initialFragment.fragment, initialFragment.skipOnBack, true, 2)
            }
            is NavigateToCreateSolmeBex,
            is NavigateToCreateCollection,
            is NavigateToManageCustomLinks,
            -> {
                // Nothing to do for these commands here
            }
        }
    }
}
