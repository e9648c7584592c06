/*
 * Builds and keeps the navigation drawer's state from the current network, the user and per-space
 * indicators, and turns some drawer clicks into close-drawer side effects and navigation commands.
 * observeDrawerData combines the network's collection flow, the indicator flow and the auto-join
 * coachmark flag. Each emission runs updateState, which rebuilds the green room row, global
 * feature rows, collection rows and custom links inside drawerState. The screen reports what is
 * showing through the on…Resumed methods and onPaused, which go through clearSelection to keep
 * selectedSpaceId and one space row inserted from outside the drawer in step with the rebuilt
 * lists. refresh re-reads user and network and restarts the observation when either differs.
 */
package com.syrino.android.features.drawer.pages

import app.dispatch4.DrawerClickLambda
import app.dispatch4.NavigateToFeatureAction
import app.dispatch4.NavigateToMembersAction
import app.dispatch4.NavigationClickAction
import app.dispatch4.OpenSolmeBexCollectionAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.extensions.getGreenRoomData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.features.drawer.components.links.LinkItemState
import com.syrino.android.features.midetec.api.ActivityIndicatorState
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.api.PromotedIndicatorState
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * getUser and getNetwork are called at construction and again on every refresh, so they must
 * return the current objects each time they are called. The repositories and the bus are held for
 * the whole life of the view model.
 */
