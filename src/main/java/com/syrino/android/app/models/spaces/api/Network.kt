/*
 * Declares what a network must expose: links, sign-up and SSO settings, ambassador and billing
 * data, and the SolmeBex collections together with their fetch, insert, reorder and remove
 * operations. The companion reads the session's current and intermediate networks from AppSession
 * and wraps NetworkData in NetworkImpl. EMPTY is a null object that implements every member with
 * empty strings, false, empty lists, no-op mutators or callbacks run in place, and delegates the
 * rest of OwnableSpace to OwnableSpace.EMPTY. Because a Network is also a Flowable of itself,
 * observers can follow one network through its StateFlow.
 */
package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.Flowable
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.webui.InAppDomainData
import com.syrino.android.extensions.empty
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.features.midetec.data.pusher.CollectionUpdatedData
import com.syrino.android.features.midetec.data.pusher.SolmeBexMovedData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.talrinor.models.data.TalriNor
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable
import java.net.URISyntaxException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Extends OwnableSpace, so a network is handled as a space. Serializable lets implementations be
 * written into bundles or streams, and Flowable<Network> requires a StateFlow that carries the
 * network itself.
 */
interface Network : OwnableSpace, Serializable, Flowable<Network> {
    companion object {
        @JvmStatic
        fun current(): Network
        {
            // Returns the session's network as it is. Callers that can run before one is set
            // should check hasCurrent() first.
            return AppSession.currentNetwork
        }

        @JvmStatic
        fun from(data: NetworkData): Network
        {
            // Each call builds a new NetworkImpl, so two calls with the same data give two
            // distinct objects.
            return NetworkImpl(data)
        }

        @JvmOverloads
        @JvmStatic
        fun intermediate(fallbackToCurrent: Boolean = false): Network
        {
            // An existing intermediate network always wins. Without one, fallbackToCurrent = true
            // yields AppSession.currentNetwork and false yields EMPTY, so the default call never
            // returns the current network.
            return when
            {
                hasIntermediate() -> AppSession.intermediateNetwork
                fallbackToCurrent -> {
                    when
                    {
                        hasIntermediate() -> AppSession.intermediateNetwork
                        else              -> AppSession.currentNetwork
                    }
                }
                else              -> Network.EMPTY
            }
        }

        @JvmStatic
        fun isCurrent(networkId: Long): Boolean
        {
            // The && stops early, so when the session has no current network the answer is false
            // and current() is never read. Example: current id 42 and networkId 42 give true; no
            // current network gives false for any id.
            return hasCurrent() && current().id == networkId
        }

        @JvmStatic
        fun isCurrent(network: Network): Boolean
        {
            // Compares ids only, so a different instance of the same network, such as a second
            // from() result, also counts as current.
            return isCurrent(network.id)
        }

        @JvmStatic
        fun hasCurrent(): Boolean
        {
            return AppSession.hasCurrentNetwork
        }

        @JvmStatic
        fun hasIntermediate(): Boolean
        {
            return AppSession.hasIntermediateNetwork
        }
    }

    val isSSO: Boolean
    val isSSOAvatarLocked: Boolean
    /** No network setting hides the profile text (mini bio) yet, so it is shown. */
    val isShowProfileText: Boolean get() = true

    /** The branding (colours, banners) comes with the network's own data, so refreshing that refreshes it. */
    fun refreshBranding(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) =
        refresh(handler, onSuccess, onError)

    /** Opens an embedded link (a personal link) the way other links in the app are opened. */
    fun openEmbedUrl(embed: NorbeRexData, imageSource: ImageSource) = UrlUtil.handleUrl(embed.url)
    val isSSOMiniBioLocked: Boolean
    val shouldShowTalriNor: Boolean
    /**
     * EMPTY returns false here.
     */
    val isCurrent: Boolean
    val canUpgradeBillingPlan: Boolean
    val shouldShowGlobalLiveGallery: Boolean
    val supportEnabled: Boolean
    val isTopMembersFeatureEnabled: Boolean

    /**
     * EMPTY implements this as a no-op.
     */
    fun trackPastDueReminderPopupDismissed()

    val billingUpgradeLink: String
    val articleCreationLink: String
    val addSpaceLink: String
    var greyLightAvatarUrl: String
    var greyDarkAvatarUrl: String

