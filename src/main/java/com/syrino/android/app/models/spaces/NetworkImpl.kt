/*
 * Wraps one NetworkData snapshot and serves it through the Network interface, mostly as getters
 * that read the current snapshot. A refresh fetches new data through NetworkPresenter, swaps the
 * snapshot, pushes it into the four feature objects, re-derives cached values, then notifies the
 * caller and broadcasts. Space collections live in a map keyed by collection id. That map is
 * rebuilt from the navigation menu, edited in place by the other mutators, and after most edits
 * the position-sorted list is emitted on solmeBexCollectionsFlow from the application scope. The
 * feature tab list is rebuilt from the snapshot's navigation tabs at construction and whenever
 * tabs are reordered.
 */
package com.syrino.android.app.models.spaces

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.NetworkDiscoveryImpl
import com.syrino.android.app.models.spaces.features.NetworkEventImpl
import com.syrino.android.app.models.spaces.features.NetworkFeedImpl
import com.syrino.android.app.models.spaces.features.NetworkMemberListImpl
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.PricingType
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.webui.InAppDomainData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.appendPathBeforeQuery
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getIfFlagEnabled
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.midetec.SolmeBexCollectionImpl
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.midetec.data.NavigationMenuData
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.features.midetec.data.pusher.CollectionUpdatedData
import com.syrino.android.features.midetec.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.features.midetec.data.pusher.SolmeBexMovedData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.talrinor.models.data.TalriNor
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.net.URISyntaxException
import java.text.NumberFormat

/**
 * Because data is a var replaced on refresh, the pass-through getters always reflect the latest
 * snapshot. The feature objects and the cached fields set by cache() do not; they only change when
 * onNetworkDataRefreshed or cache() runs.
 */
class NetworkImpl(private var data: NetworkData) : BaseObservable(), Network
{
    override val type = "Network"

    override val hasCustomRoleSilos = true

    // Holds this same instance; onNetworkDataRefreshed assigns it again after swapping the
    // snapshot.
    override val flow = MutableStateFlow<Network>(this)

    // Keyed by collection id. onNavigationMenuLoaded replaces the whole map, and every other
    // collection mutator below edits it in place.
    private var solmeBexCollectionsMap = mutableMapOf<Long, SolmeBexCollection>()
    // With one extra buffer slot and DROP_OLDEST, emit never suspends, and slow collectors only
    // see the newest list. There is no replay, so a new collector gets nothing until the next
    // mutation emits.
    override val solmeBexCollectionsFlow =
        MutableSharedFlow<List<SolmeBexCollection>>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    // Stays EMPTY until cache() parses the ambassador program colour from non-empty data.
    override var ambassadorColor: MNColor = MNColor.EMPTY
    override val lightAvatarUrl: String get() = data.avatarImageUrl
    // Computed once from the initial snapshot and recomputed in cache(). Unlike lightAvatarUrl, it
    // is not a live getter.
    override var greyLightAvatarUrl: String = ImgUtil.generateGreyScaleImagePath(data.avatarImageUrl)
    // For example, a blank or null dark-mode URL yields the light avatar URL instead.
    override val darkAvatarUrl: String
        get() = data.avatarDarkModeUrl.takeIf { it.isNotBlankOrNull() } ?: lightAvatarUrl
    // Built from the raw dark-mode URL, without the light-avatar fallback that darkAvatarUrl
    // applies.
    override var greyDarkAvatarUrl: String = ImgUtil.generateGreyScaleImagePath(data.avatarDarkModeUrl)

    // Zero until cache() loads the stored value, and overwritten when the past-due reminder popup
    // is dismissed.
    override var lastPastDueReminderTimestamp: Long = 0
    // Stores the server-side time from TimeKeeper rather than the device clock, both in memory and
    // in shared preferences.
    override fun trackPastDueReminderPopupDismissed() {
        lastPastDueReminderTimestamp = TimeKeeper.getInstance().serverTimeMillis
        SharedPrefUtil.putLong(SharedPrefsConfig.getLastPastDueReminderTimestampKey(), lastPastDueReminderTimestamp)
    }

