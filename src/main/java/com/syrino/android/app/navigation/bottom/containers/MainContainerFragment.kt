/*
 * Runs the feed tab's container: it opens on a spinner placeholder and then places one network
 * feature, space or collection screen at a time as its child. restoreStickyDestination chooses the
 * first screen in a fixed order: a saved sticky destination, then a custom landing space, then
 * whatever navigateToFirstValidDestination finds. While the view exists, SolmeBexNavigationCommand
 * events from the navigation bus go to a MainTabNavigationHandler. The companion's launchSpace,
 * navigateToFeature, greeting check and feed filter take the container as an explicit argument, so
 * the instance wrappers and the callback classes share one code path. After the initial
 * destination, handlePostInitialDestinationFlows decides whether to refresh the user before the
 * greeting check.
 */
package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.actions4.SwitchAction
import app.callbacks4.ActionCallbackWrapper
import app.callbacks4.NetworkRefreshCallback
import app.callbacks4.SessionResultCallback
import app.dispatch2.CallbackDispatcher2
import dispatch.UserRefreshCallback
import greeting.OnboardingGreetingHiddenFlagSetter
import app.mainnav.callbacks.SpaceNavigationConsumer
import app.mainnav.callbacks.DiscoveryNetworkCheck
import app.mainnav.callbacks.FeatureToOwnableConverter
import app.mainnav.callbacks.GlobalFeedFactory
import app.mainnav.callbacks.MainContainerConsumer
import app.mainnav.callbacks.NoOpFragmentConsumer
import app.mainnav.callbacks.NotCurrentEventsCheck
import app.mainnav.callbacks.OpenEventsTab
import app.mainnav.callbacks.OpenMembersTab
import mainnav.PinnedHeaderActionHandler
import mainnav.ProfileClickHandler
import app.mainnav.callbacks.ShowDiscoveryTab
import app.mainnav.callbacks.SwitchEventsChild
import app.mainnav.callbacks.SwitchMembersTab
import mainnav.UserRefreshErrorCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import wrappers.ActionWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Container fragment of the main feed navigation tab.
 * It starts with a placeholder spinner until the initial destination is resolved.
 */
@NavigationType(FeedNavigation::class)
class MainContainerFragment internal constructor() : ContainerFragment() {
    /**
     * Holds the bus collection started in onViewCreated. onDestroyView cancels and clears it, so a
     * recreated view starts one new collection instead of adding a second one next to the old.
     */
    private var collectionJob: Job? = null

    /**
     * The placeholder gets a MainContainerConsumer with 1, the same kind of consumer
     * navigateToNetworkRoot invokes later on a placeholder.
     */
    override val initialFragment = ContainerFragment.InitialFragment(
        PlaceholderFragment.createWithSpinner(MainContainerConsumer(this, 1)),
        true,
    )

    /**
     * Property initializers run in declaration order, so initialFragment is already set when this
     * runs. The container reuses it when it is a GlobalFeedFragment and otherwise creates a new
     * feed fragment once, at construction.
     */
    val globalFeed = initialFragment.fragment as? GlobalFeedFragment ?: GlobalFeedFragment.create()

    override fun onDestroyView() {
        // Cancelling before super.onDestroyView stops bus events from reaching the handler while
        // the child views are being torn down.
        collectionJob?.cancel()
        collectionJob = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only SolmeBexNavigationCommand events are handled here. launchIn on lifecycleScope also
        // ends collection when the fragment is destroyed.
        collectionJob = navigationBus.subscribe()
            .filterIsInstance<SolmeBexNavigationCommand>()
            .onEach (MainTabNavigationHandler(this))
            .launchIn(lifecycleScope)
    }

    /**
     * The greeting flow runs only when the main fragment exists and the deep link result either
     * succeeded or carries error code 110. All other results skip it entirely.
     */
    internal fun handlePostInitialDestinationFlows(result: DeepLinkResult) {
        val shouldHandleGreeting = result.isSuccess || result.errorCode == 110
        if (FragmentNavigator.mainFragment != null && shouldHandleGreeting) {
            val greetingConsumer = MainContainerConsumer(this, 0)
            val user = User.current()
            // If the main fragment has resumed before, the user is refreshed first and both
            // refresh callbacks receive greetingConsumer. Otherwise the eligibility check runs at
            // once and its Boolean goes straight to the consumer.
            if (FragmentNavigator.mainFragment?.hasResumedOnce == true) {
                user.refresh(
                    MBApplication.mainActivity,
                    UserRefreshCallback(this, greetingConsumer, 7),
                    UserRefreshErrorCallback(user, greetingConsumer, 0)
                )
            } else {
                greetingConsumer.accept(showGreetingPopupIfEligible())
            }
        }
    }