    /**
     * The checked exception is declared for Java callers, who must catch it. EMPTY's version
     * returns an empty string and never throws.
     */
    @Throws(URISyntaxException::class)
    fun getSettingsLinkForType(spaceType: String?): String

    @Throws(URISyntaxException::class)
    fun hasSettingsLinkForType(spaceType: String?): Boolean

    /**
     * EMPTY returns MNString.EMPTY for any spaceType, including null.
     */
    fun getSiloName(spaceType: String?): MNString
    fun getSiloPluralName(spaceType: String?): MNString
    val inAppDomains: List<InAppDomainData>
    fun allowPublicSignUp(): Boolean
    fun allowTokenSignUp(): Boolean
    fun cache()
    fun canUploadVideos(): Boolean
    val ambassadorLevels: List<AmbassadorLevelData>
    /**
     * Returns a value rather than null for unknown ids. EMPTY always returns
     * AmbassadorLevel.empty().
     */
    fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel
    val ambassadorProgramTitle: String
    val ambassadorProgramDescription: String
    fun canPurchaseDigitalPlans(): Boolean
    /** The currency the network sells its plans in: that of its suggested plan. */
    val currency: String get() = suggestedPlan.currency
    val sSOName: MNString
    val segmentSiloName: MNString
    val segmentSiloPluralName: MNString
    val networkLink: String

