/*
 * Runs the app-wide lifecycle from one singleton object. initialize prepares preferences, theme,
 * caches and the global model, then sets BOOTING. beginBoot starts external onboarding;
 * continueBoot fetches the config, builds and restores the session, and finishBoot branches on the
 * session state toward membership validation or an error screen. One shared currentState is
 * written only through changeState. It gates refresh, initialFetch and every begin* screen except
 * beginCrash, so the first error screen stays until a refresh or fetch clears it. Most work is
 * asynchronous and reports through MNConsumer callbacks, often wrapped in numbered
 * SessionFlowCallback instances.
 */
package com.syrino.android.app.managers

import app.dispatch2.DispatchAction
import app.callbacks4.SessionFlowCallback
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppSessionState
import com.syrino.android.data.constants.AppState
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.reviews.AppReviewHelper
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SignedOutDialog
import com.syrino.android.ui.screens.ErrorFragment
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds the shared lifecycle state and its transitions; every public entry is a JvmStatic so Java
 * callers reach it without the INSTANCE field.
 */
object App {
    /** Where deep-link failures are told to the user; a placeholder error shows nothing. */
    object DEEP_LINKS {
        fun invokeIfErrorSet(error: CommandError) {
            if (!error.isPlaceholder) DialogUtil.showError(error.message.orEmpty())
        }
    }

    //region Properties
    // 20: pre-normal, 100: normal, 888: error, 999: failed
    @JvmStatic
    var currentState = AppState.UNINITIALIZED
        /**
         * Only changeState assigns it, so every transition is logged; callers outside read it or
         * use the is*State helpers.
         */
        private set

