/*
 * SolmeBexImpl wraps one SolmeBexData record as a SolmeBex, reading most properties straight from
 * that record and falling back to Network.current() where the space-level field is empty.
 * Construction builds nine feature objects from the record and derives the visible tab list from
 * its navigation tabs. refresh swaps in a freshly fetched record, pushes it into every feature,
 * rebuilds the tabs and republishes on flow before the course feature loads its extra data. join
 * and leave change local membership state only after the server call succeeds, through the
 * companion helpers.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.features.ChatImpl
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.models.spaces.features.EventPageImpl
import com.syrino.android.app.models.spaces.features.SolmeBexDiscoveryImpl
import com.syrino.android.app.models.spaces.features.SolmeBexEventImpl
import com.syrino.android.app.models.spaces.features.SolmeBexFeedImpl
import com.syrino.android.app.models.spaces.features.SolmeBexMemberListImpl
import com.syrino.android.app.models.spaces.features.HashtabImpl
import com.syrino.android.app.models.spaces.features.SpacePageImpl
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.PricingType
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getIfFlagEnabled
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.features.midetec.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.text.NumberFormat

import kotlinx.coroutines.flow.MutableStateFlow

import org.apache.commons.lang3.StringUtils

class SolmeBexImpl @JvmOverloads constructor(
    private var data: SolmeBexData,
    cacheModel: Boolean = true,
) : BaseObservable(), SolmeBex {

    /**
     * These nine features have no initializer, so Kotlin requires the init block to assign each
     * one before populateFeatureTabs reads them.
     */
    override var courseFeature: CourseImpl
    override var feedFeature: SolmeBexFeedImpl
    override var chatFeature: ChatImpl
    override var discoveryFeature: SolmeBexDiscoveryImpl
    override var eventFeature: SolmeBexEventImpl
    override var memberListFeature: SolmeBexMemberListImpl
    override var spacePageFeature: SpacePageImpl
    override var hashtabFeature: HashtabImpl
    override var eventPageFeature: EventPageImpl

    /**
     * Starts false and is never changed inside this class.
     */
    override var hasFetchedCourseContent: Boolean = false

    /**
     * Seeded with this instance; refresh assigns this again after new data is applied so
     * collectors are told to re-read.
     */
    override val flow = MutableStateFlow<SolmeBex>(this)
    /**
     * Passed to Space.getEventCreationLink and to the network's silo-name lookup, so it must match
     * what those expect for this space kind.
     */
    override val type: String = "SolmeBex"
    /**
     * Cleared and refilled in place rather than replaced, so anyone holding this list reference
     * sees the rebuilt tabs.
     */
    override val features = mutableListOf<Feature>()

    init {
        // Caching runs first, before the network check and before any feature field is assigned.
        if (cacheModel) Spaces.cache(this)

        // The check only logs to the server and never changes the object; it is skipped for empty
        // data or while external onboarding is active. For example, a space with networkId 5 seen
        // while network 7 is current is reported once per construction.
        if (data.isNotEmpty() && !ExternalOnboarding.isActive) {
            if (this.networkId != Network.current().networkId) {
                // The fragment tag only adds context to the log; with no current fragment the
                // message reads "null".
                val activity = FragmentNavigator.currentFragment
                val fragmentName = activity?.getFragmentTag()
                Log.toServer(
                    Log.Label.INCONSISTENT_NETWORK,
                    "found space $id from network $networkId (current Network is ${Network.current().id})" +
                        "when rendering $fragmentName",
                )
            }
        }

        feedFeature = SolmeBexFeedImpl(data)
        courseFeature = CourseImpl(data)
        chatFeature = ChatImpl(data)
        discoveryFeature = SolmeBexDiscoveryImpl(data)
        eventFeature = SolmeBexEventImpl(data)
        memberListFeature = SolmeBexMemberListImpl(data)
        spacePageFeature = SpacePageImpl(data)
        hashtabFeature = HashtabImpl(data)
        eventPageFeature = EventPageImpl(data)

        // Must stay after all nine assignments above, because the mapping reads every feature
        // field.
        populateFeatureTabs()
    }

    /**
     * Initializers run in declaration order, so this is evaluated after the init block and
     * captures siloName once; a later network change does not update it.
     */
    override val inviteTitleString: MNString = MNString.fromStringRes(R.string.invite_to_template, siloName)

    // Rebuilds the enabled feature tabs from the navigation tabs, ordered by position
    fun populateFeatureTabs() {
        // Example: tabs chat, feed and an unrecognized name map to chatFeature, feedFeature and
        // Feature.EMPTY; the empty feature goes through the same isEnabled filter, and sortedBy,
        // being stable, keeps tab order among equal positions of the features themselves.
        features.clear()
        features.addAll(data.navigationTabs.map { tab ->
            when (tab.feature) {
                "feed" -> feedFeature
                "course_content" -> courseFeature
                "chat" -> chatFeature
                "discovery" -> discoveryFeature
                "events" -> eventFeature
                "member_list" -> memberListFeature
                "space_page" -> spacePageFeature
                "hashtab" -> hashtabFeature
                "event_page" -> eventPageFeature
                else -> Feature.EMPTY
            }
        }.filter { it.isEnabled }.sortedBy(Feature::position))
    }

    /**
     * The parameter shadows the data property, hence this.data; ids with no matching navigation
     * tab are skipped without error.
     */
    override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData) {
        data.positionMap.forEach { (id, position) ->
            this.data.navigationTabs.find { it.id == id }?.position = position
        }

        // Tab positions are edited in place, so the rebuild reads the new values from the same
        // record.
        populateFeatureTabs()
    }

    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // Order matters: the record is replaced, every feature gets it, tabs are rebuilt and flow
        // is set before the course request. onSuccess runs only once the supplemental course fetch
        // succeeds, and a failure of either request reaches onError.
        NetworkPresenter.getSolmeBex(handler, id, null, null, { solmeBexData: SolmeBexData ->
            data = solmeBexData
            courseFeature.updateData(data)
            feedFeature.updateData(data)
            eventFeature.updateData(data)
            chatFeature.updateData(data)
            discoveryFeature.updateData(data)
            memberListFeature.updateData(data)
            spacePageFeature.updateData(data)
            hashtabFeature.updateData(data)
            eventPageFeature.updateData(data)

            populateFeatureTabs()

            flow.value = this
            // Unlike onAfterFetch, this fetches course data whether or not the course tab is
            // enabled.
            courseFeature.fetchSupplementalCourseData(handler, MNAction { onSuccess.run() }) { onError.accept(it) }
        }, onError)
    }

    override fun onAfterFetch(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // Spaces without course_content complete immediately and synchronously, with no network
        // call.
        if (hasCourse)
            courseFeature.fetchSupplementalCourseData(
                handler,
                MNAction { onSuccess.run() },
                { onError.accept(it) },
            )
        else
            onSuccess.run()
    }

    override fun join(
        subscriptionHandler: SubscriptionHandler?,
        onJoinSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // Inside the SAM lambda this is the enclosing SolmeBexImpl, so the local state update
        // targets this space.
        val onJoined = MNAction { applyJoinSuccess(this, onJoinSuccess) }
        NetworkPresenter.joinSolmeBex(subscriptionHandler, id, { onJoined.run() }, onError)
    }

    override fun leave(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        val onLeft = MNAction { applyLeaveSuccess(this, onSuccess) }
        NetworkPresenter.deleteSolmeBexMembership(subscriptionHandler, id, onLeft, onError)
    }

    override fun buildMemberCountText(): MNString {
        // The plural form is chosen from the raw count while the shown number uses the default
        // locale's grouping, e.g. 1234 may read "1,234".
        return MNString.fromPluralStringRes(R.plurals.member_count, memberCount, NumberFormat.getInstance().format(memberCount))
    }

    override fun buildInfoText(): MNString {
        // A paid space shows the premium label instead of its privacy value; either way only the
        // first letter is capitalized.
        var privacyText = privacy.toMNString()
        if (isPaid) privacyText = MNString.fromStringRes(R.string.space_premium)
        privacyText = privacyText.capitalizeFirstLetter()

        return MNString.fromStringRes(
            R.string.space_info_template,
            privacyText,
            siloName,
            Network.intermediate(true).name,
        )
    }

    /**
     * Only the feed and event features are asked; the other features are untouched here.
     */
    override fun fetchTrackingInfoIfNeeded() {
        feedFeature.fetchTrackingInfoIfNeeded()
        eventFeature.fetchTrackingInfoIfNeeded()
    }

    override val id: Long
        get() = data.id

    override val name: String
        get() = data.name

    override val darkAvatarUrl: String
        get() = data.avatarDarkModeUrl.takeIf { it.isNotBlankOrNull() } ?: lightAvatarUrl

    override val lightAvatarUrl: String
        get() = data.avatarImageUrl

    override val description: String
        get() = data.description

    override val privacy: String
        get() = data.privacy

    override val backgroundImageUrl: String
        get() =
            data.backgroundImageBannerUrl.ifBlank { data.backgroundImageBannerFixedRatioUrl }

    override val hasBackgroundImage: Boolean
        get() = backgroundImageUrl.isNotBlank()

    override val isBackgroundImageFixedRatio: Boolean
        get() =
            data.backgroundImageBannerUrl.isBlank() && data.backgroundImageBannerFixedRatioUrl.isNotBlank()

    override val headerImageUrl: String
        get() = data.headerImageUrl

    override val brandBannerOnColorUrl: String
        get() = data.brandBannerOnColorUrl

    override val brandBannerDarkModeUrl: String
        get() = data.brandBannerDarkModeUrl

    override val isBrandBannerOnColorEnabled: Boolean
        get()  =
            Network.current().isFeatureFlagEnabled(FeatureFlag.ADVANCED_BRANDING) &&
                data.brandBannerOnColorUrl.isNotEmpty()

    override val isBrandBannerDarkModeEnabled: Boolean
        get() =
            Network.current().isFeatureFlagEnabled(FeatureFlag.ADVANCED_BRANDING) &&
                data.brandBannerDarkModeUrl.isNotEmpty()

    override val headerVideo: HeaderVideoData
        get() = data.headerVideo

    override fun hasHeaderVideo(): Boolean {
        return data.headerVideo.isNotEmpty()
    }

    override val subtitle: String
        get() = data.subtitle

    override val location: String
        get() = data.location

    override val companyUrl: String
        get() = data.companyUrl

    override val overrideTheme: ThemeData get() {
        // A space with its own non-empty theme overrides the network theme returned by theme
        // below.
        return if (data.theme.isNotEmpty()) {
            data.theme
        } else theme
    }

    override val creatorId: Long
        get() = data.creatorId

    override val createdAt: String
        get() = data.createdAt

    override val calendarLink: String
        get() = data.calendarLink

    override val updatedAt: String
        get() = data.updatedAt

    override val lastActivityAt: String
        get() = data.lastActivityAt

    override val settingsLink: String
        get() = data.settingsLink

    override val inviteLink: String
        get() = data.inviteLink

    override val eventCreationLink: String get() {
        return Space.getEventCreationLink(id, type)
    }

    /**
     * Both checks read network-wide links, not anything stored on this space.
     */
    override fun hasArticleCreationLink(): Boolean {
        return StringUtils.isNotEmpty(Network.current().articleCreationLink)
    }

    override fun hasEventCreationLink(): Boolean {
        return StringUtils.isNotEmpty(Network.current().eventCreationLink)
    }

    /**
     * getIfFlagEnabled picks one of two template resources against the current network and the
     * transitional flag; the chosen template is then formatted with siloName.
     */
    override val groupManagementTitle: MNString
        get() = MNString.fromStringRes(
            R.string.admin_template.getIfFlagEnabled(
                Network.current(),
                TransitionalFeatureFlag.SETTINGS_PAGES_REDESIGN,
                R.string.settings_template,
            ),
            siloName,
        )

    override val moderatorSiloName: String
        get() = if (data.moderatorSilo.isNotEmpty()) {
            data.moderatorSilo.name
        } else Network.current().moderatorSiloName

    override val contributorSiloName: String
        get() = if (data.contributorSilo.isNotEmpty()) {
            data.contributorSilo.name
        } else Network.current().contributorSiloName

    override val hostSiloName: String
        get() = if (data.hostSilo.isNotEmpty()) {
            data.hostSilo.name
        } else Network.current().hostSiloName

    override val hostCount: Int
        get() = data.hostCount

    override var receiveNotifications: Boolean
        get() = data.receiveNotification
        set(value) {
            data.receiveNotification = value
        }

    override var memberCount: Int
        get() = data.memberCount
        set(value) {
            data.memberCount = value
        }

    override val collectionId: Long
        get() = data.collectionId

    override val position: Int
        get() = data.position

    override val attributionDisplayName: String
        get() = if (data.attributionDisplayName.isNotEmpty()) {
            data.attributionDisplayName
        } else {
            Network.current().attributionDisplayName
        }

    override val networkId: Long
        get() = data.networkId

    override val siloName: MNString
        get() = Network.intermediate(true).getSiloName(type)

    /**
     * An id of 0 or below, such as that of an empty record, counts as invalid.
     */
    override val isValid: Boolean
        get() = id > 0

    /**
     * Reads only this space's host silo, with no network fallback, unlike hostSiloName.
     */
    override fun getHostSiloPart(siloPart: SiloData.SiloPart) = data.hostSilo.getSiloPart(siloPart)

    override val role: UserRole?
        get() = User.current().getSolmeBexRole(id)

    override val ambassadorLink: MNString
        get() {
            val link = data.ambassadorLink
            // A null or blank ambassador link becomes the shared fallback template.
            return if (!link.isNullOrBlank()) link.toMNString() else OwnableSpace.AMBASSADOR_FALLBACK_TEMPLATE.toMNString()
        }

    override val ambassadorReferralsTitle: MNString
        get() = MNString.fromStringRes(R.string.ambassador_referrals)

    override fun canInvite(): Boolean {
        // && binds tighter than ||, so hosts and moderators can always invite, while others need
        // both the MEMBER_INVITES flag and membership.
        return isHostOrModerator() || isFeatureFlagEnabled(FeatureFlag.MEMBER_INVITES) && isMember()
    }

    override fun canCreateSpace(spaceType: String?): Boolean {
        // Always false, whatever space type is asked about.
        return false
    }

    override val theme: ThemeData
        get() = Network.current().theme

    override fun hasSuggestedPlan(): Boolean {
        return !data.suggestedPlan.isEmpty()
    }

    override val suggestedPlan: PlanData
        get() = data.suggestedPlan

    override val suggestedPlanBundlePlanType: String
        get() = data.suggestedPlanBundlePlanType

    override val settingsMembersLink: String
        get() = data.settingsMembersLink

    override val isSuggestedPlanNonpaid: Boolean
        get() = PricingType.NONPAID == data.suggestedPlanBundlePricingType

    /**
     * True only for the exact bundle type string "internal_multiple".
     */
    override val isSuggestedPlanBundleTypeMultiple: Boolean
        get() = "internal_multiple" == data.suggestedPlanBundleType

    override fun hasPendingInvite(): Boolean {
        return data.hasPendingInvite
    }

    override fun setHasPendingInvite(pendingInvite: Boolean) {
        data.hasPendingInvite = pendingInvite
    }

    override fun hasPendingInviteRequest(): Boolean {
        return data.hasPendingInviteRequest
    }

    override fun setHasPendingInviteRequest(pendingInviteRequest: Boolean) {
        data.hasPendingInviteRequest = pendingInviteRequest
    }

    override val hasCustomRoleSilos: Boolean
        get() = data.hostSilo.isNotEmpty() && data.moderatorSilo.isNotEmpty() && data.contributorSilo.isNotEmpty()

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {
        return data.isFeatureFlagEnabled(featureFlag)
    }

    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean {
        return data.isFeatureFlagEnabled(featureFlag)
    }

    override fun updateCollection(collectionId: Long) {
        data.collectionId = collectionId
    }

    /**
     * Copies current values into a new tiny record, so later changes to this space are not
     * reflected in it; the color comes from this space's own theme, not overrideTheme.
     */
    override fun toSolmeBexTiny(): SolmeBexTinyData {
        val tiny = SolmeBexTinyData()
        tiny.id = id
        tiny.collectionId = collectionId
        tiny.position = position
        tiny.privacy = privacy
        tiny.updatedAt = updatedAt
        tiny.name = name
        tiny.isMember = isMember()
        tiny.avatarUrl = lightAvatarUrl
        tiny.enabledFeatures = data.enabledFeatures
        tiny.updateColor(data.theme.toColorString())
        return tiny
    }

    override fun toSearchResultData(): SearchResultData {
        // The search result carries this space's record plus its id converted to text, e.g. 42
        // becomes "42".
        val result = SearchResultData()
        result.solmeBex = data
        result.id = data.id.toString()
        return result
    }

    override fun toTagData(): TagData {
        // Starts from the interface's default tag data and adds the avatar and enabled features
        // only this class knows.
        val tagData = super.toTagData()
        tagData.avatarUrl = lightAvatarUrl
        tagData.enabledFeatures = data.enabledFeatures
        return tagData
    }

    override val hasCourse: Boolean
        get() = isFeatureEnabled("course_content")

    /**
     * Invalid spaces are never navigable; valid ones are navigable when public or when the user is
     * a member.
     */
    override val canNavigateToSpace: Boolean
        get() = !isNotValid && (isPublic || isMember())

    companion object {
        // Run once the server confirms a join (also from app.actions4.SolmeBexCallback, kind 0).
        @JvmStatic
        fun applyJoinSuccess(solmeBex: SolmeBexImpl, onJoinSuccess: MNAction) {
            // Local state is updated before the network, the user and the callback run, so
            // onJoinSuccess already sees the new membership and count.
            solmeBex.data.isMember = true
            solmeBex.data.memberCount++
            Network.current().addJoinedSolmeBex(solmeBex)
            User.current().toggleSolmeBexMember(solmeBex.id, true)
            onJoinSuccess.run()
        }

        // Run once the server confirms a leave (also from app.actions4.SolmeBexCallback, kind 1).
        @JvmStatic
        fun applyLeaveSuccess(solmeBex: SolmeBexImpl, onSuccess: MNAction) {
            // The id is captured once and reused for every cleanup call below.
            val id = solmeBex.id
            solmeBex.data.isMember = false
            // The leave path also clears the user's member, moderator and host flags for this
            // space, as well as its conversation and its place in the network's collections, so a
            // host leaving loses those roles locally right away.
            solmeBex.data.memberCount--
            Conversations.removeConversationById(id)
            // Clearing the user's roles runs before onSuccess, so the callback observes the space
            // as fully left.
            Network.current().removeSolmeBex(id)
            User.current().toggleSolmeBexMember(id, false)
            User.current().toggleSolmeBexModerator(id, false)
            User.current().toggleSolmeBexHost(id, false)
            onSuccess.run()
        }
    }
}