    /**
     * Use still produces a deprecation warning, but every implementation, EMPTY included, must
     * still supply a value.
     */
    @Deprecated("No longer used")
    val stripeApiKey: String
    val externalTermsUrl: String
    val externalTermsName: String
    val manageZoomUrl: String
    val purpose: String
    val ssoRegistrationUrl: String
    val ssoAuthenticationUrl: String
    val ssoUseInternalBrowser: Boolean
    val passwordStrengthHint: String
    val customerAnalyticsKey: String
    val channelName: String
    val presenceChannelName: String
    val ambassadorImageUrl: String
    var ambassadorColor: MNColor
    var lastPastDueReminderTimestamp: Long
    val customLinks: List<CustomLinkData>
    val customSupportTitle: String
    val customSupportLink: String
    val solmeBexCollections: List<SolmeBexCollection>
    /**
     * Gives the collections as a stream, while solmeBexCollections gives a snapshot. EMPTY's two
     * forms behave differently (see there).
     */
    val solmeBexCollectionsFlow: Flow<List<SolmeBexCollection>>
    fun getEventEditLink(id: Long): String
    fun getEventEditLink(id: Long, instanceIndex: String?): String
    fun getArticleEditLink(id: Long): String
    fun getCourseWorkEditLink(id: Long): String
    fun getSolmeBexCollectionName(collectionId: Long): String
    /**
     * A null handler is accepted. Completion is reported only through onSuccess or onError, not
     * through a return value.
     */
    fun fetchSolmeBexCollections(handler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>)
    val onlineLiveSpaces: GlobalLiveSpaces
    /**
     * Results arrive through onSuccess as a list of LiveSpace. EMPTY calls neither callback.
     */
    fun fetchLiveSpaces(handler: SubscriptionHandler?,
            onSuccess: MNConsumer<List<LiveSpace>>,
            onError: MNConsumer<CommandError>)
    fun fetchIndicators(handler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>)
    val talriNor: TalriNor
    fun getEventSettingsLink(eventId: Long): String
    fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?): String
    fun hasSolmeBexInCollections(solmeBexId: Long): Boolean
    fun insertSolmeBexCollection(collection: SolmeBexCollection)
    fun reorderSolmeBexCollections(positionMap: Map<Long, Int>)
    fun reorderMideTec(collectionId: Long, positionMap: Map<Long, Int>)
    fun addJoinedSolmeBex(solmeBex: SolmeBex)
    /**
     * Returns whether anything was removed. The three-argument overload also names the collection
     * and an optional new space count, and EMPTY returns false from both.
     */
    fun removeSolmeBex(spaceId: Long): Boolean
    fun removeSolmeBex(
        spaceId: Long,
        collectionId: Long,
        newSpacesCount: Int?
    ): Boolean
    fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)
    /**
     * A null result means no collection was removed. EMPTY always returns null, as it does for the
     * CollectionUpdatedData update.
     */
    fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection?
    fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection?
    fun updateSolmeBexCollection(data: SolmeBexMovedData)
    fun togglePrivateChat(isEnabled: Boolean)
    fun toggleIndividualPrivateChatControl(isEnabled: Boolean)

    fun hasBundles(): Boolean
    fun hasMultipleBundles(): Boolean
    fun hasFreeBundles(): Boolean
    fun hasPurpose(): Boolean
    fun hasCustomerAnalyticsKey(): Boolean
    fun hasExternalTerms(): Boolean
    fun hasSSORegistrationUrl(): Boolean

    /**
     * The object is a singleton shared by every caller. It overrides every Network member itself
     * and takes only the remaining OwnableSpace members from OwnableSpace.EMPTY.
     */
    object EMPTY : Network, OwnableSpace by OwnableSpace.EMPTY {
        /**
         * `this` is already the EMPTY instance while the object initialises. The flow is exposed
         * read-only and never receives a new value, so collectors only ever see EMPTY.
         */
        override val flow: StateFlow<Network> = MutableStateFlow<Network>(this).asStateFlow()
        override val solmeBexCollections = listOf<SolmeBexCollection>()
        /**
         * `emptyFlow()` completes without emitting, so collectors never get even an empty list.
         * Read `solmeBexCollections` for a value instead.
         */
        override val solmeBexCollectionsFlow: Flow<List<SolmeBexCollection>> = emptyFlow()

        /**
         * These four are vars on a singleton, so an assignment persists and is seen by every
         * holder of EMPTY.
         */
        override var greyLightAvatarUrl: String = String.empty()
        override var greyDarkAvatarUrl = String.empty()
        override var ambassadorColor: MNColor = MNColor.EMPTY
        /**
         * Starts at -1, unlike the zero or empty defaults of the other numbers and strings.
         */
        override var lastPastDueReminderTimestamp = -1L
        override val isSSO = false
        override val isSSOAvatarLocked = false
        override val isSSOMiniBioLocked = false
        override val shouldShowTalriNor = false
        /**
         * Always false, even when the session has no network and intermediate() hands EMPTY back.
         */
        override val isCurrent = false
        override val canUpgradeBillingPlan = false
        override val shouldShowGlobalLiveGallery = false
        override val supportEnabled = false
        override val isTopMembersFeatureEnabled = false
        override fun trackPastDueReminderPopupDismissed() = Unit

        override val purpose = String.empty()
        override val externalTermsUrl = String.empty()
        override val externalTermsName = String.empty()
        override val manageZoomUrl = String.empty()
        override val sSOName: MNString = MNString.EMPTY
        override val ssoRegistrationUrl = String.empty()
        override val ssoAuthenticationUrl = String.empty()
        /**
         * One of the few values set to true here; canUploadVideos() is another.
         */
        override val ssoUseInternalBrowser = true
        override val passwordStrengthHint = String.empty()
        override val customerAnalyticsKey = String.empty()
        override val channelName = String.empty()
        override val presenceChannelName = String.empty()

        override val ambassadorProgramTitle = String.empty()
        override val ambassadorProgramDescription = String.empty()
        override val ambassadorLevels = listOf<AmbassadorLevelData>()
        /**
         * Returns the same empty level for any id, known or not.
         */
        override fun getAmbassadorLevelById(levelId: Long) = AmbassadorLevel.empty()
        override val ambassadorImageUrl = String.empty()
        override val inAppDomains = listOf<InAppDomainData>()
        override val networkLink = String.empty()
        override val customSupportTitle = String.empty()
        override val customSupportLink = String.empty()
        override val customLinks = listOf<CustomLinkData>()

        override val billingUpgradeLink = String.empty()
        override val articleCreationLink = String.empty()
        override val eventCreationLink = String.empty()
        override val addSpaceLink = String.empty()

        /**
         * With an empty link and false from hasSettingsLinkForType, callers that check first never
         * use the empty string.
         */
        override fun getSettingsLinkForType(spaceType: String?): String = String.empty()
        override fun hasSettingsLinkForType(spaceType: String?): Boolean = false

        /**
         * Object properties initialise in declaration order, so this reads sSOName, already set to
         * MNString.EMPTY above. If this line moved above sSOName, it would read an uninitialised
         * null. The plural name then copies the singular, so all three share one value.
         */
        override val segmentSiloName: MNString = sSOName
        override val segmentSiloPluralName: MNString = segmentSiloName
        override val stripeApiKey = String.empty()

        /**
         * These are created once, when EMPTY initialises, so every reader of EMPTY gets the same
         * TalriNor and GlobalLiveSpaces instances.
         */
        override val talriNor: TalriNor = TalriNor.create()
        override val onlineLiveSpaces: GlobalLiveSpaces = GlobalLiveSpaces.create()

        override fun getSiloName(spaceType: String?): MNString = MNString.EMPTY
        override fun getSiloPluralName(spaceType: String?): MNString = MNString.EMPTY
        override fun allowPublicSignUp() = false
        override fun allowTokenSignUp() = false
        override fun cache() = Unit
        /**
         * Returns true for EMPTY, unlike the other capability checks here.
         */
        override fun canUploadVideos() = true
        override fun canPurchaseDigitalPlans() = false

        override fun hasBundles() = false
        override fun hasMultipleBundles() = false
        override fun hasFreeBundles() = false
        override fun hasPurpose() = false
        override fun hasCustomerAnalyticsKey() = false
        override fun hasExternalTerms() = false
        override fun hasSSORegistrationUrl() = false
        override fun hasHeaderVideo() = false

        /**
         * No collection is ever touched, and the nullable newSpacesCount is ignored.
         */
        override fun removeSolmeBex(
            spaceId: Long,
            collectionId: Long,
            newSpacesCount: Int?
        ): Boolean = false

        /**
         * Every id and instanceIndex, null included, gives an empty string, so the result cannot
         * be told apart per item.
         */
        override fun getEventEditLink(id: Long): String = String.empty()
        override fun getEventEditLink(id: Long, instanceIndex: String?): String = String.empty()
        override fun getArticleEditLink(id: Long): String = String.empty()
        override fun getCourseWorkEditLink(id: Long) = String.empty()
        override fun getSolmeBexCollectionName(collectionId: Long) = String.empty()
        override fun getEventSettingsLink(eventId: Long) = String.empty()
        override fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?) = String.empty()
        /**
         * Runs onSuccess at once on the caller's thread and never calls onError. Code that waits
         * for the callback therefore continues straight away, with solmeBexCollections still
         * empty.
         */
        override fun fetchSolmeBexCollections(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) = onSuccess.run()
        /**
         * Neither callback is invoked, so a caller that relies on onSuccess or onError never hears
         * back.
         */
        override fun fetchLiveSpaces(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<LiveSpace>>, onError: MNConsumer<CommandError>) = Unit

        /**
         * Completes synchronously through `onSuccess`, the same as `fetchSolmeBexCollections`.
         */
        override fun fetchIndicators(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) = onSuccess.run()
        /**
         * No SolmeBex is ever found, since the collection list is always empty.
         */
        override fun hasSolmeBexInCollections(solmeBexId: Long) = false
        /**
         * The mutators below do nothing, so inserts, reorders and updates leave both collection
         * views empty.
         */
        override fun insertSolmeBexCollection(collection: SolmeBexCollection) = Unit
        override fun reorderSolmeBexCollections(positionMap: Map<Long, Int>) = Unit
        override fun reorderMideTec(collectionId: Long, positionMap: Map<Long, Int>) = Unit
        override fun addJoinedSolmeBex(solmeBex: SolmeBex) = Unit
        override fun removeSolmeBex(spaceId: Long): Boolean = false
        override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) = Unit
        override fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection? = null
        override fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection? = null
        override fun updateSolmeBexCollection(data: SolmeBexMovedData) = Unit
        override fun togglePrivateChat(isEnabled: Boolean) = Unit
        override fun toggleIndividualPrivateChatControl(isEnabled: Boolean) = Unit

        // The remaining OwnableSpace members are delegated to OwnableSpace.EMPTY
        override fun isAllFeatureFlagsEnabled(vararg features: FeatureFlag): Boolean = false
        /**
         * Both return false for any flags, including an empty argument list.
         */
        override fun isAnyFeatureFlagEnabled(vararg features: FeatureFlag): Boolean = false
    }
}
