/*
 * Describes a space in which the current user can hold a role, and derives what that user may do
 * from the role plus the space's feature flags and feature tabs. The role checks feed canCreate,
 * and the compose helpers combine canCreate across several post types. The companion resolves
 * spaces by id from the shared Spaces cache and refreshes over the network when no usable cached
 * copy exists. Lookups that find no OwnableSpace return the EMPTY object, which reports no role,
 * no features and no permissions, so callers need no null checks.
 */
package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.navigation.FragmentNavigator
import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.features.midetec.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A space with membership roles, feature tabs and feature flags.
 */
@Suppress("MaxLineLength")
interface OwnableSpace : Space, FeatureFlagContainer {

  val overrideTheme: ThemeData
  val feedFeature : Feed<*>
  val eventFeature : Event<*>
  val discoveryFeature: Discovery<*>
  val memberListFeature: MemberList<*>

  val subtitle: String
  val companyUrl: String
  val ambassadorLink: MNString
  val ambassadorReferralsTitle: MNString
  fun buildMemberCountText(): MNString
  val memberCount: Int
  val hostCount: Int
  val networkId: Long
  val headerImageUrl: String
  val lightAvatarUrl: String
  val darkAvatarUrl: String
  val privacy: String
  /**
   * A null role means the user holds no role here, and isMember, isModerator and isHost all return
   * false for it.
   */
  val role: UserRole?
  val hasCustomRoleSilos: Boolean
  val settingsLink: String
  val settingsMembersLink: String
  val calendarLink: String
  fun hasEventCreationLink(): Boolean
  val eventCreationLink: String
  val groupManagementTitle: MNString
  fun hasArticleCreationLink(): Boolean
  val brandBannerOnColorUrl: String
  val brandBannerDarkModeUrl: String
  val isBrandBannerOnColorEnabled: Boolean
  val isBrandBannerDarkModeEnabled: Boolean
  val backgroundImageUrl: String
  val hasBackgroundImage: Boolean
  val isBackgroundImageFixedRatio: Boolean
  val hostSiloName: String
  val moderatorSiloName: String
  val contributorSiloName: String
  val attributionDisplayName: String
  fun buildInfoText(): MNString

  // Hosts, or moderators where the network allows it, may go live when Chime is available and no live session is running here
  val canCurrentUserGoLive: Boolean
    get() {
      if (!AppUtil.hasChimeAvailable()) return false
      if (Network.current().onlineLiveSpaces.hasOnlineLive(this)) return false
      // This reads the current user's global moderator and host state, not this space's role, so
      // the space's own role plays no part in the result.
      val moderatorMayGoLive = User.current().isModerator() &&
        Network.current().isFeatureFlagEnabled(FeatureFlag.MODERATOR_LIVE_STREAM_CREATION)
      return User.current().isHost || moderatorMayGoLive
    }

