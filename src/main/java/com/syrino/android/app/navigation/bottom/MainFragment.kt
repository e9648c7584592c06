/*
 * Hosts the app's bottom-tab screen: it inflates the layout, builds a TabAdapter over the view
 * pager and tab layout, and selects a starting tab from the "target" argument that create()
 * stores. Back presses, tab switches and pops are forwarded to the container fragment of the
 * currently selected tab. Event-bus and broadcast collectors keep two overlay widgets, the
 * live-space gallery and the welcome checklist, shown or hidden, with every gallery refresh also
 * refreshing the checklist. The companion's shared flags are set elsewhere and consumed on the
 * next onResume. The binding and the adapter exist only once onCreateView has run, so every method
 * that reaches them needs that order.
 */
package com.syrino.android.app.navigation.bottom

import wg.MainFragmentEventHandler
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import androidx.transition.TransitionManager
import bundles.BundleMaps
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.app.analytics.DatadogTracker
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.DisableToastContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.collectLatestOnLifecycle
import com.syrino.android.contexts.collectOnLifecycle
import com.syrino.android.data.models.User
import com.syrino.android.databinding.MainFragmentBinding
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.findFirstMatch
import com.syrino.android.extensions.visible
import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.talrinor.components.TalriNorComposite
import com.syrino.android.features.talrinor.components.TalriNorModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.KeyboardHandler
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Implementing DisableSpaceContext means popToLastNetworkContext's search, which looks for
 * fragments that are not DisableSpaceContext, would pass over this fragment.
 */
class MainFragment : MBFragment(), DisableSpaceContext {

  //region Variables
  //---------------------------------------------------------------------------------------------

  private lateinit var b: MainFragmentBinding
  /**
   * Created in onCreateView. Every tab accessor, switchTo* call and back-stack operation goes
   * through it, so they throw if called earlier.
   */
  private lateinit var mTabAdapter: TabAdapter

  /**
   * The custom setter reaches the binding root through updateGlobalLiveGalleryVisibility and then
   * updateTalriNorVisibility, so it must not be used before onCreateView. The `= false`
   * initializer writes the backing field directly and runs no setter.
   */
  private var solmeBexConversationVisible = false
    set(value) {
      field = value
      updateGlobalLiveGalleryVisibility()
    }
  /**
   * Same rule as the conversation flag. Either flag being true keeps the live gallery hidden.
   */
  private var solmeBexCommentedPageVisible = false
    set(value) {
      field = value
      updateGlobalLiveGalleryVisibility()
    }
  /**
   * Set only at the end of onResume. A resume without a current network returns early and leaves
   * it false.
   */
  private var resumedOnce = false
  /**
   * onCreateView can run more than once on one fragment instance, for example when returning from
   * the back stack. This guard keeps a second user-data listener from being added. onDestroy does
   * not reset it.
   */
  private var dataUpdatedListenerAdded = false

  // transition for showing/hiding welcome checklist
  private val slideTransition = Slide().apply {
    // The 100 ms slide from the bottom edge is shared by every updateTalriNorVisibility call.
    duration = 100L
    slideEdge = Gravity.BOTTOM
  }

  //---------------------------------------------------------------------------------------------
  //endregion

  //region Properties
  //---------------------------------------------------------------------------------------------

  val currentChildFragment: MBFragment?
    get() {
      // When no tab container is current, this records a Crashlytics breadcrumb and returns null,
      // so callers must handle null.
      val containerFragment = mTabAdapter.currentContainerFragment
      if (containerFragment == null) {
        FirebaseCrashlytics.getInstance().log("MainFragment.getCurrentChildFragment() containerFragment is null")
        return null
      }
      return containerFragment.currentChildFragment
    }

  /**
   * Null when no tab container is current.
   */
  val previousFragmentClass: Class<*>?
    get() = mTabAdapter.currentContainerFragment?.previousFragmentClass

  val hasResumedOnce: Boolean
    get() = resumedOnce

  //---------------------------------------------------------------------------------------------
  //endregion

  //region Pip Override
  //---------------------------------------------------------------------------------------------

  override fun isViewAvailable(): Boolean {
    // Fragment.isVisible is true only when the fragment is added, not hidden, and its view is
    // attached and visible. The observers below use it to drop events while the screen is off.
    return isVisible
  }

  //---------------------------------------------------------------------------------------------
  //endregion

  //region Lifecycle
  //---------------------------------------------------------------------------------------------

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Both overlay components are built at construction, so they already exist here even though
    // they are declared further down.
    val view = inflater.inflate(R.layout.main_fragment, container, false)
    b = MainFragmentBinding.bind(view)