    /** Whether a greeting or welcome popup was scheduled for the current person. */
    fun getPersonPopupResponse(): Boolean = showGreetingPopupIfEligible()

    /**
     * FLEX_SPACE conversations open their space on the "chat" feature. PRIVATE ones return without
     * calling action or consumer. Any other type is logged and reported to consumer as a generic
     * error.
     */
    internal fun launchConversation(
        conversation: Conversation,
        forceLaunch: Boolean,
        action: MNAction,
        consumer: MNConsumer<CommandError>,
    ) {
        when (conversation.type) {
            ConversationType.FLEX_SPACE -> launchSpace(this, conversation.id, "chat", action = action, consumer = consumer)
            ConversationType.PRIVATE -> Unit
            else -> {
                Timber.d("'${conversation.type}' conversation (ID: ${conversation.id}) is not a valid Chat!")
                consumer.accept(CommandError.genericError())
            }
        }
    }

    /**
     * The reified T lets the cast of currentChildFragment be checked at runtime. When the feature
     * is disabled, the function logs and returns without calling any of the lambdas. When
     * isDifferentFeatureCheck is true, showFeature runs and its returned fragment is discarded.
     * Otherwise the current child is passed to showCurrentFeature only if it is a T; a child of
     * another type gets nothing.
     */
    private inline fun <reified T : MBFragment> showFeatureIfEnabled(
        network: Network,
        feature: String,
        isDifferentFeatureCheck: () -> Boolean,
        showFeature: () -> T,
        showCurrentFeature: (T) -> Unit,
    ) {
        if (!network.isFeatureEnabled(feature)) {
            // Features that FeatureToOwnableConverter maps to null are left out of this log list.
            val enabledFeatures = network.features.mapNotNull(FeatureToOwnableConverter).joinToString()
            Timber.w("Can't show feature '$feature', it's not enabled in the Space '${network.name}'! Enabled features: $enabledFeatures")
            return
        }

        if (isDifferentFeatureCheck()) {
            Timber.d("Showing $feature for Current Network")
            showFeature()
        } else {
            Timber.d("Not launching $feature for Space '${network.name}', it's the current Fragment")
            (currentChildFragment as? T)?.let(showCurrentFeature)
        }
    }

    /**
     * Resolves the first screen in a fixed order. For example, with collections [A joined with
     * spaces x (not a member) and y (member), B], space y is launched and B is never considered. A
     * collection flagged as joined that has no member space is skipped, and the loop moves on.
     */
    fun navigateToFirstValidDestination(action: MNAction) {
        val collections = Network.current().solmeBexCollections

        // If the user is a member of any collection (regardless of visibility), find and launch the first Space they've joined
        for (collection in collections) {
            if (collection.userHasJoinedAnySpace) {
                collection.mideTec.firstOrNull { it.isMember }?.let { spaceToLaunch ->
                    launchSpace(this, spaceToLaunch.id, action = action, consumer = ActionWrapper(10, action))
                    // Returning here skips the action.run at the end; launchSpace receives the
                    // action and the ActionWrapper error consumer instead.
                    return
                }
            }
        }

        // Otherwise, just navigate to the first visible collection
        (collections.firstOrNull { it.isVisibleToMembers })?.let { firstVisibleCollection ->
            showSolmeBexCollection(firstVisibleCollection.id, action)
            return
        }

        // If there's no valid destination, show a placeholder label instead
        showFragment(PlaceholderFragment.createWithLabel(getString(R.string.no_valid_destinations)))
        // The action still runs when only the label is shown, so callers waiting on it always
        // complete on this path.
        action.run()
    }