  fun hasHeaderVideo(): Boolean
  val headerVideo: HeaderVideoData
  override val theme: ThemeData
  val features: List<Feature>
  /**
   * Both tax checks read this space's own flag set through isFeatureFlagEnabled, not the
   * network's.
   */
  fun isTaxEnabled() = isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)
  fun isTaxInclusive() = isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)

  val inviteLink: String
  fun canInvite(): Boolean
  fun fetchTrackingInfoIfNeeded()

  val inviteTitleString: MNString
  val suggestedPlanBundlePlanType: String
  val suggestedPlan: PlanData
  val isSuggestedPlanNonpaid: Boolean
  val isSuggestedPlanBundleTypeMultiple: Boolean
  fun hasSuggestedPlan(): Boolean

  fun getHostSiloPart(siloPart: SiloData.SiloPart): String

  fun getFeatureName(@OwnableSpaceFeature feature: String): MNString {
    // The first tab whose feature key matches supplies the name, so with duplicate tabs only the
    // earlier one counts. If no tab matches, the default name for that key is used instead.
    return features.firstOrNull { it.toOwnableSpaceFeature() == feature }?.name
      ?: OwnableSpaceFeature.getDefaultName(feature)
  }

  fun isFeatureEnabled(@OwnableSpaceFeature feature: String): Boolean {
    // A feature with no matching tab counts as disabled. A matching tab that is switched off also
    // returns false.
    return features.firstOrNull { it.toOwnableSpaceFeature() == feature }?.isEnabled ?: false
  }

  /**
   * HOST also counts as a moderator here, so a host gets true from both isHost and isModerator.
   * With role MODERATOR, isModerator is true and isHost is false.
   */
  fun isModerator(): Boolean = when (role) {
    null -> false
    UserRole.HOST, UserRole.MODERATOR -> true
    UserRole.CONTRIBUTOR -> false
  }

  fun isHost(): Boolean = when (role) {
    null -> false
    UserRole.HOST -> true
    UserRole.MODERATOR, UserRole.CONTRIBUTOR -> false
  }

  /**
   * This is true for exactly the HOST and MODERATOR roles, the same set that isModerator accepts.
   */
  fun isHostOrModerator(): Boolean = isHost() || isModerator()

  /** Opens this space in the main tab. */
  fun navigateTo() = FragmentNavigator.showSpace(this)

  /** The at-mention of this space, as members type it to tag the space. */
  val mentionTag: String get() = "@$name"

  /**
   * Any non-null role counts as membership, so a contributor is a member but neither a host nor a
   * moderator.
   */
  fun isMember(): Boolean = when (role) {
    null -> false
    UserRole.HOST, UserRole.MODERATOR, UserRole.CONTRIBUTOR -> true
  }

  fun canCreateSpace(spaceType: String?): Boolean

  // Events may be created even when the feed is disabled
  fun canCreate(postType: String?): Boolean {
    // With the feed disabled, canCreate("poll") returns false here without checking flags, while
    // "event" goes on to the switch.
    if (!feedFeature.isEnabled && postType != "event") return false
    // For a member who is not a host or moderator, with POLLS on and MEMBER_POLL_CREATION off,
    // "poll" gives false; a host gets true as long as POLLS is on. An unknown or null postType
    // falls to else and gives false.
    return when (postType) {
      "prompt", "introduction" -> isMember()
      "article" -> isFeatureFlagEnabled(FeatureFlag.ARTICLES) &&
        (isHostOrModerator() || (isMember() && isFeatureFlagEnabled(FeatureFlag.MEMBER_ARTICLE_CREATION)))
      "tip" -> isFeatureFlagEnabled(FeatureFlag.POSTS) &&
        (isHostOrModerator() || (isMember() && isFeatureFlagEnabled(FeatureFlag.MEMBER_POST_CREATION)))
      "poll" -> isFeatureFlagEnabled(FeatureFlag.POLLS) &&
        (isHostOrModerator() || (isMember() && isFeatureFlagEnabled(FeatureFlag.MEMBER_POLL_CREATION)))
      "event" -> isFeatureFlagEnabled(FeatureFlag.EVENTS) &&
        (isHostOrModerator() || (isMember() && isFeatureFlagEnabled(FeatureFlag.MEMBER_EVENT_CREATION)))
      "space_page" -> {
        // Space pages exist only on a SolmeBex; any other OwnableSpace gets null here and so can
        // never create one.
        val spacePageFeature = (this as? SolmeBex)?.spacePageFeature
        spacePageFeature != null && spacePageFeature.isEnabled && isHostOrModerator()
      }
      "event_page" -> {
        // Event pages follow the same rule as space pages: only a SolmeBex has the feature, and it
        // must be enabled and the user must be a host or moderator.
        val eventPageFeature = (this as? SolmeBex)?.eventPageFeature
        eventPageFeature != null && eventPageFeature.isEnabled && isHostOrModerator()
      }
      else -> false
    }
  }

  fun allowNativeCompose(): Boolean {
    // Native compose considers only tips and polls, whereas allowCompose also accepts articles and
    // events.
    return canCreateAny("tip", "poll")
  }

  fun allowCompose(): Boolean {
    return canCreateAny("tip", "article", "poll", "event")
  }

  fun canCreateAny(vararg postTypes: String): Boolean {
    // This stops at the first type that can be created. Called with no arguments, it returns
    // false.
    return postTypes.any { canCreate(it) }
  }

  fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData)

  /**
   * These compare exact strings, so a privacy value outside the four makes all of them false.
   */
  val isPublic: Boolean get() = privacy == "public"
  val isSecret: Boolean get() = privacy == "secret"
  val isPrivate: Boolean get() = privacy == "private"
  val isPaid: Boolean get() = privacy == "paid"
  val isBillingAddressRequired: Boolean get() = isFeatureFlagEnabled(FeatureFlag.REQUIRE_MEMBER_BILLING_ADDRESS)

  fun showSpaceAbout(
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError> = MNConsumer {}
  ) {
    // Hosts skip the plan step of the about page. This depends on the current user's global host
    // state, not on this space's role.
    val forceSkip = User.current().isHost

    val navigationBuilder = ContentController.selectSpaceForAboutPopup(this)
      .withForceSkipPlanAboutPage(forceSkip)
      .withSuccessHandler(onSuccess)

    // The error handler is attached last, then go() starts the navigation with every option
    // already set on the builder.
    navigationBuilder.withErrorHandler(onError).go()
  }

  fun showSpaceAbout(
    onSuccess: MNAction?,
    onError: MNConsumer<CommandError>,
    onDismiss: MNConsumer<Intent>,
    scrollToBottom: Boolean?
  ) {
    val forceSkip = User.current().isHost

    // Unlike the shorter overload, this one also sets scroll position and a dismiss listener, and
    // it passes onSuccess through as nullable.
    val navigationBuilder = ContentController.selectSpaceForAboutPopup(this)
      .withForceSkipPlanAboutPage(forceSkip)
      .withScrolledToBottom(scrollToBottom!!)
      .withDismissListener(onDismiss)
      .withSuccessHandler(onSuccess)

    navigationBuilder.withErrorHandler(onError).go()
  }

  companion object : SpaceRepository<OwnableSpace> {
    /**
     * The template is rebuilt on every read from the current network's link, so it follows
     * whichever network is current at that moment.
     */
    val AMBASSADOR_FALLBACK_TEMPLATE: String
      get() = Network.current().networkLink +
        "ambassador?from_mighty_mobile_app=1&muat=%24MUAT%24"

    @JvmStatic
    override fun get(spaceId: Long) : OwnableSpace =
      Spaces[spaceId] as? OwnableSpace ?: EMPTY

    @JvmStatic
    fun getOrFetch(
      handler: SubscriptionHandler?,
      spaceId: Long,
      onSuccess: MNConsumer<OwnableSpace>,
      onError: MNConsumer<CommandError>,
    ) = getOrFetch(handler, spaceId, null, null, onSuccess, onError)

    @JvmStatic
    override fun getOrFetch(
      handler: SubscriptionHandler?,
      spaceId: Long,
      inviteToken: String?,
      referralToken: String?,
      onSuccess: MNConsumer<OwnableSpace>,
      onError: MNConsumer<CommandError>,
    ) {
      (Spaces[spaceId] as? OwnableSpace)?.let { onSuccess.accept(it) }
        ?: refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
    }

    @JvmStatic
    override fun refresh(
      handler: SubscriptionHandler?,
      spaceId: Long,
      inviteToken: String?,
      referralToken: String?,
      onSuccess: MNConsumer<OwnableSpace>,
      onError: MNConsumer<CommandError>,
    ) {
      // Since get never returns null, takeIf turns a cached space that fails isValid into null,
      // which sends it down the fetch path.
      val localSpace = get(spaceId).takeIf { it.isValid }
      if (localSpace != null) {
        // The local instance refreshes itself in place, and onSuccess receives that same instance
        // rather than a new object.
        localSpace.refresh(
          handler,
          { onSuccess.accept(localSpace) },
          onError
        )
      } else {
        // A fetched space that is not an OwnableSpace is reported through onError as a generic
        // error, so onSuccess only ever sees OwnableSpace values.
        Space.refresh(
          handler,
          spaceId,
          inviteToken,
          referralToken,
          { space ->
            if (space is OwnableSpace) onSuccess.accept(space)
            else onError.accept(CommandError.genericError())
          },
          onError
        )
      }
    }
  }

  /**
   * All Space members not listed here come from Space.EMPTY through delegation. Every permission
   * and role check is overridden to false, so the default implementations above never run for this
   * object.
   */
  object EMPTY : OwnableSpace, Space by Space.EMPTY {
    override val overrideTheme = ThemeData()

    override val feedFeature: Feed<*> = Feed.EMPTY
    override val eventFeature: Event<*> = Event.EMPTY
    override val discoveryFeature: Discovery<*> = Discovery.EMPTY
    override val memberListFeature: MemberList<*> = MemberList.EMPTY

    override val subtitle = String.empty()
    override val companyUrl = String.empty()
    override val ambassadorLink = MNString.EMPTY
    override val ambassadorReferralsTitle = MNString.EMPTY

    override fun buildMemberCountText(): MNString = MNString.EMPTY
    /**
     * Counts and the network id use -1 to mark a space with no real data.
     */
    override val memberCount = -1
    override val hostCount = -1
    override val networkId = -1L
    override val headerImageUrl = String.empty()
    override val lightAvatarUrl = String.empty()
    override val darkAvatarUrl = String.empty()
    override val privacy = String.empty()
    override val role: UserRole? = null
    override val hasCustomRoleSilos = false
    override val settingsLink = String.empty()
    override val settingsMembersLink = String.empty()
    override val calendarLink = String.empty()
    override fun hasEventCreationLink() = false
    override val eventCreationLink = String.empty()
    override val groupManagementTitle = MNString.EMPTY
    override fun hasArticleCreationLink() = false
    override val brandBannerOnColorUrl = String.empty()
    override val brandBannerDarkModeUrl = String.empty()
    override val isBrandBannerOnColorEnabled = false
    override val isBrandBannerDarkModeEnabled = false
    override val backgroundImageUrl = String.empty()
    override val hasBackgroundImage = false
    override val isBackgroundImageFixedRatio = false
    override val hostSiloName = String.empty()
    override val moderatorSiloName = String.empty()
    override val contributorSiloName = String.empty()
    override val attributionDisplayName = String.empty()
    override fun buildInfoText(): MNString = MNString.EMPTY
    /**
     * This fixed value replaces the computed getter, so EMPTY never consults the user or the
     * network.
     */
    override val canCurrentUserGoLive = false
    override fun hasHeaderVideo() = false
    override val headerVideo: HeaderVideoData = HeaderVideoData()
    /**
     * This getter reads Space.EMPTY.theme on every access instead of storing a copy.
     */
    override val theme: ThemeData get() = Space.EMPTY.theme
    override val features: List<Feature> = listOf()
    override val inviteLink = String.empty()

    override fun canInvite() = false

    override fun fetchTrackingInfoIfNeeded() {}
    override val inviteTitleString = MNString.EMPTY
    override val suggestedPlanBundlePlanType = String.empty()
    override val suggestedPlan = PlanData()
    override val isSuggestedPlanNonpaid = false
    override val isSuggestedPlanBundleTypeMultiple = false

    override fun hasSuggestedPlan() = false

    override fun getHostSiloPart(siloPart: SiloData.SiloPart) = String.empty()
    override fun isMember() = false
    override fun isModerator() = false
    override fun isHost() = false
    override fun canCreateSpace(spaceType: String?) = false
    override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData) {}

    /**
     * With every flag off, the flag-based defaults inherited from the interface, such as
     * isTaxEnabled and isBillingAddressRequired, all return false.
     */
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag) = false
    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag) = false
    /**
     * Refreshing EMPTY defers entirely to Space.EMPTY, so its callbacks behave however that
     * object's refresh does.
     */
    override fun refresh(
      handler: SubscriptionHandler?,
      onSuccess: MNAction,
      onError: MNConsumer<CommandError>,
    ) =
      Space.EMPTY.refresh(
        handler,
        onSuccess,
        onError
      )
  }
}