    // Global livestream banner must be bound after binding is created
    val liveGalleryRoot = b.globalLivestreamBanner.root
    globalLiveGalleryComponent.attachRootView(liveGalleryRoot)

    // Welcome Checklist must be bound after binding is created
    val talriNorRoot = b.talriNorProgress.root
    talriNorComposite.attachRootView(talriNorRoot)

    // Tab selection below depends on this adapter, so it must be created before the target switch.
    mTabAdapter = TabAdapter(
      this,
      b.viewPager,
      b.tabLayout,
    )

    // Warms the image cache with the six network and user avatar variants, presumably so tab icons
    // render without a visible load.
    RemoteAsset.preloadImage(Network.current().lightAvatarUrl)
    RemoteAsset.preloadImage(Network.current().darkAvatarUrl)
    RemoteAsset.preloadImage(Network.current().greyLightAvatarUrl)
    RemoteAsset.preloadImage(Network.current().greyDarkAvatarUrl)
    RemoteAsset.preloadImage(User.current().avatarUrl)
    RemoteAsset.preloadImage(User.current().greyscaleAvatarUrl)

    // if the user profile updates, update the tabIcons
    if (!dataUpdatedListenerAdded) {
      // The listener rerenders the tabs without forcing the child screen to update.
      dataUpdatedListenerAdded = true
      User.current().addDataUpdatedEventListener { refreshTabs(false) }
    }

    // Any value not listed, including the missing-argument default NONE, falls to the main tab.
    // For example, create(Target.SEARCH) stores 3, and this branch selects the search tab.
    when (getArgumentSafe(TARGET, Target.NONE)) {
      Target.MAIN_FEED     -> switchToMainTab()
      Target.SEARCH        -> switchToSearchTab()
      Target.CONVERSATIONS -> switchToConversationsTab()
      Target.NOTIFICATION  -> switchToNotificationTab()
      Target.PROFILE       -> switchToProfileTab()
      else                 -> {
        // default target is the main fragment
        switchToMainTab()
      }
    }

    // Add back key listener to main fragment container
    view.isFocusableInTouchMode = true
    view.requestFocus()
    // Only ACTION_DOWN is handled, and handleBackPressed's result decides whether the key is
    // consumed. ACTION_UP and other keys return false and pass on.
    view.setOnKeyListener { _, keyCode, event ->
      when (keyCode) {
        KeyEvent.KEYCODE_BACK -> {
          when (event?.action) {
            KeyEvent.ACTION_DOWN -> handleBackPressed()
            else                 -> false
          }
        }
        else                  -> false
      }
    }

    AppUtil.hideKeyboard()

    // The second check keeps a second copy of the popup from being stacked when one is already
    // showing.
    if (!User.current().hasAcceptedPrivacyPolicy() &&
      !FragmentNavigator.isShowingFragment(StrictPrivacyPopup::class.java)
    ) {
      FragmentNavigator.showFragment(StrictPrivacyPopup.create(StrictPrivacyPopup.Type.SESSION),
                                     callback = {
                                       // do nothing
                                     })
    }

    // The tab bar is hidden while the keyboard is visible and shown again when it closes.
    KeyboardHandler.bindKeyboardListener(view, this) { isVisible ->
      if (!isViewAvailable()) {
        return@bindKeyboardListener
      }
      b.tabLayout.visible(!isVisible)
    }

    // These broadcast observers skip events that arrive while the screen is not visible, so the
    // overlays are refreshed only when they can be seen.
    addBroadcastObserver("event:data:network_refresh") {
      if (!isViewAvailable()) {
        return@addBroadcastObserver
      }
      updateGlobalLiveGalleryVisibility()
    }

    addBroadcastObserver("event:data:feed_update") {
      if (!isViewAvailable()) {
        return@addBroadcastObserver
      }
      updateTalriNorVisibility()
    }

    TogglePrivateChatHandler().subscribeToEvent(this) {
      switchToConversationsTab()
    }

    DatadogTracker.configureAndEnableRUM(Network.current())