    // These four feature objects are built from the initial snapshot and keep their own reference
    // to it, so onNetworkDataRefreshed must call updateData on each one after a refresh.
    override var feedFeature: NetworkFeedImpl = NetworkFeedImpl(data)
    override var eventFeature: NetworkEventImpl = NetworkEventImpl(data)
    override var memberListFeature: NetworkMemberListImpl = NetworkMemberListImpl(data)
    override var discoveryFeature: NetworkDiscoveryImpl = NetworkDiscoveryImpl(data)
    override val onlineLiveSpaces: GlobalLiveSpaces = GlobalLiveSpaces.create()
    override val talriNor: TalriNor = TalriNor.create()

    // The same list instance is kept for the object's lifetime; populateFeatureTabs clears and
    // refills it in place.
    override val features: MutableList<Feature> = mutableListOf()

    // Kotlin runs property initializers and init blocks in declaration order. That is why the
    // feature objects and the features list are declared above this block, which needs them to
    // exist.
    init {
        // cache() repeats this emptiness check itself. Here it only skips the call for an empty
        // snapshot; tabs are still populated.
        if (data.isNotEmpty()) {
            cache()
        }

        populateFeatureTabs()
    }

    // Does nothing for this type.
    override fun fetchTrackingInfoIfNeeded() {
        // noop
    }

    // Ordering matters here. The snapshot is swapped first, then the features receive it, then
    // cache() re-derives values from it. Only after all that do the caller's callback and the
    // local broadcast run, so both see fully updated state.
    private fun onNetworkDataRefreshed(onSuccess: MNAction, data: NetworkData){
        Timber.d("Successfully refreshed the network data")
        this.data = data
        // Each feature is updated from this.data, the snapshot just assigned, not from the
        // parameter name it shadows.
        this.feedFeature.updateData(data = this.data)
        this.eventFeature.updateData(data = this.data)
        this.discoveryFeature.updateData(data = this.data)
        this.memberListFeature.updateData(data = this.data)

        flow.value = this
        cache()

        MNCallback.safeInvoke(onSuccess)
        // Listeners of this local broadcast are told only after onSuccess has already run.
        BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
    }

    // Replaces all collections with those in the loaded menu. Each collection is built with the
    // menu's full spaces list. The call then triggers an indicator fetch whose outcome is ignored.
    fun onNavigationMenuLoaded(
        onSuccess: MNAction,
        handler: SubscriptionHandler?,
        navigationMenuData: NavigationMenuData
    ) {
        // associateBy keeps the last collection when two entries share an id, so duplicate ids
        // collapse into one map entry.
        solmeBexCollectionsMap = navigationMenuData.solmeBexCollections
            .map {
                SolmeBexCollectionImpl(
                    it,
                    navigationMenuData.spaces
                )
            }
            .associateBy { it.id }
            .toMutableMap()

        // The emission is launched rather than awaited, so onSuccess below may run before
        // collectors receive the new list.
        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }

        onSuccess.run()
        // Both callbacks are empty, so indicator success or failure does not reach the caller.
        fetchIndicators(handler, MNAction { }, MNConsumer { })
    }

    // Re-derives the grey avatar paths and the ambassador colour, and reloads the reminder
    // timestamp. It does nothing for an empty snapshot.
    override fun cache() {
        if (data.isEmpty()) {
            return
        }

        greyLightAvatarUrl = ImgUtil.generateGreyScaleImagePath(data.avatarImageUrl)
        greyDarkAvatarUrl = ImgUtil.generateGreyScaleImagePath(data.avatarDarkModeUrl)

        val rawAmbassadorColor: String = data.ambassadorProgram.color
        this.ambassadorColor = MNColor.fromString(rawAmbassadorColor)

        // This read uses the preference key built for this network's id.
        lastPastDueReminderTimestamp =
            SharedPrefUtil.getLong(SharedPrefsConfig.getLastPastDueReminderTimestampKey(id))
    }

    // If the collection id is unknown, the call returns without updating anything or emitting.
    override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) {
        val solmeBexCollection = solmeBexCollectionsMap[solmeBexTinyData.collectionId] ?: return

        solmeBexCollection.updateSolmeBex(solmeBexTinyData)
        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    // Adds the joined space as an unpinned entry. Nothing happens when its collection is not in
    // the map.
    override fun addJoinedSolmeBex(solmeBex: SolmeBex) {
        val solmeBexCollection = solmeBexCollectionsMap[solmeBex.collectionId] ?: return

        solmeBexCollection.addSolmeBex(solmeBex.toSolmeBexTiny(), isPinned = false)

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    override fun removeSolmeBex(spaceId: Long): Boolean {
        // Scans collections in map order and stops at the first one whose removeSolmeBex returns a
        // non-null space. At most one collection loses the space.
        val removedFs = solmeBexCollectionsMap.firstNotNullOfOrNull {
            it.value.removeSolmeBex(spaceId)
        }
        // Emits even when nothing was removed, unlike removeSolmeBexCollection.
        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
        // True only when some collection actually returned a removed space.
        return removedFs != null
    }

    // Moves a space between collections. The move stops silently when the old collection or the
    // space in it is missing. If only the new collection is unknown, the space stays removed from
    // the old one, is added nowhere, and the list is still emitted.
    override fun updateSolmeBexCollection(data: SolmeBexMovedData) {
        val oldCollection = solmeBexCollectionsMap[data.oldCollectionId] ?: return

        val space = oldCollection.removeSolmeBex(data.spaceId) ?: return

        solmeBexCollectionsMap[data.newCollectionId]?.addSolmeBex(space)

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    // Unlike the single-argument overload, this checks first that the given collection holds the
    // space. It returns false without emitting when the collection or the space is missing.
    // newSpacesCount is passed through to the collection.
    override fun removeSolmeBex(
        spaceId: Long,
        collectionId: Long,
        newSpacesCount: Int?
    ): Boolean {
        val solmeBexCollection =
            solmeBexCollectionsMap[collectionId]
                ?.takeIf { it.mideTec.any { fs -> fs.id == spaceId } }
                ?: return false
        val wasRemoved = solmeBexCollection.removeSolmeBex(spaceId, newSpacesCount) != null
        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
        return wasRemoved
    }

    // An existing collection with the same id is replaced rather than duplicated.
    override fun insertSolmeBexCollection(collection: SolmeBexCollection) {
        solmeBexCollectionsMap[collection.id] = collection

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    // Returns the removed collection, or null for an unknown id. It emits only when something was
    // actually removed.
    override fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection? {
        return solmeBexCollectionsMap.remove(collectionId).also {
            if (it != null) {
                MBApplication.scope.launch {
                    solmeBexCollectionsFlow.emit(solmeBexCollections)
                }
            }
        }
    }

    // Each known collection takes its new position, unknown ids are skipped, and the list is
    // emitted anyway. Display order comes from the sorted solmeBexCollections getter, not from map
    // order.
    override fun reorderSolmeBexCollections(positionMap: Map<Long, Int>) {
        for ((collectionId, position) in positionMap) {
            solmeBexCollectionsMap[collectionId]?.reposition(position)
        }

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    // Reordering inside one collection is delegated to that collection. Nothing happens, and
    // nothing is emitted, for an unknown collection id.
    override fun reorderMideTec(collectionId: Long, positionMap: Map<Long, Int>) {
        val solmeBexCollection = solmeBexCollectionsMap[collectionId] ?: return

        solmeBexCollection.repositionMideTec(positionMap)

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    // The parameter shadows the snapshot, so this.data is needed to reach the navigation tabs.
    // Unknown tab ids are ignored. After positions change, the tab list is rebuilt and a
    // reorganized event is posted on the application event bus.
    override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData) {
        data.positionMap.forEach { (tabId, position) ->
            this.data.navigationTabs
                .firstOrNull { tabId == it.id }
                ?.position = position
        }

        populateFeatureTabs()
        MBApplication.eventBus.send(OwnableSpaceFeaturesReorganizedEvent(this), MBApplication.scope)
    }

    // Rebuilds the enabled feature tabs from the navigation tabs, ordered by position
    fun populateFeatureTabs() {
        // Clearing first keeps repeated calls, such as after each reorder, from stacking duplicate
        // tabs.
        features.clear()

        features.addAll(
            data.navigationTabs
                .map {
                    // For example, tabs "feed", "events" and "polls" map to the feed feature, the
                    // event feature and Feature.EMPTY. Each one survives the filter only if it
                    // reports itself enabled, and the survivors are then sorted by their own
                    // position.
                    when (it.feature) {
                        "events" -> eventFeature
                        "discovery" -> discoveryFeature
                        "feed" -> feedFeature
                        "member_list" -> memberListFeature
                        else -> Feature.EMPTY
                    }
                }
                .filter { it.isEnabled }
                .sortedBy { it.position }
        )
    }

    // Returns the updated collection, or null for an unknown id. It emits only when a collection
    // was found.
    override fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection? {
        return solmeBexCollectionsMap[data.collectionId]?.apply {
            this.updateData(data)
            MBApplication.scope.launch {
                solmeBexCollectionsFlow.emit(solmeBexCollections)
            }
        }
    }

    // Builds a new sorted list on every read. sortedBy is stable, so collections with equal
    // positions keep their map order.
    override val solmeBexCollections: List<SolmeBexCollection>
        get() = solmeBexCollectionsMap.values.toList().sortedBy { it.position }

    // Returns an empty string when no collection has this id.
    override fun getSolmeBexCollectionName(collectionId: Long): String {
        return solmeBexCollections.firstOrNull { it.id == collectionId }?.name ?: String.empty()
    }

    override fun fetchSolmeBexCollections(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Non-members get onSuccess immediately with no request. The existing collections are left
        // as they are.
        if (isMember()) {
            NetworkPresenter.getSolmeBexNavigation(
                handler,
                MNConsumer { navigationMenuData -> onNavigationMenuLoaded(onSuccess, handler, navigationMenuData) },
                onError
            )
        } else {
            Timber.d("Skipped fetching SolmeBex Collections since we're not a member of the Network yet!")
            onSuccess.run()
        }
    }

    // The fetched data flows through onNetworkDataRefreshed. Errors are forwarded unchanged and
    // leave the current snapshot in place.
    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d("Refreshing Network %s (%s)...", name, id)
        NetworkPresenter.getNetwork(
            handler,
            id,
            isCurrent && AppSession.hasUserToken(id),
            MNConsumer { networkData -> onNetworkDataRefreshed(onSuccess, networkData) },
            MNConsumer { error -> onError.accept(error) }
        )
    }

    override fun fetchLiveSpaces(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<List<LiveSpace>>,
        onError: MNConsumer<CommandError>
    ) {
        // Each returned item is turned into a LiveSpace through getOrCreate before the list
        // reaches onSuccess.
        NetworkPresenter.getLiveSpaces(handler, MNConsumer { liveSpaces -> onSuccess.accept(liveSpaces.items.map { LiveSpace.getOrCreate(it) }) }, onError)
    }

    override fun fetchIndicators(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The response value is discarded; the caller only learns that the fetch succeeded.
        NetworkPresenter.getIndicators(
            handler,
            id,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    // The explicit super<Network> selects the interface's default implementation, and
    // this@NetworkImpl makes it clear that enabledFeatures comes from this network's snapshot.
    override fun toTagData(): TagData {
        return super<Network>.toTagData().apply {
            avatarUrl = lightAvatarUrl
            enabledFeatures = this@NetworkImpl.data.enabledFeatures
        }
    }

    // Writes straight into the snapshot's enabledFeatures map. A later refresh replaces the
    // snapshot, and with it this value.
    override fun toggleIndividualPrivateChatControl(isEnabled: Boolean) {
        data.enabledFeatures[FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL.fieldName] = isEnabled
    }

    override fun togglePrivateChat(isEnabled: Boolean) {
        data.enabledFeatures[FeatureFlag.PRIVATE_CHAT.fieldName] = isEnabled
    }

    override val shouldShowGlobalLiveGallery: Boolean get() = !onlineLiveSpaces.isEmpty()
    // The checklist shows only when its flag is on and the checklist has items, is not finished,
    // and no online live spaces are present. The live gallery therefore takes precedence.
    override val shouldShowTalriNor: Boolean
        get() = isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST)
                && !talriNor.isComplete()
                && !talriNor.isEmpty()
                && !shouldShowGlobalLiveGallery

    override val subtitle: String get() = data.subtitle
    override val purpose: String get() = data.purpose
    override val description: String get() = data.description
    override val channelName: String get() = data.channelName
    override val presenceChannelName: String get() = data.presenceChannelName

    override val id: Long get() = data.id
    override val name: String get() = data.name
    override val networkId: Long get() = data.networkId
    override val createdAt: String get() = data.createdAt
    override val creatorId: Long get() = data.creatorId
    override val updatedAt: String get() = data.updatedAt
    override val lastActivityAt: String get() = data.lastActivityAt
    override val location: String get() = data.location
    override val privacy: String get() = data.privacy
    override val companyUrl: String get() = data.companyUrl
    override val passwordStrengthHint: String get() = data.passwordStrengthHint

    override val settingsLink: String get() = data.settingsLink
    override val settingsMembersLink: String get() = data.settingsMembersLink

    // Unknown or null space types yield an empty string, which makes hasSettingsLinkForType return
    // false.
    @Throws(URISyntaxException::class)
    override fun getSettingsLinkForType(spaceType: String?): String {
        return when (spaceType) {
            "Network" -> data.settingsLink
            "SolmeBex" -> settingsLink.appendPathBeforeQuery("spaces")
            else -> ""
        }
    }

    @Throws(URISyntaxException::class)
    override fun hasSettingsLinkForType(spaceType: String?): Boolean {
        // Can throw URISyntaxException from the SolmeBex branch, since it builds the link to test
        // it.
        return !getSettingsLinkForType(spaceType).isBlank()
    }

    override val inviteLink: String get() = data.inviteLink

    override val theme: ThemeData get() = data.theme
    // Prefers the banner URL and falls back to the fixed-ratio banner URL when the first is blank.
    override val backgroundImageUrl: String
        get() {
            return this.data.backgroundImageBannerUrl
                .ifBlank {
                    this.data.backgroundImageBannerFixedRatioUrl
                }
        }
    override val headerImageUrl: String
        get() = data.headerImageUrl

    override val headerVideo: HeaderVideoData get() = data.headerVideo

    // Reads the same theme value as theme.
    override val overrideTheme: ThemeData get() = data.theme

    override val supportEnabled: Boolean get() = data.supportEnabled
    override val customSupportTitle: String
        get() = data.customSupportTitle
    override val customSupportLink: String
        get() = data.customSupportLink

    override val networkLink: String get() = data.communityLink
    override val customLinks: List<CustomLinkData> get() = data.customLinks

    override val hasBackgroundImage : Boolean get() = !backgroundImageUrl.isBlank()

    override val memberCount: Int get() = data.memberCount
    override val hostCount: Int get() = data.hostCount
    override val canUpgradeBillingPlan : Boolean get() = data.canUpgradeBillingPlan
    // Null for any network other than the current one. Otherwise it is the current user's role.
    override val role: UserRole? get() = if (isCurrentNetwork) User.current().role else null

    override val isCurrent: Boolean get() = Network.isCurrent(this)
    override val isValid: Boolean get() = data.isNotEmpty()
    override val isSSO: Boolean get() = data.ssoEnabled

    override fun canCreateSpace(spaceType: String?): Boolean {
        // Only MideTec can be created here, and only by hosts or moderators.
        return if (spaceType == "SolmeBex") isHostOrModerator() else false
    }

    // Returns a fresh mutable copy on each read, so edits to it do not reach the snapshot.
    override val inAppDomains: MutableList<InAppDomainData> get() = this.data.inAppDomains.toMutableList()
    // Falls back to the network name when no external policy name is set.
    override val externalTermsName: String get() = this.data.externalPolicyName.ifBlank { name }
    override val externalTermsUrl: String get() = this.data.externalPolicyUrl

    override val calendarLink: String
        get() = data.calendarLink
    override val eventCreationLink: String
        get() = data.eventCreationLink
    override val articleCreationLink: String
        get() = data.articleCreationLink

    override val suggestedPlan: PlanData get() = data.suggestedPlan

    override val brandBannerDarkModeUrl: String get() = data.brandBannerDarkModeUrl
    override val brandBannerOnColorUrl: String get() = data.brandBannerOnColorUrl

    override val manageZoomUrl: String
        get() = data.manageZoomLink

    override val customerAnalyticsKey: String get() = this.data.customerAnalyticsKey
    override fun hasCustomerAnalyticsKey(): Boolean = !this.data.customerAnalyticsKey.isBlank()

    override val attributionDisplayName: String get() = this.data.attributionDisplayName

    // Each link getter below fills the id, and where given the instance index, into a template
    // link taken from the snapshot.
    override fun getEventSettingsLink(eventId: Long): String {
        return UrlUtil.fillPlaceholderId(data.eventSettingsLink, eventId)
    }

    override fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?): String {
        return UrlUtil.fillPlaceholderIdAndInstanceIndex(data.eventInstanceSettingsLink, eventId, instanceIndex)
    }

    override fun getEventEditLink(id: Long, instanceIndex: String?): String {
        return UrlUtil.fillPlaceholderIdAndInstanceIndex(data.eventInstanceEditLink, id, instanceIndex)
    }

    override fun getArticleEditLink(id: Long): String {
        return UrlUtil.fillPlaceholderId(data.articleEditLink, id)
    }

    override fun getEventEditLink(id: Long): String {
        return UrlUtil.fillPlaceholderId(data.eventEditLink, id)
    }

    override fun getCourseWorkEditLink(id: Long): String {
        return UrlUtil.fillPlaceholderId(data.courseWorkEditLink, id)
    }

    // Uses the SSO provider's name, or the default SSO provider string resource when that name is
    // blank.
    override val sSOName: MNString get() {
        val ssoProviderName: String = data.ssoProvider.name
        return MNString.fromString(ssoProviderName).ifBlank(DEFAULT_SSO_PROVIDER_SILO_NAME_RES)
    }

    override val siloName: MNString get() = MNString.fromStringRes(R.string.network)

    // Only the segment names come from the snapshot; the network and space names are fixed string
    // resources. Any other type yields MNString.EMPTY.
    override fun getSiloName(spaceType: String?): MNString {
        return when(spaceType) {
            "Network" -> MNString.fromStringRes(R.string.network)
            "Segment" -> segmentSiloName
            "SolmeBex" -> MNString.fromStringRes(R.string.space)

            else -> MNString.EMPTY
        }
    }

    override fun getSiloPluralName(spaceType: String?): MNString {
        return when(spaceType) {
            "Network" -> MNString.fromStringRes(R.string.networks)
            "Segment" -> segmentSiloPluralName
            "SolmeBex" -> MNString.fromStringRes(R.string.spaces)

            else -> MNString.EMPTY
        }
    }

    // Falls back to the default segment string resource when the snapshot's segment silo name is
    // blank.
    override val segmentSiloName: MNString
        get() = MNString.fromString(data.segmentSilo.name).ifBlank(R.string.silo_default_segment)
    override val segmentSiloPluralName: MNString
        get() = MNString.fromString(data.segmentSilo.pluralName).ifBlank(R.string.silo_default_segment_plural)

    // Token-based sign-up is allowed only when the network does not use SSO.
    override fun allowTokenSignUp(): Boolean {
        return !isSSO
    }

    override val hostSiloName get() = data.hostSilo.name

    override fun getHostSiloPart(siloPart: SiloData.SiloPart): String {
        return data.hostSilo.getSiloPart(siloPart)
    }

    override val moderatorSiloName get() = data.moderatorSilo.name
    override val contributorSiloName get() = data.contributorSilo.name

    // Checks the redesign flag on Network.current(), not on this instance, so the title follows
    // the current network's flags.
    override val groupManagementTitle: MNString
        get() {
            val networkAdminText = R.string.network_admin
            return MNString.fromStringRes(
                networkAdminText.getIfFlagEnabled(
                    Network.current(),
                    TransitionalFeatureFlag.SETTINGS_PAGES_REDESIGN,
                    R.string.network_settings
                )
            )
        }

    override val ambassadorProgramTitle: String get() = data.ambassadorProgram.title
    // Falls back to the shared ambassador template when the snapshot's link is blank.
    override val ambassadorLink: MNString
        get() = MNString.fromString(data.ambassadorLink)
            .ifBlank(OwnableSpace.AMBASSADOR_FALLBACK_TEMPLATE)

    override val ambassadorProgramDescription: String get() = data.ambassadorProgram.description
    override val ambassadorImageUrl: String get() = data.ambassadorProgram.imageUrl
    override val ambassadorLevels: List<AmbassadorLevelData> get() = data.ambassadorProgram.levels
    override val ambassadorReferralsTitle: MNString
            get() = MNString.fromStringRes(R.string.ambassador_referrals)

    // An unknown level id yields a level built from a default AmbassadorLevelData instead of null.
    override fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel {
        return AmbassadorLevel(
            ambassadorLevels.firstOrNull { it.id == levelId } ?: AmbassadorLevelData()
        )
    }

    override val inviteTitleString: MNString
        get() = MNString.fromStringRes(R.string.invite)

    override fun hasHeaderVideo(): Boolean = !data.headerVideo.isEmpty()

    override val addSpaceLink: String get() = data.solmeBexCreationLink

    override fun canInvite() = User.current().canNetworkInvite()

    override fun hasBundles(): Boolean = data.hasBundles
    // True only for two or more bundles.
    override fun hasMultipleBundles(): Boolean = data.bundleCount > 1
    override fun hasFreeBundles(): Boolean = data.hasFreeBundles
    override val suggestedPlanBundlePlanType: String get() = data.suggestedPlanBundlePlanType

    override val isSuggestedPlanBundleTypeMultiple get() =
        data.suggestedPlanBundleType == "internal_multiple"
    override val isSuggestedPlanNonpaid get() =
        PricingType.NONPAID == data.suggestedPlanBundlePricingType
    override fun hasSuggestedPlan(): Boolean {
        return data.suggestedPlan.isNotEmpty()
    }

    // Any one of private, secret or SSO blocks public sign-up.
    override fun allowPublicSignUp(): Boolean {
        return when {
            isPrivate -> false
            isSecret -> false
            isSSO -> false
            else -> true
        }
    }

    override fun hasArticleCreationLink(): Boolean {
        return !this.data.articleCreationLink.isBlank()
    }

    override fun hasEventCreationLink(): Boolean {
        return !this.data.eventCreationLink.isBlank()
    }

    // Requires both SSO and a non-blank registration URL.
    override fun hasSSORegistrationUrl(): Boolean {
        return isSSO && !ssoRegistrationUrl.isBlank()
    }

    override val ssoAuthenticationUrl: String
        get() = data.ssoProvider.authLink

    override val ssoRegistrationUrl: String
        get() = data.ssoProvider.registerLink

    @Deprecated("Stripe is no longer used on Android")
    override val stripeApiKey: String
        get() = data.stripePublishableKey

    override val ssoUseInternalBrowser: Boolean
        get() = data.ssoProvider.useInAppBrowser

    override val isSSOAvatarLocked: Boolean
        get() = data.ssoProvider.lockAvatar

    override val isSSOMiniBioLocked: Boolean
        get() = data.ssoProvider.lockShortBio

    override val isTopMembersFeatureEnabled: Boolean
        get() = data.topMembersEnabled

    override val billingUpgradeLink: String
        get() = data.billingUpgradeLink

    // True exactly when backgroundImageUrl has fallen back to the fixed-ratio URL.
    override val isBackgroundImageFixedRatio: Boolean
        get() = data.backgroundImageBannerUrl.isBlank() && data.backgroundImageBannerFixedRatioUrl.isNotBlank()

    override val isBrandBannerDarkModeEnabled: Boolean
        get() = isFeatureFlagEnabled(FeatureFlag.ADVANCED_BRANDING) && data.brandBannerDarkModeUrl.isNotBlank()

    override fun canPurchaseDigitalPlans(): Boolean {
        return !isFeatureFlagEnabled(FeatureFlag.ANDROID_READ_ONLY_DIGITAL_PLANS)
    }

    override val isBrandBannerOnColorEnabled: Boolean
        get() = isFeatureFlagEnabled(FeatureFlag.ADVANCED_BRANDING) && data.brandBannerOnColorUrl.isNotEmpty()

    // Native video must be enabled first. Then hosts can always upload, moderators can upload when
    // the moderator flag is on, and the member flag lets any user upload.
    override fun canUploadVideos(): Boolean {
        if (isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO)) {
            val user = User.current()

            if (user.isHost || (isFeatureFlagEnabled(FeatureFlag.MODERATOR_NATIVE_VIDEO_CREATION) && user.isModerator()) || isFeatureFlagEnabled(
                    FeatureFlag.MEMBER_NATIVE_VIDEO_CREATION
                )
            ) return true
        }

        return false
    }

    override fun hasPurpose(): Boolean = data.purpose.isNotBlank()

    // Paid networks show the premium label in place of their privacy value, capitalised inside the
    // info template.
    override fun buildInfoText(): MNString {
        val privacyText = MNString.fromString(privacy)
        val privacySiloText =
            if (isPaid) MNString.fromStringRes(R.string.space_premium) else privacyText

        return MNString.fromStringRes(
            R.string.network_info_template,
            name,
            privacySiloText.capitalizeFirstLetter()
        )
    }

    // The count is formatted with the default locale's grouping, so 12345 would read "12,345" in
    // an English locale.
    override fun buildMemberCountText(): MNString {
        return MNString.fromPluralStringRes(
            R.plurals.member_count,
            memberCount,
            NumberFormat.getInstance().format(memberCount)
        )
    }

    override fun hasExternalTerms(): Boolean {
        return !this.data.externalPolicyUrl.isBlank()
    }

    // Both flag checks delegate to the current snapshot, so they change after a refresh.
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag) = data.isFeatureFlagEnabled(featureFlag)
    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag) = data.isFeatureFlagEnabled(featureFlag)

    // Checks every space in every collection; it returns false when no collections are loaded.
    override fun hasSolmeBexInCollections(solmeBexId: Long) =
        solmeBexCollections.any { it.mideTec.any { spaceTiny -> spaceTiny.id == solmeBexId } }

    companion object {
        /**
         * Fallback used by sSOName when the provider name is blank.
         */
        @StringRes
        private val DEFAULT_SSO_PROVIDER_SILO_NAME_RES = R.string.silo_default_sso_provider

        /** What refresh() does with the fetched data (also from app.dispatch2.CallbackDispatcher2). */
        @JvmStatic
        fun onNetworkDataFetched(network: NetworkImpl, onSuccess: MNAction, data: NetworkData) =
            network.onNetworkDataRefreshed(onSuccess, data)
    }
}