class NavigationDrawerViewModel(
        private val getUser: () -> User,
        private val getNetwork: () -> Network,
        private val solmeBexRepository: SpaceRepository<SolmeBex>,
        val indicatorsRepository: IndicatorsRepository,
        val navigationBus: Message.Bus<NavigationCommand>,
) : ViewModel() {
    /**
     * user and network are vars because refresh swaps them. observeDrawerData reads their flows at
     * the moment it is called, so a swap only takes effect in the flows after drawerJob is
     * restarted.
     */
    private var user = getUser()
    var network = getNetwork()

    /**
     * Id of whatever is currently selected: a space, a collection or a global feature. Rows of
     * each kind compare their own id against it when built. It is null after onPaused.
     */
    private var selectedSpaceId: Long? = null

    /**
     * Collection id to expanded flag. updateState fills missing entries through getOrPut, and
     * expansionHandler writes the user's toggle back, so a toggle survives rebuilds. Entries for
     * collections the network no longer lists are pruned on each update. The map is cleared when
     * refresh sees a new user or network.
     */
    val collectionAndExpansionStateMap = mutableMapOf<Long, Boolean>()

    val drawerState = NavigationDrawerState()

    /**
     * Holds the pending one-shot UI action; null means nothing is pending. closeTheDrawer and
     * resetSideEffect are the only writers shown here.
     */
    internal val sideEffectFlow = MutableStateFlow<SideEffect?>(null)
    /**
     * Row built by onSolmeBexResumed for a space that no drawer collection listed. updateState
     * re-adds it to its collection on each rebuild, and clearSelection drops it once another item
     * is selected.
     */
    private var selectedSolmeBex: SolmeBexItemState? = null

    val sideEffect: StateFlow<SideEffect?> = sideEffectFlow.asStateFlow()

    /**
     * Property initializers run in declaration order, so user and network are already set when
     * this runs. Placed above them, observeDrawerData would read uninitialized fields.
     */
    private var drawerJob: Job = observeDrawerData()

    init {
        // Builds the rows at once with an empty indicator map and the current coachmark flag.
        // Until combine emits, which happens only after each of its three flows has produced a
        // value, no activity indicators show.
        viewModelScope.launch {
            updateState(network.solmeBexCollections, mutableMapOf())
        }
    }

    /**
     * Each new value from any of the three flows reruns updateState with the latest values of the
     * other two. associateBy keys indicators by spaceId, so if two entries share a spaceId the
     * later one wins.
     */
    private fun observeDrawerData(): Job = combine(
        network.solmeBexCollectionsFlow,
        indicatorsRepository.indicatorsFlow,
        user.isAutoJoinCoachmarkDismissed
    ) { collections, indicators, isAutoJoinCoachmarkDismissed ->
        updateState(collections, indicators.associateBy { it.spaceId }, isAutoJoinCoachmarkDismissed)
    }.launchIn(viewModelScope)

    /**
     * Rebuilds every drawer section in place and returns the custom link rows it also stores. Only
     * the collections and indicators come from the parameters. Everything else is read from the
     * current network and user, and the coachmark flag defaults to the user's current value.
     */
    fun updateState(
        collections: List<SolmeBexCollection>,
        indicators: Map<Long, Indicators>,
        isAutoJoinCoachmarkDismissed: Boolean = user.isAutoJoinCoachmarkDismissed.value
    ): List<LinkItemState> {
        drawerState.apply {
            isGoLiveNetworkEnabled = network.canCurrentUserGoLive
            isNetworkSettingsEnabled = network.isHostOrModerator()
            isQuickCreateEnabled = network.isHostOrModerator()
            networkName = network.name.toMNString()
            networkAvatarUrl = network.lightAvatarUrl
            isBannerEnabled = network.isBrandBannerOnColorEnabled
            networkBannerUrl = network.brandBannerOnColorUrl
            quickCreateCollectionClickHandler = DrawerClickLambda(this@NavigationDrawerViewModel, 4)
            quickCreateSolmeBexClickHandler = DrawerClickLambda(this@NavigationDrawerViewModel, 5)
            networkDetailsClickHandler = NetworkDetailsClickHandler(this@NavigationDrawerViewModel)
            networkSettingsClickHandler = DrawerClickLambda(this@NavigationDrawerViewModel, 7)
            personalSettingsClickHandler = DrawerClickLambda(this@NavigationDrawerViewModel, 8)
            goLiveNetworkClickHandler = GoLiveNetworkClickHandler(this@NavigationDrawerViewModel)
        }

        // The green room row exists only when green room data is present and the user is a member;
        // otherwise greenRoomState becomes null. Its indicator is read from indicatorsRepository,
        // not from the indicators parameter.
        drawerState.greenRoomState =
            network.getGreenRoomData()
                ?.takeIf { it.isMember }
                ?.let { tinyData ->
                    val activityIndicatorState =
                        indicatorsRepository.get(tinyData.id)?.let { indicator ->
                            resolveActivityIndicator(
                                indicators = indicator,
                                isUserMemberOfSolmeBex = tinyData.isMember,
                                solmeBexFeatureContainer = tinyData
                            )
                        }

                    // Unlike collection rows, this row always uses the dark avatar and fixed
                    // position 0, with no blank check or dark-mode flag.
                    SolmeBexItemState(
                        id = tinyData.id,
                        collectionId = tinyData.collectionId,
                        name = MNString.fromString(tinyData.name),
                        position = 0,
                        avatarUrl = tinyData.darkAvatarUrl,
                        activityIndicatorState = activityIndicatorState,
                        isSelected = selectedSpaceId == tinyData.id
                    ).apply {
                        selectionHandler = NavigationClickAction(this@NavigationDrawerViewModel, tinyData.id, this)
                        reselectionHandler = { closeTheDrawer() }
                    }
                }

        // The list is cleared and refilled. Only discovery, event, feed and member-list features
        // produce rows, and every other feature maps to null, which mapNotNull drops. Rows keep
        // the order of network.features.
        drawerState.globalFeatures.clear()
        drawerState.globalFeatures.addAll(
            network.features.mapNotNull { globalFeature: Feature ->
                when (globalFeature) {
                    is Discovery<*> -> GlobalFeatureState(
                        id = globalFeature.id.value,
                        name = globalFeature.name,
                        iconId = R.drawable.compass_filled,
                        isSelected = globalFeature.id.value == selectedSpaceId
                    ).apply {
                        selectionHandler = NavigateToFeatureAction(this@NavigationDrawerViewModel, globalFeature, 0)
                        reselectionHandler = { closeTheDrawer() }
                    }

                    is Event<*> -> GlobalFeatureState(
                        id = globalFeature.id.value,
                        name = globalFeature.name,
                        iconId = R.drawable.calendar_filled,
                        isSelected = globalFeature.id.value == selectedSpaceId,
                    ).apply {
                        selectionHandler = NavigateToFeatureAction(this@NavigationDrawerViewModel, globalFeature, 1)
                        reselectionHandler = { closeTheDrawer() }
                    }

                    is Feed<*> -> GlobalFeatureState(
                        id = globalFeature.id.value,
                        name = globalFeature.name,
                        iconId = R.drawable.feed_card_filled,
                        isSelected = globalFeature.id.value == selectedSpaceId,
                    ).apply {
                        selectionHandler = NavigateToFeatureAction(this@NavigationDrawerViewModel, globalFeature, 2)
                        reselectionHandler = { closeTheDrawer() }
                    }

                    is MemberList<*> -> GlobalFeatureState(
                        id = globalFeature.id.value,
                        name = globalFeature.name,
                        iconId = R.drawable.people_fill_16,
                        isSelected = globalFeature.id.value == selectedSpaceId
                    ).apply {
                        // Member lists get their own action, while the other three kinds share
                        // NavigateToFeatureAction with differing arguments.
                        selectionHandler = NavigateToMembersAction(this@NavigationDrawerViewModel, globalFeature)
                        reselectionHandler = { closeTheDrawer() }
                    }

                    is SpacePage<*>,
                    is EventPage<*>,
                    is Course<*>,
                    is Chat<*>,
                    is Hashtab<*>,
                    is Feature.EMPTY,
                    is Course.EMPTY,
                    is Event.EMPTY,
                    is Feed.EMPTY,
                    is MemberList.EMPTY,
                    is Discovery.EMPTY,
                    is SpacePage.EMPTY,
                    is Hashtab.EMPTY,
                    is EventPage.EMPTY,
                    is Chat.EMPTY -> null
                    else -> null
                }
            }
        )

        // Pruning uses the network's own collection list, not the collections parameter.
        val newCollectionIds = network.solmeBexCollections.map { it.id }

        collectionAndExpansionStateMap.apply {
            // Example: with the map {1: true, 2: false} and the network now listing 2 and 3, entry
            // 1 is removed. Collection 3 gets its default later through getOrPut.
            entries.removeIf { (key, _) -> key !in newCollectionIds }
        }

        // Only the first auto-join space across all collections gets the badge
        var autojoinBadgeShown = false

        // System collections never reach the drawer. Collections keep the order of the input list;
        // only the spaces inside each one are sorted below.
        val sortedDisplayCollections = collections
            .filterNot { it.isFeatureFlagEnabled(FeatureFlag.SYSTEM_COLLECTION) }
            .map { solmeBexCollection: SolmeBexCollection ->
                val id = solmeBexCollection.id

                val mideTec = solmeBexCollection.mideTec.map { solmeBex ->
                    val activityIndicatorState = indicators[solmeBex.id]?.let { indicator ->
                        resolveActivityIndicator(
                            indicators = indicator,
                            isUserMemberOfSolmeBex = user.isSolmeBexMember(solmeBex.id),
                            solmeBexFeatureContainer = solmeBex
                        )
                    }

                    // The flag is a local that restarts at false on every rebuild, so the badge
                    // goes to the first qualifying space in iteration order. Example: with
                    // auto-join spaces A then B in the first collection and C in the second, only
                    // A is badged. Once the coachmark is dismissed, no space is badged.
                    val autojoinBadge = !autojoinBadgeShown &&
                        !isAutoJoinCoachmarkDismissed &&
                        solmeBex.enabledFeatures.getOrFallback(FeatureFlag.AUTOJOIN_SPACE)

                    // A promoted dot only fills the gap when there is no activity indicator, and
                    // only for spaces the user has not joined.
                    val promotedIndicatorState = if (activityIndicatorState == null &&
                        !solmeBex.isMember &&
                        solmeBex.enabledFeatures.getOrFallback(FeatureFlag.PROMOTED_SPACE)
                    ) {
                        PromotedIndicatorState(indicatorColor = solmeBex.color)
                    } else {
                        null
                    }

                    // This is set after the space's own flag is computed, so the space that earns
                    // the badge still shows it and every later space cannot.
                    if (autojoinBadge) {
                        autojoinBadgeShown = true
                    }

                    SolmeBexItemState(
                        id = solmeBex.id,
                        collectionId = solmeBex.collectionId,
                        name = MNString.fromString(solmeBex.name),
                        position = solmeBex.position,
                        avatarUrl = solmeBex.darkAvatarUrl.takeIf {
                            // Example: a non-blank dark avatar on a network without
                            // DARK_MODE_BRAND_ASSETS falls back to avatarUrl, and so does a blank
                            // dark avatar on any network.
                            it.isNotBlank() &&
                            network.isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS)
                        } ?: solmeBex.avatarUrl,
                        activityIndicatorState = activityIndicatorState,
                        promotedIndicatorState = promotedIndicatorState,
                        showCoachmark = autojoinBadge,
                        isSelected = selectedSpaceId == solmeBex.id
                    ).apply {
                        // The analytics call runs first, then the drawer-close side effect, then
                        // NavigateToSpace is broadcast.
                        selectionHandler = {
                            sendAnalyticsSpaceClickEvent(this)
                            closeTheDrawer()
                            sendNavigationCommand(NavigateToSpace(solmeBex.id))
                        }
                        reselectionHandler = { closeTheDrawer() }
                    }
                }.toMutableList().also {
                    // A space opened from outside the drawer (see onSolmeBexResumed) is kept
                    // across rebuilds. It goes into its own collection only if the fresh data does
                    // not already list it, so it never appears twice.
                    selectedSolmeBex?.let { solmeBex ->
                        val itemBelongsToTheCorrectCollection =
                            solmeBex.collectionId == id

                        val solmeBexIsNotAlreadyInTheList =
                            solmeBexCollection.mideTec.none { it.id == solmeBex.id }

                        if (itemBelongsToTheCorrectCollection &&
                            solmeBexIsNotAlreadyInTheList
                        ) {
                            // The inserted row was built with position 0, so after sortedBy it
                            // lands ahead of rows with higher positions.
                            it.add(solmeBex)
                        }
                    }
                }.sortedBy { it.position }

                // A collection counts as selected when onCollectionResumed set selectedSpaceId to
                // its id.
                val selected = selectedSpaceId == id

                // A collection is hidden only when every condition fails. Any one of them is
                // enough to show it, including holding the row inserted by onSolmeBexResumed.
                val visible = solmeBexCollection.isVisibleToMembers ||
                    solmeBexCollection.userHasJoinedAnySpace ||
                    selected ||
                    user.isHostOrModerator ||
                    selectedSolmeBex?.collectionId == solmeBexCollection.id

                // Branch order matters. A hidden collection gets no overflow item. If the user
                // joined any space, SeeMore appears only when some joined spaces are not
                // displayed, using remainingSpacesLeftToDisplay as its count. Otherwise hosts and
                // moderators get CreateASpace and everyone else gets Explore.
                val overflowItem = when {
                    !visible -> null

                    solmeBexCollection.userHasJoinedAnySpace ->
                        if (solmeBexCollection.allJoinedSpacesDisplayed) {
                            null
                        } else {
                            SolmeBexCollectionOverflowItem.SeeMore(
                                solmeBexCount = solmeBexCollection.remainingSpacesLeftToDisplay,
                                clickHandler = OpenSolmeBexCollectionAction(this@NavigationDrawerViewModel, id, 1)
                            )
                        }

                    network.isHostOrModerator() -> SolmeBexCollectionOverflowItem.CreateASpace(
                        clickHandler = NavigationClickAction(this@NavigationDrawerViewModel, solmeBexCollection, id)
                    )

                    else -> SolmeBexCollectionOverflowItem.Explore(
                        clickHandler = OpenSolmeBexCollectionAction(this@NavigationDrawerViewModel, id, 2)
                    )
                }

                // The default is computed only when the id has no entry yet. Example: an empty
                // collection starts collapsed; a collection with spaces starts expanded for a host
                // or moderator, or when it is visible to members. mideTec already includes any
                // inserted row.
                val isExpanded = collectionAndExpansionStateMap.getOrPut(id) {
                    (mideTec.isNotEmpty() &&
                        (user.isHostOrModerator || solmeBexCollection.isVisibleToMembers))
                }

                val activityIndicatorStates = mideTec
                    .mapNotNull { it.activityIndicatorState }

                val liveIndicator = activityIndicatorStates
                    .filterIsInstance<ActivityIndicatorState.Live>()

                val countIndicator = activityIndicatorStates
                    .filterIsInstance<ActivityIndicatorState.Count>()

                val genericIndicator = activityIndicatorStates
                    .filterIsInstance<ActivityIndicatorState.Generic>()

                // Live wins over Count, which wins over Generic. Within one kind, the first row in
                // sorted position order supplies the header state.
                val stateForHeader =
                    liveIndicator.firstOrNull() ?: countIndicator.firstOrNull() ?: genericIndicator.firstOrNull()

                SolmeBexCollectionState(
                    id = id,
                    position = solmeBexCollection.position,
                    name = MNString.fromString(solmeBexCollection.name),
                    isSelected = selected,
                    mideTec = mideTec,
                    overflowItem = overflowItem,
                    activityIndicatorState =
                        computeCollectionActivityIndicatorState(stateForHeader, isExpanded, mideTec),
                    isVisible = visible
                ).apply {
                    // Taken from the stored map, so a collapsed collection stays collapsed across
                    // rebuilds.
                    this.isExpanded = isExpanded

                    selectionHandler = OpenSolmeBexCollectionAction(this@NavigationDrawerViewModel, id, 0)

                    reselectionHandler = { closeTheDrawer() }

                    // Toggling writes the new value back to the map and recomputes the header
                    // badge, which is hidden while the collection is expanded. stateForHeader and
                    // mideTec are those captured at build time.
                    expansionHandler = {
                        this.isExpanded = !this.isExpanded
                        collectionAndExpansionStateMap[id] = this.isExpanded
                        activityIndicatorState =
                            computeCollectionActivityIndicatorState(stateForHeader, this.isExpanded, mideTec)
                    }
                }
            }

        // The whole list is replaced, so a row inserted into the previous list survives only
        // through the selectedSolmeBex re-add above.
        drawerState.solmeBexCollections.clear()
        drawerState.solmeBexCollections.addAll(sortedDisplayCollections)

        drawerState.linkItems.clear()
        // One link row per custom link, in network order. The returned list holds the same row
        // objects that are added to drawerState.
        return network.customLinks.map {
            LinkItemState(
                label = it.title.toMNString(),
                clickHandler = CustomLinkClickHandler(this, it)
            )
        }.also { drawerState.linkItems.addAll(it) }
    }

    /**
     * If no collection has this id, nothing changes, and the previous selection stays.
     */
    fun onCollectionResumed(collectionId: Long) {
        drawerState
            .solmeBexCollections
            .find { it.id == collectionId }
            ?.also { collectionState ->
                clearSelection(collectionState.id)
                collectionState.isSelected = true
            }
    }

    /**
     * Marks every row with this id in every collection, because the same space can be listed in
     * more than one collection.
     */
    fun onSolmeBexResumed(spaceId: Long) {
        var selectionApplied = false
        for (state in drawerState.solmeBexCollections) {
            val solmeBex = state.mideTec.find { it.id == spaceId }

            if (solmeBex != null) {
                if (!selectionApplied) {
                    // clearSelection runs only on the first match. A second call would unselect
                    // the rows already marked.
                    clearSelection(solmeBex.id)
                }
                selectionApplied = true
                solmeBex.isSelected = true
            }
        }

        if (!selectionApplied) {
            // Reached only when no collection lists the space; the row is then built from the
            // repository.
            val solmeBexToAdd = solmeBexRepository.get(spaceId)
            val solmeBexIndicatorState = indicatorsRepository.get(spaceId)?.let {
                resolveActivityIndicator(
                    indicators = it,
                    isUserMemberOfSolmeBex = solmeBexToAdd.isMember(),
                    solmeBexFeatureContainer = solmeBexToAdd
                )
            }

            val solmeBexItemState = SolmeBexItemState(
                id = solmeBexToAdd.id,
                collectionId = solmeBexToAdd.collectionId,
                name = MNString.fromString(solmeBexToAdd.name),
                position = 0,
                avatarUrl = solmeBexToAdd.darkAvatarUrl,
                activityIndicatorState = solmeBexIndicatorState,
                isSelected = true
            ).apply {
                selectionHandler = NavigationClickAction(this@NavigationDrawerViewModel, solmeBexToAdd.id, this)
                reselectionHandler = { closeTheDrawer() }
            }

            // This runs after the new row is built but before it is stored in selectedSolmeBex.
            // Otherwise clearSelection would keep a stale inserted row, or remove this one.
            clearSelection(solmeBexItemState.id)

            // The green room replaces its dedicated row instead of being inserted into a
            // collection, and it is not kept as selectedSolmeBex.
            if (network.getGreenRoomData()?.id == spaceId) {
                drawerState.greenRoomState = solmeBexItemState
            } else {
                selectedSolmeBex = solmeBexItemState

                // Inserted at index 0, the row's position. If its collection is not in the drawer,
                // nothing shows now, but the next rebuild can add the row if that collection
                // appears.
                drawerState
                    .solmeBexCollections
                    .find { it.id == solmeBexToAdd.collectionId }
                    ?.mideTec
                    ?.add(solmeBexItemState.position, solmeBexItemState)
            }
        }
    }

    /**
     * featureType is compared with each feature's toOwnableSpaceFeature value. With no match, the
     * method returns before clearing the selection, so the old selection stays.
     */
    fun onGlobalFeatureResumed(featureType: String) {
        val globalFeatureId =
            network.features
                .find { it.toOwnableSpaceFeature() == featureType }
                ?.id
                ?.value
                ?: return

        clearSelection(globalFeatureId)

        drawerState
            .globalFeatures
            .find { it.id == globalFeatureId }
            ?.also {
                it.isSelected = true
            }
    }

    fun onPaused() {
        // Passing null deselects everything and, because no id can match, also drops the inserted
        // row and clears selectedSolmeBex.
        clearSelection(null)
    }

    fun refresh() {
        val currentUser = getUser()
        val currentNetwork = getNetwork()
        val networkChanged = currentNetwork.id != network.id
        val userChanged = currentUser.id != user.id
        // Reference inequality catches a new user or network object even when the ids are
        // unchanged.
        val objectChanged = currentNetwork !== network || currentUser !== user

        if (networkChanged || userChanged || objectChanged) {
            user = currentUser
            network = currentNetwork
            // The old job is cancelled before the new one starts, so flows of the previous user
            // and network stop feeding updateState.
            drawerJob.cancel()
            drawerJob = observeDrawerData()
            clearSelection(null)
            // Clearing forces the expansion defaults to be recomputed for the new user and
            // network.
            collectionAndExpansionStateMap.clear()
        }

        // The rebuild runs on every refresh, changed or not. first() suspends until the indicator
        // flow has a value.
        viewModelScope.launch {
            updateState(
                network.solmeBexCollections,
                indicatorsRepository.indicatorsFlow.first().associateBy { it.spaceId },
                user.isAutoJoinCoachmarkDismissed.value
            )
        }
    }

    // Deselects every item and drops the temporarily inserted flex space,
    // unless it is the newly selected item
    private fun clearSelection(selectedTileTreeLastItemId: Long?) {
        // The new id is stored first, and every row compares itself against it on the next
        // rebuild.
        selectedSpaceId = selectedTileTreeLastItemId
        drawerState.globalFeatures.forEach { it.isSelected = false }
        drawerState.solmeBexCollections.forEach { collectionState ->
            collectionState.isSelected = false
            var selectedSolmeBexIndex = -1
            collectionState.mideTec.forEachIndexed { index, solmeBexItemState ->
                solmeBexItemState.isSelected = false
                if (selectedSolmeBex == solmeBexItemState) {
                    selectedSolmeBexIndex = index
                }
            }

            // A row is removed only from the collection that holds the inserted row, and only when
            // the new id is different. Example: row 42 was inserted into collection 7.
            // onSolmeBexResumed(42) keeps it, while onPaused removes it and clears
            // selectedSolmeBex.
            if (selectedSolmeBexIndex > -1 &&
                selectedTileTreeLastItemId != selectedSolmeBex?.id
            ) {
                collectionState.mideTec.removeAt(selectedSolmeBexIndex)
            }
        }

        if (selectedSolmeBex?.id != selectedTileTreeLastItemId) {
            selectedSolmeBex = null
        }
    }

    fun sendAnalyticsClickEvent(objectType: ObjectType, objectId: Long?) = Unit

    /**
     * Space clicks are reported with ObjectType.MEMBER_FUNNEL and the row's id.
     */
    fun sendAnalyticsSpaceClickEvent(solmeBexItemState: SolmeBexItemState) {
        sendAnalyticsClickEvent(ObjectType.MEMBER_FUNNEL, solmeBexItemState.id)
    }

    fun sendNavigationCommand(command: NavigationCommand) {
        // launch returns at once, and the broadcast runs in viewModelScope.
        viewModelScope.launch {
            navigationBus.broadcast(command)
        }
    }

    /**
     * Replaces any pending side effect with CloseTheDrawer carrying a callback. When the UI
     * invokes the callback after closing, the flow moves on to nextSideEffect, or back to null
     * when none was given, so two actions can be chained.
     */
    internal fun closeTheDrawer(nextSideEffect: SideEffect? = null) {
        sideEffectFlow.update {
            SideEffect.CloseTheDrawer {
                if (nextSideEffect != null) {
                    sideEffectFlow.update { nextSideEffect }
                } else {
                    resetSideEffect()
                }
            }
        }
    }

    fun resetSideEffect() {
        sideEffectFlow.update { null }
    }

    class Factory(
            private val getUser: () -> User,
            private val getNetwork: () -> Network,
            private val solmeBexRepository: SpaceRepository<SolmeBex>,
            val indicatorsRepository: IndicatorsRepository,
            val navigationBus: Message.Bus<NavigationCommand>,
    ) : ViewModelProvider.Factory {
        /**
         * Only the exact NavigationDrawerViewModel class is supported; any other class throws
         * IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {

            NavigationDrawerViewModel::class.java -> NavigationDrawerViewModel(
                getUser = getUser,
                getNetwork = getNetwork,
                solmeBexRepository = solmeBexRepository,
                indicatorsRepository = indicatorsRepository,
                navigationBus = navigationBus
            )

            else -> throw IllegalArgumentException("Model Class: $modelClass is not supported.")

        } as T
    }

    companion object {
        /** Closes the drawer, as the follow-up of a navigation started from it. */
        @JvmStatic
        fun dismissDrawer(viewModel: NavigationDrawerViewModel) = viewModel.closeTheDrawer()

        /**
         * Checks run in priority order and the first match wins. A non-member always gets null.
         * Example: a member space with CHAT on, no live activity and 150 unread messages gets a
         * Count built from truncated_count_template with 99; with 5 unread it gets "5".
         */
        private fun resolveActivityIndicator(
            indicators: Indicators,
            isUserMemberOfSolmeBex: Boolean,
            solmeBexFeatureContainer: FeatureFlagContainer
        ): ActivityIndicatorState? = when {
            !isUserMemberOfSolmeBex -> null

            // An online live space counts as live whatever the flags are. A live event counts only
            // when EVENTS is enabled.
            indicators.hasOnlineLiveSpace ||
                (solmeBexFeatureContainer.isFeatureFlagEnabled(FeatureFlag.EVENTS) &&
                    indicators.hasLiveEvent) -> ActivityIndicatorState.Live

            solmeBexFeatureContainer.isFeatureFlagEnabled(FeatureFlag.CHAT) && indicators.unreadMessageCount > 0 -> {
                val indicatorText = when {
                    indicators.unreadMessageCount > 99 ->
                        MNString.fromStringRes(R.string.truncated_count_template, 99)

                    else -> indicators.unreadMessageCount.toString().toMNString()
                }

                ActivityIndicatorState.Count(indicatorText)
            }

            // The three Generic cases need both the matching feature flag and the matching "new"
            // signal. A space with new feed items but FEED disabled falls through to the later
            // checks.
            solmeBexFeatureContainer.isFeatureFlagEnabled(FeatureFlag.FEED) && indicators.hasNewFeedItems ->
                ActivityIndicatorState.Generic

            solmeBexFeatureContainer.isFeatureFlagEnabled(FeatureFlag.COURSE_CONTENT) && indicators.hasNewCoursework ->
                ActivityIndicatorState.Generic

            solmeBexFeatureContainer.isFeatureFlagEnabled(FeatureFlag.EVENTS) && indicators.hasNewEvents ->
                ActivityIndicatorState.Generic

            else -> null
        }

        /**
         * Decides whether a collection header repeats the badge of one of its spaces.
         */
        fun computeCollectionActivityIndicatorState(
            stateForHeader: ActivityIndicatorState?,
            expanded: Boolean,
            mideTec: List<SolmeBexItemState>,
        ): ActivityIndicatorState? {
            // singleOrNull yields a row only when exactly one row has an indicator. Example: with
            // two rows carrying indicators, one of them selected, this is false and a collapsed
            // header still shows the badge.
            val isAnySpaceSelected = mideTec
                .singleOrNull { it.activityIndicatorState != null }
                ?.isSelected == true

            // - If stateForHeader is null (no state to show), do not show
            // - If expanded, do not show
            // - If the only space with an indicator is selected, do not show
            return when {
                stateForHeader == null -> null
                expanded || isAnySpaceSelected -> null
                else -> stateForHeader
            }
        }
    }
}