    internal fun showSolmeBexCollection(collectionId: Long, action: MNAction) {
        showFragment(SolmeBexCollectionFragment.createForCollection(collectionId))
        // The collection fragment is shown before action.run, so the action runs after the switch
        // has been requested.
        action.run()
    }

    /**
     * Resolution order: (1) the stored sticky destination, used only when requested, present in
     * shared preferences, deserialized and valid; (2) the user's custom landing space, when the
     * feature flag is on and the id is non-null; (3) loading collections if needed, then
     * NetworkRefreshCallback. On paths (2) and (3), failures reach errorConsumer.
     */
    fun restoreStickyDestination(
        handler: SubscriptionHandler,
        restoreStickyDestination: Boolean,
        action: MNAction,
    ) {
        val network = Network.current()
        val errorConsumer = ActionWrapper(8, action)

        // 1) If user has a sticky destination stored, restore it.
        val stickyDestinationKey = SharedPrefsConfig.getStickyNavigationDestinationKey()
        // Both this and the parsed value below must hold for the sticky branch. A stored key whose
        // value fails to parse or is invalid falls through to the landing space or the default
        // path.
        val hasStickyDestination = restoreStickyDestination && SharedPrefUtil.contains(stickyDestinationKey)

        val stickyDestination = if (!restoreStickyDestination) {
            null
        } else {
            JsonConverter.deserializeStickyNavigationDestination(SharedPrefUtil.getString(stickyDestinationKey))
                .takeIf { it != null && it.isValid }
        }

        // 2) Otherwise, go to the Space this user should land on
        val customLandingSpaceId = User.current().customLandingSpaceId
        val isCustomLandingLocationEnabled = network.isFeatureFlagEnabled(FeatureFlag.CUSTOM_LANDING_LOCATIONS)

        if (hasStickyDestination && stickyDestination != null) {
            Timber.d("Restoring Sticky Destination: $stickyDestination")
            // CallbackDispatcher2 is cast unchecked to MNConsumer<CommandError>. It receives
            // errors on the COLLECTION and FLEX_SPACE sticky paths instead of errorConsumer.
            @Suppress("UNCHECKED_CAST")
            val completionHandler = CallbackDispatcher2(this, handler, 12) as MNConsumer<CommandError>

            when (stickyDestination.type) {
                StickyNavigationDestination.Type.GLOBAL_FEATURE -> {
                    // A missing selected feature becomes an empty string before the enabled check.
                    // When that check fails, the tab falls back to
                    // navigateToFirstValidDestination.
                    val feature = stickyDestination.selectedFeature ?: ""
                    if (Network.current().isFeatureEnabled(feature)) {
                        navigateToFeature(this, feature, action = action)
                    } else {
                        navigateToFirstValidDestination(action)
                    }
                }
                // Collections are fetched only if none are cached; SwitchAction then runs with the
                // sticky destination.
                StickyNavigationDestination.Type.COLLECTION -> ensureSolmeBexCollections(
                    handler,
                    SwitchAction(stickyDestination, this, action, 2),
                    completionHandler
                )
                // FLEX_SPACE also waits for collections, then hands the sticky destination to
                // NetworkRefreshCallback together with completionHandler.
                StickyNavigationDestination.Type.FLEX_SPACE -> ensureSolmeBexCollections(
                    handler,
                    NetworkRefreshCallback(3, action, completionHandler, this, stickyDestination),
                    completionHandler
                )
                else -> Unit
            }
        } else if (isCustomLandingLocationEnabled && customLandingSpaceId != null) {
            // If this id equals the current network id, the companion launchSpace returns without
            // running the action or the consumer.
            launchSpace(this, customLandingSpaceId, action = action, consumer = ActionWrapper(9, action))
        } else {
            // Default path: when the user has no sticky destination or landing space, the
            // collections are ensured and NetworkRefreshCallback with 2 continues with the current
            // network.
            ensureSolmeBexCollections(handler, NetworkRefreshCallback(2, action, errorConsumer, network, this), errorConsumer)
        }
    }

    /** Resolves the tab's first destination again from the given placeholder, as when the tab opened. */
    internal fun navigateToNetworkRoot(onLoadingComplete: PlaceholderFragment) =
        MainContainerConsumer(this, 1).accept(onLoadingComplete)