    return view
  }

  override fun onResume() {
    super.onResume()
    // Registers this fragment with FragmentNavigator for as long as it is resumed. onPause undoes
    // this.
    FragmentNavigator.registerMainFragment(this)

    b.tabLayout.isEnabled = true
    // Without a current network, only the tab layout is re-enabled. Tabs, drawer, pending flags
    // and resumedOnce are all left untouched.
    if (!Network.hasCurrent()) return

    // Clear any pending external onboarding
    ExternalOnboarding.clear()

    refreshTabs(false)
    MBApplication.getMainActivity().enableDrawer()

    // Switch to a tab that was flagged for reload, otherwise resume cached UI actions
    if (mainContainerNeedsToLoad) {
      // Only the first flag set is handled on each resume, in the order main, notifications,
      // profile. If both main and profile are true, the main tab is selected and the profile flag
      // waits for a later resume. Cached UI actions run only when none of the flags is set.
      mainContainerNeedsToLoad = false
      switchToMainTab()
    }
    else if (notificationsContainerNeedsToLoad) {
      notificationsContainerNeedsToLoad = false
      switchToNotificationTab()
    }
    else if (profileNeedsToLoad) {
      profileNeedsToLoad = false
      switchToProfileTab()
    }
    else if (FragmentNavigator.hasMainFragmentUIActions()) {
      FragmentNavigator.resumeCachedMainFragmentUIActions()
    }

    FragmentNavigator.getCurrentFragment()?.onMainFragmentResume()

    // Placed last so hasResumedOnce becomes true only after a resume that had a network.
    resumedOnce = true
  }

  override fun onPause() {
    // Unregisters and disables the tabs before super.onPause(), mirroring the order in onResume.
    FragmentNavigator.unregisterMainFragment()
    b.tabLayout.isEnabled = false
    super.onPause()
  }

  override fun onDestroy() {
    // Pairs with the user-data listener added in onCreateView.
    User.current().clearDataUpdatedEventListeners()
    super.onDestroy()
  }

  override fun onUpdateFragmentView(intent: Intent) {
    super.onUpdateFragmentView(intent)
    // Shows the tab bar again, for example after the keyboard listener hid it, but only while the
    // fragment is visible.
    if (isViewAvailable()) {
      b.tabLayout.visible()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Assigning through the properties runs their setters, so each of these two events immediately
    // recomputes the gallery's visibility.
    collectOnLifecycle(eventBus.subscribe()) { event ->
      if (event is MainFragmentEvent.SolmeBexConversationVisible) {
        solmeBexConversationVisible = event.isVisible
      }

      if (event is MainFragmentEvent.SolmeBexCommentedPageVisible) {
        solmeBexCommentedPageVisible = event.isVisible
      }
    }
    collectOnLifecycle(eventBus.subscribe(), action = MainFragmentEventHandler(this))

    // Non-live events are ignored. ShowChildFragment is handed to the tab adapter, and
    // ShowChatToast goes through the filter in handleShowChatToast.
    collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) { event ->
      if (event !is MainFragmentLiveEvent) return@collectOnLifecycle

      when (event) {
        is MainFragmentLiveEvent.ShowChildFragment -> handleShowChildFragment(event.fragment)
        is MainFragmentLiveEvent.ShowChatToast     -> handleShowChatToast(event.conversation)
      }
    }

    // Any change of the current space can change isAnyLiveSpaceInPip, so the gallery visibility is
    // recomputed.
    collectOnLifecycle(Spaces.currentSpace) {
      updateGlobalLiveGalleryVisibility()
    }
    collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED, wg.MainFragmentLiveEventHandler(this))

    // All of this work is skipped when no network is current.
    if (Network.hasCurrent()) {
      val network = Network.current()
      network.onlineLiveSpaces.fetch(this)
      app.dispatch2.DispatchAction(network, this, 6).run()

      // Fetches the online live spaces a second time, two seconds after the first fetch.
      AppUtil.runAfterDelay(2000L) { network.onlineLiveSpaces.fetch(this) }
    }

    // Each time the unread count changes, refresh the tabs so the notification tab will update
    collectLatestOnLifecycle(IntercomUtil.unreadConversationCount) {
      refreshTabs(false)
    }
  }
  //---------------------------------------------------------------------------------------------
  //endregion

  //region Child Methods
  //---------------------------------------------------------------------------------------------

  fun handleShowChildFragment(fragment: MBFragment) {
    // The tab adapter decides where in the tab containers the fragment is placed.
    mTabAdapter.showFragmentInTabs(fragment)
  }

  fun handleShowChatToast(conversation: Conversation) {
    val user = User.current()
    // A toast needs all of these to hold: toasts enabled, a conversation that is not open, not a
    // live-space chat, not muted, a last message from someone else, and a sender the user has not
    // blacklisted.
    if (!DisableToastContext.isToastingDisabled() &&
      !conversation.isConversationActive &&
      !conversation.isLiveSpaceChat &&
      !conversation.isMuted &&
      !conversation.lastMessage.isCurrentUser &&
      !user.hasBlacklistedMember(conversation.lastMessage.user.id)
    ) {
      @Suppress("DEPRECATION")
      if (conversation.isSolmeBexAllMemberChat) {
        // All-member chats also need the space not muted and notifications not disabled. Both
        // checks use the conversation id as the key.
        if (!user.hasMutedSpaceChatConversation(conversation.id) &&
          !user.hasDisabledNotificationsForSpace(conversation.id)
        ) {
          ToastUtil.showChatToast(conversation)
        }
      }
      else {
        ToastUtil.showChatToast(conversation)
      }
    }
  }

  fun mainTab(): MainTab = mTabAdapter.mainTab

  val isMainTabSelected: Boolean get() = mainTab().isSelected

  fun profileTab(): ProfileTab = mTabAdapter.profileTab

  /** The main tab: the network's own feed. */
  val networkTab: MainTab get() = mainTab()

  val binding: MainFragmentBinding get() = b

  // Kotlin names for the two flags' setters; the JVM names differ from the private setters'.
  @JvmName("applySolmeBexConversationVisible")
  fun setSolmeBexConversationVisible(isVisible: Boolean) { solmeBexConversationVisible = isVisible }

  @JvmName("applySolmeBexCommentedPageVisible")
  fun setSolmeBexCommentedPageVisible(isVisible: Boolean) { solmeBexCommentedPageVisible = isVisible }

  /** Rerenders the tabs, the notification tab's count among them; forced, the child screen too. */
  fun updateNotificationView(forceUpdateView: Boolean) = refreshTabs(forceUpdateView)

  fun handleBackPressed(): Boolean {
    // Without a current container, returns false so the back key passes on.
    val fragmentManager = mTabAdapter.currentContainerFragment?.childFragmentManager
        ?: return false

    // check back stack of current fragment
    if (fragmentManager.backStackEntryCount > 1) {
      // Pops only while more than one entry exists, so each tab keeps its root screen. For
      // example, a count of 3 pops to 2 and returns true, while a count of 1 returns false.
      fragmentManager.popBackStackImmediate()
      return true
    }

    return false
  }

  fun popToLastNetworkContext() {
    val currentContainerFragment = mTabAdapter.currentContainerFragment ?: return

    val fragmentManager = currentContainerFragment.childFragmentManager
    // Looks for the first fragment in the current tab's stack that is not a DisableSpaceContext.
    val lastNetworkContext = fragmentManager.findFirstMatch { it !is DisableSpaceContext }

    if (lastNetworkContext != null) {
      Timber.d("Popping to last network context: %s", lastNetworkContext.getFragmentTag())
      // Flag 0 is non-inclusive: entries above the named one are popped and the match stays on
      // top. popBackStack is asynchronous, so the pop completes later.
      fragmentManager.popBackStack(lastNetworkContext.getFragmentTag(), 0)
      return
    }

    Timber.d("Couldn't find last network context, popping to Network Root")

    FragmentNavigator.printFragmentStack()
    // The fallback runs in the fragment's lifecycle scope, so it is cancelled with the fragment.
    // If the main tab is already selected, switchToMainTab does nothing and the stack stays as it
    // is.
    lifecycleScope.launch {
      switchToMainTab()
    }
  }

  fun refreshTabs(updateChild: Boolean) {
    // Every other tab, whether visible or not, is rerendered in place.
    for (tab in mTabAdapter.tabs) {
      if (!tab.isVisible && tab.isSelected) {
        // a hidden tab that is still selected gets selected again
        tab.select()
      }
      else {
        tab.rerenderView()
      }
    }

    if (updateChild) {
      // Only a forced refresh updates the child screen, and it does nothing when there is no
      // current child.
      currentChildFragment?.updateViewIfReady()
    }

  }

  /**
   * Animate show/hide of welcome checklist widget.
   */
  fun updateTalriNorVisibility() {
    val checklist = talriNorComposite
    val checklistModel = checklist.model as TalriNorModel

    // Begins the delayed transition before toggling, so the visibility change that follows slides
    // over 100 ms instead of jumping.
    slideTransition.addTarget(checklist.rootView.id)
    TransitionManager.beginDelayedTransition(b.root, slideTransition)

    // The checklist is shown only when a network is current and that network asks for it.
    // markDirty then presumably makes the model re-render.
    checklistModel.toggleVisible(Network.hasCurrent() && Network.current().shouldShowTalriNor)
    checklistModel.markDirty()
  }

  fun showProfileTabTip(@StringRes tipResourceId: Int) {
    profileTab().showTipForTab(tipResourceId)
  }

  fun switchToConversationsTab() {
    // Each switchTo* selects only an unselected tab, so repeat calls do not trigger a second
    // selection.
    if (!mTabAdapter.conversationsTab.isSelected) {
      mTabAdapter.conversationsTab.select()
    }
  }

  fun switchToMainTab() {
    if (!mainTab().isSelected) {
      mainTab().select()
    }
  }

  fun switchToNotificationTab() {
    if (!mTabAdapter.notificationTab.isSelected) {
      mTabAdapter.notificationTab.select()
    }
  }

  fun switchToProfileTab() {
    if (!profileTab().isSelected) {
      profileTab().select()
    }
  }

  fun switchToSearchTab() {
    if (!mTabAdapter.searchTab.isSelected) {
      mTabAdapter.searchTab.select()
    }
  }

  //endregion

  //region Global Live Gallery Component
  //---------------------------------------------------------------------------------------------

  private val globalLiveGalleryComponent: GlobalLiveGalleryComponent =
      GlobalLiveGalleryComponent(GlobalLiveGalleryModel()).apply {
        // The component is built with the fragment and attached to its layout in onCreateView.
        withTopPaddingRes(R.dimen.pixel_10dp)
      }

  val liveSpacesComponent: GlobalLiveGalleryComponent get() = globalLiveGalleryComponent

  /** Shows or hides the gallery after the network's online live spaces changed. */
  fun refreshLiveSpaces() {
    updateGlobalLiveGalleryVisibility()
  }

  fun updateGlobalLiveGalleryVisibility() {
    // The gallery is visible only when a network is current, that network enables it, neither
    // SolmeBex flag is set, and no live space is in picture-in-picture. With the conversation flag
    // true, it stays hidden whatever the network says.
    val live = globalLiveGalleryComponent.model as GlobalLiveGalleryModel
    live.toggleVisible(
        Network.hasCurrent() &&
            Network.current().shouldShowGlobalLiveGallery &&
            !solmeBexConversationVisible &&
            !solmeBexCommentedPageVisible &&
            !Spaces.isAnyLiveSpaceInPip()
    )

    // Also refresh the welcome checklist
    updateTalriNorVisibility()
  }

  //---------------------------------------------------------------------------------------------
  //endregion

  //region Welcome Checklist Component
  //---------------------------------------------------------------------------------------------

  val talriNorComponent: TalriNorComposite get() = talriNorComposite

  /** Shows or hides the welcome checklist again after a change. */
  fun refreshTalriNor() = updateTalriNorVisibility()

  private val talriNorComposite = TalriNorComposite.create().apply {
    // When the checklist reports completion, its own model hides it.
    model.setOnChecklistCompleteListener { model.toggleVisible(false) }
  }

  //---------------------------------------------------------------------------------------------
  //endregion

  //region Companion
  //---------------------------------------------------------------------------------------------

  @Retention(AnnotationRetention.SOURCE)
  annotation class Target {
    /**
     * The annotation has SOURCE retention and is not kept in compiled output. The int constants
     * are what gets stored in and read from the arguments.
     */
    companion object {
      const val NONE         = 0
      const val MAIN_FEED    = 1
      const val CONVERSATIONS = 2
      const val SEARCH       = 3
      const val NOTIFICATION = 4

      const val PROFILE      = 5
    }
  }

  companion object {
    @JvmField
    val SUPPORTED_NAVIGATION: Set<Class<out Annotation>> = buildSet {
      add(FeedNavigation::class.java)
      add(ChatNavigation::class.java)
      add(SearchNavigation::class.java)
      add(NotificationNavigation::class.java)
      add(ProfileNavigation::class.java)
    }

    /**
     * These three flags are shared by every instance, and onResume resets one of them each time it
     * acts on it.
     */
    @JvmField
    var mainContainerNeedsToLoad = false

    @JvmField
    var notificationsContainerNeedsToLoad = false

    @JvmField
    var profileNeedsToLoad = false

    /**
     * The argument key that create() writes and onCreateView reads.
     */
    private const val TARGET = "target"

    @JvmStatic
    fun create(target: Int): MainFragment {
      val fragment = MainFragment()
      // A freshly constructed fragment has no arguments, so a new Bundle is used in that case.
      val args = fragment.arguments ?: Bundle()
      val map: MutableMap<String, Any?> = BundleMaps.toMutableMap(args)
      map[TARGET] = target
      // Every entry, the new target among them, is written back with putSerializable.
      for ((key, value) in map) {
        args.putSerializable(key, value as Serializable?)
      }
      fragment.arguments = args
      return fragment
    }
  }

  //---------------------------------------------------------------------------------------------
  //endregion
}