    /** The chosen light or dark mode, kept in the preferences; setting it applies it as the night mode. */
    @JvmStatic
    var appContrastMode: AppContrastMode
        get() = AppContrastMode.fromUiMode(SharedPrefUtil.getValue(SharedPrefsConfig.PREF_APP_CONTRAST_MODE) as? Int ?: androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        /**
         * The preference is written before the night mode is applied, so the getter already
         * returns the new value while AppCompat recreates activities.
         */
        @JvmName("applyAppContrastMode") set(value) {
            SharedPrefUtil.putInt(SharedPrefsConfig.PREF_APP_CONTRAST_MODE, value.uiMode)
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(value.uiMode)
        }

    /**
     * The property setter's JVM name is renamed, which leaves this JVM name free for an explicit
     * function; both paths store and apply the mode.
     */
    @JvmStatic
    fun setAppContrastMode(mode: AppContrastMode) { appContrastMode = mode }

    /**
     * Each of these helpers compares against a single AppState value; refresh and initialFetch
     * test wider sets with isEqualAny instead.
     */
    @JvmStatic
    val isNormalState: Boolean
        get() = currentState == AppState.NORMAL
    @JvmStatic
    val isPreNormalState: Boolean
        get() = currentState == AppState.PRE_NORMAL
    @JvmStatic
    val isErrorState: Boolean
        get() = currentState == AppState.ERROR
    @JvmStatic
    val isFailedState: Boolean
        get() = currentState == AppState.FAILED
    //endregion

    //region State Management
    private fun changeState(newState: Int) {
        // Logged before the assignment so both the old and the new state names appear in one line.
        Timber.d("State Change: [${AppState.getDisplayString(currentState)}] --> [${AppState.getDisplayString(newState)}]")
        currentState = newState
    }
    //endregion

    //region Application Lifecycle
    @JvmStatic
    fun initialize() {
        Timber.d("Initializing Application...")
        Timber.d("Initial Housekeeping...")
        // Runs before the contrast mode is read on the next line, so the stored preference is
        // cleaned up before it is applied.
        SharedPrefUtil.deprecateUnusedFields()
        // Reapplies the stored mode on every start; with no stored Int the getter falls back to
        // following the system.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(appContrastMode.uiMode)
        HtmlComponent.clearCacheAndCookies()
        // Recorded at process start so later TimeKeeper calculations have a boot reference.
        TimeKeeper.getInstance().markSystemBootDelta()

        Timber.d("Global Model Initialization...")
        // The global model must exist before the BOOTING state is set, since later boot steps read
        // from it.
        AppModel.getInstance().initialize()
        Timber.d("Initialization Complete!")
        // BOOTING is set last, only once housekeeping and model setup have finished.
        changeState(AppState.BOOTING)
    }

    @JvmStatic
    fun beginBoot() {
        Timber.d("Starting Boot Initialization...")
        // Boot continues inside the onboarding flow; state stays BOOTING until finishBoot sets
        // SESSION_BRANCHING.
        ExternalOnboarding.navigator.beginLaunch()
    }

    fun continueBoot(handler: SubscriptionHandler?, onRerouted: MNConsumer<Boolean>) {
        // The check only logs a warning; boot continues from whatever screen is current.
        val currentFragment = FragmentNavigator.getCurrentFragmentNonDialog()
        if (currentFragment !is ExternalOnboardingContainerFragment) {
            Timber.w("Continue Boot invoked from unexpected UI: $currentFragment")
        }

        Timber.d("Continuing Boot Initialization...")
        // The config must be fetched before the session, because AppSession.initialize takes the
        // network that the config picked.
        AppConfig.fetch(
            handler,
            { result ->
                // A configuration that can't be had ends the boot on its error screen.
                if (!result.isSuccess) {
                    // The failure screen is shown before onRerouted(true), so the caller learns it
                    // was rerouted once the error screen has already replaced it.
                    beginBootFailure(handler, result)
                    onRerouted.accept(true)
                    FirebaseUtils.cancelMonitor("app_launch_time")
                    return@fetch
                }
                // The session is built once per launch from the primary network that the config
                // chose; a restored user token (state 1) reloads the user before finishBoot, which
                // SessionFlowCallback 27 finalizes (realtime channels, Intercom, crash id).
                AppSession.initialize(AppConfig.primaryNetwork)
                // Only the INITIALIZED session state needs a restore round-trip; any other state
                // goes straight to finishBoot, which branches on it.
                if (AppSession.currentState == AppSessionState.INITIALIZED) AppSession.restore(handler, SessionFlowCallback(27, MNConsumer { finishBoot(handler, onRerouted) }) as MNConsumer<AppSessionResult>)
                else finishBoot(handler, onRerouted)
            },
        )
    }

    /**
     * onValidation is cast to MNConsumer<Any?> so the same callback can be handed to both
     * SessionFlowCallback wrappers.
     */
    fun beginMembershipValidation(handler: SubscriptionHandler?, onValidation: MNConsumer<Boolean>) {
        Timber.d("Beginning User Membership Validation...")
        // SessionFlowCallback 1 answers true for no problem, else false and shows the membership status
        // screen; 2 answers false and ends on the terminal failure screen.
        AppSession.membershipStatus.diagnose(
            handler,
            SessionFlowCallback(1, onValidation as MNConsumer<Any?>) as MNConsumer<ExternalMembershipProblem>,
            SessionFlowCallback(2, onValidation as MNConsumer<Any?>) as MNConsumer<CommandError>
        )
    }

    fun finishBoot(handler: SubscriptionHandler?, onRerouted: MNConsumer<Boolean>) {
        // SESSION_BRANCHING is one of the states initialFetch accepts, so a fetch can run while
        // the session branch is being resolved.
        changeState(AppState.SESSION_BRANCHING)
        // Exactly one branch runs; each one either hands off to validation or cancels the
        // launch-time monitor, so the monitor is not left running.
        when (AppSession.currentState) {
            AppSessionState.LOGGED_IN -> {
                Timber.d("Resuming Last Session...")
                // The core launches only after membership validates (SessionFlowCallback 6); when it
                // fails the membership status screen has taken over, so both tell the caller it was rerouted.
                beginMembershipValidation(handler, SessionFlowCallback(6, onRerouted as MNConsumer<Any?>) as MNConsumer<Boolean>)
            }

            AppSessionState.SESSION_EXPIRED -> {
                Timber.d("User Session Expired...")
                // The network is demoted before the caller is told, so a re-login starts from the
                // demoted state.
                AppSession.demoteCurrentNetwork()
                // false tells the caller no error screen took over, so it keeps its own UI to
                // handle the expired session.
                onRerouted.accept(false)
                FirebaseUtils.cancelMonitor("app_launch_time")
            }

            AppSessionState.TARGET_NETWORK_GONE -> {
                Timber.d("Single-Tenant Target Network is Gone!")
                // Here onRerouted fires before the terminal screen, whereas the else branch shows
                // the screen first; both report true.
                onRerouted.accept(true)
                beginTerminalFailure()
                FirebaseUtils.cancelMonitor("app_launch_time")
            }

            else -> {
                // Any other session state, for example one that never left INITIALIZED, is treated
                // as fatal and ends on the restart screen.
                Timber.e("Unexpected Session State on Boot! Session Error Code: ${AppSession.currentState}")
                beginTerminalFailure()
                onRerouted.accept(true)
                FirebaseUtils.cancelMonitor("app_launch_time")
            }
        }
    }

    /**
     * showError defaults to true through JvmOverloads, so a failed fetch shows the terminal screen
     * unless the caller passes false.
     */
    @JvmStatic
    @JvmOverloads
    fun reboot(handler: SubscriptionHandler, onResult: MNConsumer<Boolean>, showError: Boolean = true) {
        // Without a session (the boot failed before one was restored) trying again boots from the start.
        if (!AppSession.isLoggedIn()) {
            // The state is reset to BOOTING so the boot sequence starts from the same state
            // initialize leaves; onResult is not called on this path.
            changeState(AppState.BOOTING)
            beginBoot()
            return
        }
        // The config result is not inspected; initialFetch runs after the fetch either way.
        AppConfig.fetch(
            handler,
            {
                initialFetch(handler, { success ->
                    if (!success && showError) beginTerminalFailure()
                    // onResult gets the fetch outcome whether or not the terminal screen was
                    // shown.
                    MNCallback.safeInvoke(onResult, success)
                })
            },
        )
    }

    /**
     * By default only content is refreshed; user, network and config each need their flag set to
     * true to be added.
     */
    @JvmStatic
    @JvmOverloads
    fun refresh(handler: SubscriptionHandler, onComplete: MNConsumer<in Boolean>,
                refreshContent: Boolean = true,
                refreshUser: Boolean = false,
                refreshNetwork: Boolean = false,
                refreshConfig: Boolean = false) {
        Timber.d("Performing General Refresh...")
        // Refresh is allowed only after boot; for example from BOOTING or SESSION_BRANCHING it
        // reports false at once and changes nothing.
        if (!currentState.isEqualAny(AppState.NORMAL, AppState.ERROR, AppState.FAILED)) {
            Timber.w("Refresh Halted: Invalid Application Manager State: " + AppState.getDisplayString(currentState))
            MNCallback.safeInvoke(onComplete, false)
            return
        }

        // ERROR and FAILED are cleared before the tasks run, so the begin* guards accept a new
        // error screen if a task fails again.
        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED)) {
            Timber.d("Clearing Error State for Refresh...")
            changeState(AppState.NORMAL)
        }