    /**
     * Opens a space in this tab, for the navigation commands; the feed type, the comment ids, the
     * lists and the invite and referral tokens are handed to the companion's launchSpace.
     */
    internal fun launchSpace(
        spaceId: Long,
        selectedFeatureId: String = "",
        referralToken: String? = null,
        inviteToken: String? = null,
        feedContentType: String? = null,
        spacePageCommentId: Long? = null,
        eventPageCommentId: Long? = null,
        eventListType: String? = null,
        memberListType: SpaceMembersFragment.MemberListType? = null,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) = launchSpace(
        this, spaceId, selectedFeatureId, tab = feedContentType, subTab = eventListType, memberListType = memberListType,
        secondarySpaceId = spacePageCommentId, thirdSpaceId = eventPageCommentId, uuid = referralToken, inviteCode = inviteToken, action = onSuccess, consumer = onError,
    )

    /** Switches this tab to one of the current network's features, for the navigation commands. */
    internal fun navigateToFeature(
        featureId: String,
        feedContentType: String? = null,
        eventListType: String? = null,
        memberListType: SpaceMembersFragment.MemberListType? = null,
        onSuccess: MNAction,
    ) = navigateToFeature(this, featureId, feedContentType, eventListType, memberListType, onSuccess)

    /**
     * These functions take the container as a parameter, so callback objects created outside this
     * class can call them without holding an instance method reference.
     */
    companion object {
        /**
         * Only launches a Space if its Space id is not the current Network id
         */
        fun launchSpace(
            fragment: MainContainerFragment,
            spaceId: Long,
            feature: String = "",
            tab: String? = null,
            subTab: String? = null,
            memberListType: SpaceMembersFragment.MemberListType? = null,
            secondarySpaceId: Long? = null,
            thirdSpaceId: Long? = null,
            uuid: String? = null,
            inviteCode: String? = null,
            action: MNAction,
            consumer: MNConsumer<CommandError>
        ) {
            Timber.d("Launching Space %s...", spaceId)
            // Only a space other than the current network is fetched. The instance overload maps
            // referralToken to uuid, inviteToken to inviteCode, feedContentType to tab,
            // eventListType to subTab, and the two comment ids to secondarySpaceId and
            // thirdSpaceId.
            if (spaceId != Network.current().id) {
                Space.getOrFetch(
                    fragment,
                    spaceId,
                    inviteCode,
                    uuid,
                    SpaceNavigationConsumer(action, consumer, fragment, feature, tab, subTab, memberListType, secondarySpaceId, thirdSpaceId),
                    SessionResultCallback(18, consumer)
                )
            }
        }

        /** Navigates to the given feature of the current Network. */
        fun navigateToFeature(
            fragment: MainContainerFragment,
            feature: String = "",
            contentType: String? = null,
            subTab: String? = null,
            memberListType: SpaceMembersFragment.MemberListType? = null,
            action: MNAction,
        ) {
            // the feature being enabled is checked in showFeatureIfEnabled
            when (feature) {
                "events" -> {
                    // Each named feature below calls action.run even when showFeatureIfEnabled
                    // returns early because the feature is disabled, then returns before the feed
                    // path.
                    fragment.showFeatureIfEnabled(
                        Network.current(),
                        feature,
                        isDifferentFeatureCheck = NotCurrentEventsCheck(fragment),
                        showFeature = OpenEventsTab(subTab, fragment),
                        showCurrentFeature = SwitchEventsChild(subTab)
                    )
                    action.run()
                    return
                }

                "discovery" -> {
                    fragment.showFeatureIfEnabled(
                        Network.current(),
                        feature,
                        isDifferentFeatureCheck = DiscoveryNetworkCheck(fragment),
                        showFeature = ShowDiscoveryTab(fragment),
                        showCurrentFeature = NoOpFragmentConsumer
                    )
                    action.run()
                    return
                }

                "member_list" -> {
                    fragment.showFeatureIfEnabled(
                        Network.current(),
                        feature,
                        isDifferentFeatureCheck = ProfileClickHandler(fragment),
                        showFeature = OpenMembersTab(memberListType, fragment),
                        showCurrentFeature = SwitchMembersTab(memberListType),
                    )
                    action.run()
                    return
                }
            }

            // Any unrecognised feature is logged but still falls through to the feed path. For
            // example, "photos" is logged, the filter is applied, and showFeatureIfEnabled then
            // checks "photos" against the network's enabled features.
            if (feature != "feed") {
                Timber.e("Can't navigate to Network's feature '$feature'")
            }

            // The filter is set before the feed is shown or kept. A null contentType leaves the
            // feed with filters and custom sort cleared.
            applySpaceFeedFilter(Network.current(), contentType)

            fragment.showFeatureIfEnabled(
                Network.current(),
                feature,
                isDifferentFeatureCheck = PinnedHeaderActionHandler(fragment),
                showFeature = GlobalFeedFactory(fragment),
                showCurrentFeature = NoOpFragmentConsumer
            )

            action.run()
        }

        // @JvmStatic lets Java callers call this as a static method on MainContainerFragment.
        @JvmStatic
        fun showGreetingPopupIfEligible(): Boolean {
            if (!User.hasCurrent()) {
                Timber.d("Can't open greeting popup without the current user.")
                return false
            }

            val user = User.current()

            // A new user with a non-empty referredBy always gets the welcome screen, without any
            // of the dialog, onboarding or deep link checks below.
            if (user.isNewUser && user.referredBy.isNotEmpty()) {
                WelcomeFragment.create().show()
                return true
            }

            var canShowGreetingMessage = false
            // Only the first matching branch runs. A greeting is scheduled only when no fullscreen
            // dialog, active onboarding, blocked deep link manager or deep link cooldown applies
            // and the user has a pending greeting.
            when {
                FullScreenContainerDialog.isShowing() -> {
                    Timber.d("Can't open greeting popup while the fullscreen dialog is showing.")
                }
                ExternalOnboarding.isActive -> {
                    Timber.d("Can't open greeting popup while onboarding is active.")
                }
                DeepLinkManager.isBlocked -> {
                    Timber.d("DeepLink manager is blocked. Cannot schedule another deeplink.")
                }
                DeepLinkManager.isCoolDownActive -> {
                    Timber.d("Can't open greeting popup because deeplink was executed very recently.")
                }
                user.hasPendingGreeting -> {
                    // The setter runs after the user's greetingPopupDelay. This function returns
                    // true at once, before the delayed work runs.
                    AppUtil.runAfterDelay(user.greetingPopupDelay, OnboardingGreetingHiddenFlagSetter(user, 4))

                    canShowGreetingMessage = true
                }
            }
            return canShowGreetingMessage
        }

        /**
         * Applies the selected filter to the feed for the given Space by
         * adding filter criteria based on the given content type.
         *
         * @param space The Space for which the feed filter is applied.
         * @param contentType The content type to be added to the filter.
         *                    If null, the filter is cleared without adding specific criteria.
         */
        fun applySpaceFeedFilter(space: OwnableSpace, contentType: String?) {
            val feedInstanceForSpace: FeedInstance = Feed.getOrCreateFeedInstanceForSpace(space)
            // The hard cast throws ClassCastException if the space's feed instance holds another
            // query type.
            val feedQuery = feedInstanceForSpace.query as SpaceFeedQuery
            val spaceFeedFilter = feedQuery.filter

            // Clearing filters and custom sort first means each call replaces the previous filter
            // instead of adding to it.
            spaceFeedFilter.clearFilters()
            spaceFeedFilter.clearCustomSort()
            if (contentType != null) {
                spaceFeedFilter.addFilterFromContentType(space, contentType)
            }

            // The feed instance is told its collection is stale, so the new filter and sort apply
            // to its contents.
            feedInstanceForSpace.signalCollectionStale()
        }

        /** Checks if there are any SolmeBexCollections, and if not, calls fetchSolmeBexCollections */
        private fun ensureSolmeBexCollections(
            handler: SubscriptionHandler,
            action: MNAction,
            consumer: MNConsumer<CommandError>
        ) {
            // When collections are empty, the fetch runs and its success goes through
            // ActionCallbackWrapper with 3 while failures go to consumer. Otherwise the action
            // runs synchronously on this call.
            if (Network.current().solmeBexCollections.isEmpty()) {
                Network.current().fetchSolmeBexCollections(handler, ActionCallbackWrapper(3, action), consumer)
            } else {
                action.run()
            }
        }
    }
}