        // Cached date-format lookups are dropped so times are re-rendered after the refresh.
        DateTimeFormat.resetLookup()

        // Tasks are added in the order config, network, user, then content, so later ones see data
        // refreshed by earlier ones.
        val refreshTasks: ChainedExecutor = ChainedExecutor()
            .apply {
                // The config task moves on through onTaskSuccess once the fetch calls back; it
                // never calls onTaskError.
                if (refreshConfig) addTask(
                    ChainedExecutor.ChainedTask("Refresh App Config", true) { onTaskSuccess, onTaskError ->
                        AppConfig.fetch(handler, { onTaskSuccess.run() })
                    }
                )
                if (refreshNetwork) addTask(
                    ChainedExecutor.ChainedTask("Refreshing Network", true) { onTaskSuccess, onTaskError ->
                        Network.current().refresh(handler, { onTaskSuccess.run() }, { onTaskError.accept(it) })
                    }
                )
                if (refreshUser) addTask(
                    ChainedExecutor.ChainedTask("Refreshing User", true) { onTaskSuccess, onTaskError ->
                        User.current().refresh(handler, { onTaskSuccess.run() }, { onTaskError.accept(it) })
                    }
                )

                // Returning from apply skips only the content tasks; the optional tasks already
                // added still run.
                if (!refreshContent) return@apply

                addTask(ChainedExecutor.ChainedTask("Refresh Conversations", true) { onTaskSuccess, onTaskError ->
                    AppModel.getInstance().fetchConversations({ onTaskSuccess.run() }, { onTaskError.accept(it) })
                })
                addTask(ChainedExecutor.ChainedTask("Refresh Notifications", true) { onTaskSuccess, onTaskError ->
                    NotificationManager.refresh(MBApplication.mainActivity, { onTaskSuccess.run() }, { onTaskError.accept(it) })
                })

                // The live-events task is added only when the current network enables the EVENTS
                // flag.
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.EVENTS)) {
                    addTask(
                        ChainedExecutor.ChainedTask("Checking for Live Events", false) { onTaskSuccess, onTaskError ->
                            Network.current().eventFeature.checkForLiveEvents(true, { onTaskSuccess.run() }, { onTaskError.accept(it) })
                        }
                    )
                }
            }

        // onComplete receives true only if the executor reports success, and false through its
        // error path.
        refreshTasks.execute(
            { MNCallback.safeInvoke(onComplete, true) },
            { MNCallback.safeInvoke(onComplete, false) },
        )
    }

    @JvmStatic
    fun initialFetch(handler: SubscriptionHandler, onComplete: MNConsumer<Boolean>) {
        Timber.d("Performing Initial Fetch...")
        // Unlike refresh, FAILED is not accepted, while SESSION_BRANCHING and PRE_NORMAL are, so
        // this can run during boot.
        if (!currentState.isEqualAny(AppState.SESSION_BRANCHING, 10, AppState.PRE_NORMAL, AppState.NORMAL, AppState.ERROR)) {
            Timber.w("Fetch Halted: Invalid Application Manager State: ${AppState.getDisplayString(currentState)}")
            MNCallback.safeInvoke(onComplete, false)
            return
        }

        // Only ERROR is cleared; boot states such as SESSION_BRANCHING are left for launchAppCore
        // to move to NORMAL.
        if (currentState == AppState.ERROR) {
            Timber.d("Clearing Error State for Fetch...")
            changeState(AppState.NORMAL)
        }

        // Date-format lookups are reset here as well, so the fetched content renders with fresh
        // formats.
        DateTimeFormat.resetLookup()

        ChainedExecutor()
            .apply {
                // Network is fetched before SolmeBex collections, user and content. A failing
                // task ends the chain with onComplete(false).
                addTask(ChainedExecutor.ChainedTask("Fetch Network", true) { onTaskSuccess, onTaskError ->
                    Network.current().refresh(handler, { onTaskSuccess.run() }, { onTaskError.accept(it) })
                })
                // Although its name marks it optional, it is added the same way as the other tasks
                // and runs after the network fetch.
                addTask(ChainedExecutor.ChainedTask("Fetch SolmeBex Collections (Optional)", true) { onTaskSuccess, onTaskError ->
                    Network.current().fetchSolmeBexCollections(handler, { onTaskSuccess.run() }, { onTaskError.accept(it) })
                })
                addTask(ChainedExecutor.ChainedTask("Fetch User", true) { onTaskSuccess, onTaskError ->
                    User.current().refresh(handler, { onTaskSuccess.run() }, { onTaskError.accept(it) })
                })
                addTask(ChainedExecutor.ChainedTask("Fetch Content", true) { onTaskSuccess, onTaskError ->
                    AppModel.getInstance().fetchConversations({ onTaskSuccess.run() }, { onTaskError.accept(it) })
                })
            }
            .execute(
                { MNCallback.safeInvoke(onComplete, true) },
                { MNCallback.safeInvoke(onComplete, false) },
            )
    }

    /**
     * initialLaunch separates a first launch from a relaunch; it chooses the transition and
     * whether app review tracking runs.
     */
    @JvmStatic
    fun launchAppCore(initialLaunch: Boolean) {
        Timber.d("Launching Application Core... Initial launch = $initialLaunch")
        // The core needs a logged-in session; without one it ends on the restart screen and state
        // stays as it was.
        if (!AppSession.isLoggedIn()) {
            Timber.e("User Session Required to Launch Core!")
            beginTerminalFailure()
            return
        }
        // NORMAL is set before the main screen is shown, so refresh and error handling work from
        // the main UI onward.
        changeState(AppState.NORMAL)
        // Only a first launch counts toward app review tracking; relaunches are skipped.
        if (initialLaunch) AppReviewHelper.trackAppStart()
        // Onboarding state is dropped once the core is running.
        ExternalOnboarding.clear()

        // Initial Network Data Refresh
        Network.current().fetchSolmeBexCollections(MBApplication.mainActivity, {}, {})
        // This call, like the two around it, does not wait for a result, so the main screen is
        // shown without waiting for these fetches.
        Network.current().eventFeature.checkForLiveEvents(true)
        NotificationManager.refresh(MBApplication.mainActivity, {}, {})

        // initialLaunch true leaves transition 0, false sets 1, and showFragment receives that
        // value unchanged.
        var transition = 0
        if (!initialLaunch) transition = 1

        // The launch-time monitor is stopped in a coroutine on the application scope rather than
        // on the caller's path.
        MBApplication.scope.launch { FirebaseUtils.stopMonitor("app_launch_time") }

        // The main fragment replaces the current screen, ending the boot UI.
        FragmentNavigator.showFragment(MainFragment(), true, transition)
    }

    /**
     * The default no-op onComplete lets Java callers use the single-argument overload.
     */
    @JvmStatic
    @JvmOverloads
    fun signOut(handler: SubscriptionHandler,
                onComplete: MNConsumer<Boolean> = MNConsumer {}) {
        // The user's email and ids are read before terminateSession, while the current user and
        // network are still set.
        Timber.d("Sign Out User ${User.current().email} (${User.current().id}) from Network ${Network.current().id}")
        // SessionFlowCallback 5 tells onComplete, then starts onboarding again against the primary network.
        @Suppress("UNCHECKED_CAST")
        AppSession.terminateSession(
            handler,
            true,
            SessionFlowCallback(5, onComplete as MNConsumer<Any?>) as MNConsumer<AppSessionResult>
        )
    }

    /**
     * The default no-op onComplete lets Java callers use the single-argument overload.
     */
    @JvmStatic
    @JvmOverloads
    fun leaveNetwork(handler: SubscriptionHandler,
                     onComplete: MNConsumer<Boolean> = MNConsumer {},
    ) {
        // The ids are read and logged before terminateAccount runs.
        Timber.d("Removing User ${User.current().email} (${User.current().id}) from Network ${Network.current().id}")
        // SessionFlowCallback 4 tells onComplete, then starts onboarding again against the primary network.
        @Suppress("UNCHECKED_CAST")
        AppSession.terminateAccount(
            handler,
            SessionFlowCallback(4, onComplete as MNConsumer<Any?>) as MNConsumer<AppSessionResult>
        )
    }

    /**
     * This build has only one target network, so every call answers false and never switches.
     */
    @JvmStatic
    fun switchToNetwork(handler: SubscriptionHandler, networkId: Long, onComplete: MNConsumer<Boolean>) {
        Timber.d("Switching to Network $networkId")
        Timber.e("Switch To Network was invoked on a Single Tenant Application Build!")
        MNCallback.safeInvoke(onComplete, false)
    }

    @JvmStatic
    fun beginSessionExpired(handler: SubscriptionHandler, error: CommandError, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        Timber.d("Beginning Expired Session Resolution...")
        // When already in ERROR or FAILED it returns without calling onSuccess or onError.
        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED)) {
            Timber.w("Already in an error or failed state!")
            return
        }

        // ERROR is set before the token check, so further begin* screens stay blocked even when
        // the error is only bubbled up.
        changeState(AppState.ERROR)
        // With no user token there is no session to close, so the original error goes back to the
        // caller.
        if (!AppSession.hasUserToken()) {
            Timber.d("Missing User Token. Bubbling Error Up.")
            MNCallback.safeInvoke(onError, error)
            return
        }

        // Declared as MBDialog so the dismiss listener can be attached before the dialog is shown.
        val dialog: MBDialog = SignedOutDialog()
        // The reboot starts only when the signed-out dialog is dismissed. Its result is ignored,
        // and onSuccess fires even when the reboot fails.
        // The expired session is cleaned up, then SessionFlowCallback 5 starts onboarding again.
        dialog.addOnDismissListener {
            @Suppress("UNCHECKED_CAST")
            AppSession.terminateSession(handler, false,
                SessionFlowCallback(5, MNConsumer { MNCallback.safeInvoke(onSuccess) }) as MNConsumer<AppSessionResult>)
        }
        // The dialog is shown only after the listener is attached, so a quick dismissal still
        // starts the session cleanup.
        FragmentNavigator.showDialog(dialog)
    }

    /**
     * The default empty message falls back to the generic restart text through the blank check.
     */
    @JvmStatic
    @JvmOverloads
    fun beginTerminalFailure(message: String = "") {
        Timber.d("Launching Terminal Failure Message...")
        // The first error screen wins; a later call while in ERROR or FAILED shows nothing.
        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED)) {
            Timber.w("Already in an error or failed state!")
            return
        }

        changeState(AppState.ERROR)
        // Loading dialogs are closed so they do not stay above the error fragment.
        AppUtil.closeGlobalLoadingDialogs()

        // Blank messages, including whitespace only such as "  ", use the string resource;
        // anything else is shown as given.
        val resolutionMessage = if (message.isBlank()) {
            MNString.fromStringRes(R.string.error_restart_app)
        } else {
            MNString.fromString(message)
        }

        FragmentNavigator.showFragment(
                ErrorFragment.create(resolutionMessage, ErrorFragment.ResolutionAction.RELAUNCH), true)
    }

    /**
     * Sets FAILED instead of ERROR, although both states block further error screens.
     */
    @JvmStatic
    fun beginUpgradeRequired(message: String) {
        Timber.d("Launching Upgrade Required Message...")
        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED)) {
            Timber.w("Already in an error or failed state!")
            return
        }

        // FAILED is set before the screen is shown, so a concurrent begin* call returns early.
        changeState(AppState.FAILED)
        AppUtil.closeGlobalLoadingDialogs()
        FragmentNavigator.showFragment(
                ErrorFragment.create(MNString.fromString(message), ErrorFragment.ResolutionAction.FORCE_UPGRADE),
                true
        )
    }

    @JvmStatic
    fun beginMaintenance(handler: SubscriptionHandler) {
        Timber.d("Launching Maintenance Message...")
        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED)) {
            Timber.w("Already in an error or failed state!")
            return
        }

        // ERROR is set before the message fetch, so other error screens stay blocked while it
        // loads.
        changeState(AppState.ERROR)

        // Loading dialogs are closed only when the message is ready, so they stay up during the
        // fetch.
        val onComplete = MNConsumer<String> { message ->
            AppUtil.closeGlobalLoadingDialogs()
            FragmentNavigator.showFragment(
                    ErrorFragment.create(MNString.fromString(message), ErrorFragment.ResolutionAction.RELAUNCH),
                    true
            )
        }
        // The message is fetched only when the config has a maintenance URL; otherwise onComplete
        // runs at once with an empty string.
        when (AppConfig.hasMaintenanceMessageUrl) {
            true -> NetworkPresenter.getMaintenanceMessage(handler, AppConfig.maintenanceMessageUrl, onComplete)
            else -> onComplete.accept("")
        }
    }
    //endregion

    //region Error State Handling
    @JvmStatic
    fun beginCrash(exception: Throwable) {
        // Unlike the other begin* methods there is no state guard; a crash is handled from any
        // state.
        Timber.e("============================")
        Timber.e(" APPLICATION CRASH DETECTED ")
        Timber.e("============================")
        Timber.e(exception)
        // FAILED is set before teardown so any code that reads the state during shutdown sees the
        // failure.
        changeState(AppState.FAILED)
        AppUtil.closeGlobalLoadingDialogs()

        // The main activity, if any, is finished before the process exits.
        MBApplication.mainActivity?.let { it.finish() }
        // The process terminates here, so nothing after this call runs.
        System.exit(1)
    }

    /**
     * Shares the guard and the RELAUNCH action with the terminal failure screen but uses the
     * connection error text.
     */
    @JvmStatic
    fun beginConnectionLost() {
        Timber.d("Launching Connection Lost Message...")
        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED)) {
            Timber.w("Already in an error or failed state!")
            return
        }

        changeState(AppState.ERROR)
        AppUtil.closeGlobalLoadingDialogs()
        FragmentNavigator.showFragment(
                ErrorFragment.create(MNString.fromStringRes(R.string.error_connection),
                        ErrorFragment.ResolutionAction.RELAUNCH
                ), true
        )
    }

    /**
     * While a secondary activity is up, the error is stored for later and the main activity is
     * finished; neither callback runs.
     */
    @JvmStatic
    fun beginErrorResolution(handler: SubscriptionHandler, error: CommandError, onSuccess: MNConsumer<Boolean>, onError: MNConsumer<CommandError>) {
        if (MBApplication.isSecondaryActivityActive()) {
            MBApplication.setDeferredCommandErrorForResolution(error)
            MBApplication.mainActivity!!.finish()
            return
        }

        // In ERROR or FAILED it returns without calling either callback.
        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED)) {
            Timber.w("Error Resolution Failed: Already in an error or failed state!")
            return
        }

        // Pending deep links are dropped so they do not run against the state being refreshed.
        DeepLinkManager.clearAndReset()
        // The network is refreshed first, then a general content refresh with default flags.
        Network.current().refresh(handler,
                {
                    // Either failure reports the original error, not the error from the refresh.
                    refresh(handler, { success ->
                        if (success) MNCallback.safeInvoke(onSuccess, true) else MNCallback.safeInvoke(onError, error)
                    })
                },
                { MNCallback.safeInvoke(onError, error) })
    }

    /**
     * Requires an HTTP 402 error carrying an originating space id and a current network; each
     * missing part sends the error back through onError.
     */
    @JvmStatic
    fun beginPaymentResolution(handler: SubscriptionHandler, error: CommandError, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        Timber.d("Beginning Payment Resolution...")
        // While a secondary activity is up, the error is stored for later and the main activity is
        // finished, as in beginErrorResolution.
        if (MBApplication.isSecondaryActivityActive()) {
            MBApplication.setDeferredCommandErrorForResolution(error)
            MBApplication.mainActivity!!.finish()
            return
        }

        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED)) {
            Timber.w("Payment Resolution Failed: Already in an error or failed state!")
            return
        }

        // A 402 status marks a payment error; any other status is passed back unchanged.
        if (!error.isStatus(402)) {
            Timber.w("Payment Resolution Failed: The error isn't an HTTP 402: ${error.status} (${error.message})")
            MNCallback.safeInvoke(onError, error)
            return
        }
        // The space id selects which refresh or popup follows, so without it nothing can be
        // resolved.
        if (!error.hasOriginatingSpaceId()) {
            Timber.w("Payment Resolution Failed: Space ID missing from the provided error: ${error.message}")
            MNCallback.safeInvoke(onError, error)
            return
        }
        // Checked before Network.current() is used in the branches below.
        if (!Network.hasCurrent()) {
            Timber.w("Payment Resolution Failed: Current network required: ${error.message}")
            MNCallback.safeInvoke(onError, error)
            return
        }

        // Pending deep links are cleared before resolution starts, as in beginErrorResolution.
        DeepLinkManager.clearAndReset()

        // Payment resolution branches on the originating space. The current network is refreshed
        // in place, a SolmeBex the user already belongs to is refreshed by id, and an unjoined
        // space opens its About popup.
        if (error.isOriginatingSpaceCurrentNetwork()) {
            Timber.d("Starting Payment Resolution for Network: ${error.originatingSpaceId}")
            Network.current().refresh(handler,
                    {
                        refresh(handler, { success ->
                            if (success) MNCallback.safeInvoke(onSuccess) else MNCallback.safeInvoke(onError, error)
                        })
                    },
                    { MNCallback.safeInvoke(onError, error) })
        } else {
            // Membership picks the branch: true refreshes the known space, false treats the space
            // as not yet purchased.
            when (User.current().isSolmeBexMember(error.originatingSpaceId)) {
                true -> {
                    Timber.d("Starting Payment Resolution for Space ${error.originatingSpaceId}")
                    // On success the refreshed space is handed with onSuccess to DispatchAction
                    // once the general refresh succeeds.
                    SolmeBex.refresh(handler,
                        error.originatingSpaceId,
                        { space ->
                            refresh(handler, { success ->
                                if (success) DispatchAction(onSuccess, space, 2).run() else MNCallback.safeInvoke(onError, error)
                            })
                        },
                        { MNCallback.safeInvoke(onError, error) })
                }

                false -> {
                    Timber.d("Space ${error.originatingSpaceId} needs to be purchased, showing Space About popup!")
                    // Success and error handling are passed to the popup flow, so onSuccess here
                    // depends on the popup and no refresh runs.
                    ContentController.selectSpaceIdForAboutPopup(error.originatingSpaceId).withSuccessHandler(onSuccess).withErrorHandler(onError).go()
                }
            }
        }
    }
    //endregion

    /** The error screen of a boot whose configuration failed: connection lost, maintenance (503), upgrade (426 or force_upgrade), else the restart message. */
    private fun beginBootFailure(handler: SubscriptionHandler?, result: AppConfigResult) {
        // The original error gives the HTTP status when the result's own error code matches
        // neither check.
        val error = result.originalError
        // Checks run in order and the first match wins, so the result's error codes take priority
        // over the HTTP status of the original error; a null handler falls back to the navigator's
        // handler for maintenance.
        when {
            result.errorCode == 300 -> beginConnectionLost()
            result.errorCode == 30 -> beginUpgradeRequired(TechDebt.resolveString(R.string.error_upgrade_required))
            error.isStatus(426) -> beginUpgradeRequired(error.message ?: TechDebt.resolveString(R.string.error_upgrade_required))
            error.isStatus(503) -> beginMaintenance(handler ?: FragmentNavigator.getSubscriptionHandler())
            else -> beginTerminalFailure()
        }
    }
}
