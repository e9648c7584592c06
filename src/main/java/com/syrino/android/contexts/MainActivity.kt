/*
 * Hosts the app's main screen. It owns the navigation drawer and the two fragment containers, and
 * it pushes every lifecycle step into an RxJava BehaviorSubject so Rx streams can be bound to this
 * activity. onCreate sets up the layout, FragmentNavigator, drawer and splash fragment, boots the
 * app, and then subscribes to the navigation and event buses. handleCommand turns navigation
 * commands into native fragments or web screens. Each lifecycle override emits its ActivityEvent
 * and calls an open *Implementation hook that subclasses may replace, while permission results
 * reach their callers through a map keyed by request code.
 */
package com.syrino.android.contexts

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.facebook.CallbackManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.security.ProviderInstaller
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.appdistribution.FirebaseAppDistribution
import com.jraska.falcon.Falcon
import com.syrino.android.R
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.callbacks.OnBackInterceptListener
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToCollectionSettings
import com.syrino.android.app.navigation.commands.NavigateToCreateCollection
import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToManageCustomLinks
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.scale
import com.syrino.android.features.badges.screens.BadgeListFragment
import com.syrino.android.features.chat.ConversationDetailFragmentInterface
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.fragments.ThreadConversationDetailFragment
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.screens.BugReportDialog
import com.syrino.android.features.debug.console.DebugConsole
import com.syrino.android.features.drawer.DrawerHostFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.ShakeDetector
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.constants.ScreenContext
import com.syrino.android.ui.screens.BlankFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.utils.DebugToolsHelper
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap

/**
 * Declared open so subclasses can override the *Implementation hooks, hasRealtime, screenContext
 * and isOverriddenBackPress; as a LifecycleProvider it lets Rx streams end at a chosen
 * ActivityEvent.
 */
open class MainActivity : AppCompatActivity(), SubscriptionHandler, LifecycleProvider<ActivityEvent>
{
    companion object
    {
        // Passed to ViewHelper.darkerColor in setStatusBarColor, so the bar shows a darkened form
        // of the requested color rather than the color itself.
        protected const val STATUS_BAR_DARKEN_FACTOR = 0.8f
    }

    /**
     * Null until initializeGoogleApiClient runs in onCreateImplementation; onStart connects it and
     * onStop disconnects it, and both use safe calls in case it was never built.
     */
    var googleApiClient                : GoogleApiClient? = null
        private set
    /**
     * Set true in onResumeFragments and false in onSaveInstanceState, and never touched in
     * onPause, so isActive stays true from a pause until state is saved.
     */
    private var resumed                : Boolean          = false
    /**
     * Found in onCreateImplementation; while it is null, every drawer method either returns early
     * or does nothing.
     */
    private var drawerLayout           : DrawerLayout?    = null
    /**
     * Mirrors whether this class has locked the drawer through disableDrawer or lockDrawer; forced
     * openDrawer and closeDrawer calls read it to reapply a lock in the new position.
     */
    private var drawerLocked           : Boolean          = false
    /**
     * Reads back the window's real color, which after setStatusBarColor is the darkened value, not
     * the argument that was passed.
     */
    val statusBarColor: Int
        @ColorInt get() = window.statusBarColor
    /**
     * The activity_fragment_container view, which slideInContainer and slideOutContainer animate
     * and re-elevate.
     */
    private var contentContainer     	: FrameLayout?     = null
    /**
     * Gets every activity result through onActivityResult. A second instance is assigned in
     * onCreateImplementation, so a reference taken before onCreate points at the first one.
     */
    var callbackManager      	: CallbackManager = CallbackManager.Factory.create()
    /**
     * Registered as a field initializer, which meets the rule that registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    val appUpdateActivityResult: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {

        }

    //    Private Vars
    private val lifecycleSubject              = BehaviorSubject.create<ActivityEvent>()
    /**
     * Registered with the accelerometer in onResume and removed in onPause; each shake calls
     * showBugFiler.
     */
    private val shakeDetector                 = ShakeDetector()
    /**
     * Called from the DrawerLayout listener set up in onCreateImplementation. Being a list, it
     * accepts duplicates, so a listener added twice is notified twice. The capacity of 2 is only
     * the starting size.
     */
    private val drawerListenerList            = ArrayList<DrawerEventListener>(2)
    /**
     * A single instance placed into drawer_fragment_container; refreshDrawer works on this same
     * object.
     */
    private val drawerFragment                = DrawerHostFragment()
    /**
     * Maps each request code to its pending callback. requestPermission fills it and
     * onRequestPermissionsResult empties it, so a code has at most one request outstanding.
     */
    private val permissionCallbacks           = HashMap<Int, MNConsumer<Boolean>>()

    /**
     * Subclasses return false to skip Realtime.resume in onResume and Realtime.suspend in
     * onDestroy.
     */
    open val hasRealtime: Boolean
        get() = true

    /**
     * True from onResumeFragments until onSaveInstanceState.
     */
    val isActive: Boolean
        get() = resumed

    /*
     ** Interface Impls
     */
    open val screenContext: ScreenContext get() = ScreenContext.MAIN

    /**
     * SubscriptionHandler requirements: the activity serves as its own context and always reports
     * its view as available.
     */
    override fun getViewContext(): Context = this

    override fun isViewAvailable(): Boolean = true

    /*
     ** Drawer Event Interface
     */
    interface DrawerEventListener
    {
        // Called once the drawer has fully closed, before the content container slides back in and
        // the current fragment repaints the status bar.
        fun onDrawerClosed()

        fun onDrawerOpened()
    }

    /**
     * There is no duplicate check, and the list holds the listener strongly until
     * removeDrawerEventListener drops it.
     */
    fun addDrawerEventListener(listener: DrawerEventListener)
    {
        Timber.d("Added drawer event listener: $listener")
        drawerListenerList.add(listener)
    }

    /**
     * Ends bound streams at the event that pairs with the latest one emitted into
     * lifecycleSubject, for example at STOP when subscribed after START, so the order of emissions
     * in the lifecycle overrides decides when streams end.
     */
    override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycleAndroid.bindActivity(lifecycleSubject)

    /**
     * Goes through ContextCompat rather than calling the platform check directly.
     */
    override fun checkSelfPermission(permission: String): Int
    {
        return ContextCompat.checkSelfPermission(this, permission)
    }

    /**
     * force lets a caller close the drawer even while it is locked.
     */
    fun closeDrawer(force: Boolean)
    {
        if (drawerLayout != null && (!drawerLocked || force))
        {
            try
            {
                // DrawerLayout throws IllegalArgumentException when no drawer has this gravity;
                // the error is logged and the lock step below still runs.
                drawerLayout?.closeDrawer(Gravity.LEFT)
            }
            catch (e: IllegalArgumentException)
            {
                Timber.w(e)
            }

            // After a forced close of a locked drawer, the lock changes to LOCKED_CLOSED so it
            // stays shut. For example, a drawer that lockDrawer locked open and that is then
            // closed with closeDrawer(true) ends up locked closed.
            if (drawerLocked) { drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED) }
        }
    }

    /**
     * Acts only when the drawer is unlocked, so repeated calls do nothing, and a drawer already
     * locked open by lockDrawer stays open.
     */
    fun disableDrawer()
    {
        if (!drawerLocked && drawerLayout != null)
        {
            Timber.d("Disabling Drawer")
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            drawerLocked = true
        }
    }

    /**
     * Unlocks the drawer whether it was locked open or locked closed, and clears drawerLocked.
     */
    fun enableDrawer()
    {
        if (drawerLocked && drawerLayout != null)
        {
            Timber.d("Enabling/Unlocking Drawer")
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            drawerLocked = false
        }
    }

    /**
     * initializeFCM
     * Routes to RegistrationIntentService
     */
    fun initializeFCM(onNext: MNAction, onError: MNConsumer<CommandError>)
    {
        // Passes both callbacks straight to RegistrationIntentService; unlike the overload below,
        // it does no Play services check here.
        RegistrationIntentService.updateFCMInstallation(onNext, onError)
    }

    /**
     * initializeFCM
     * Checks Google Play Services availability, then starts RegistrationIntentService
     */
    fun initializeFCM()
    {
        val resultCode: Int = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)

        // If Play services are missing, a user-recoverable problem shows the Play services error
        // dialog, and any other problem finishes this activity.
        if (resultCode != ConnectionResult.SUCCESS)
        {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
            {
                val dialog: Dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000)!!
                dialog.show()
            }
            else
            {
                Timber.i("This device is not supported.")
                // Closes the main activity itself, so on an unsupported device the app leaves this
                // screen.
                finish()
            }
        }
        else
        {
            // The registration service starts only when Play services report SUCCESS.
            val intent = Intent(this, RegistrationIntentService::class.java)
            startService(intent)
        }
    }

    /**
     * Only builds the client; onStart connects it. Once it connects, a quiet location request is
     * made.
     */
    fun initializeGoogleApiClient()
    {
        googleApiClient =
                GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks
                    {
                        override fun onConnected(bundle: Bundle?)
                        {
                            Timber.d("Google Play Service: Connected!")
                            LocationTracker.requestRawLocationQuietly()
                        }

                        override fun onConnectionSuspended(i: Int)
                        {
                            Timber.d("Google Play Service: Connection Suspended!")
                        }
                    })
                    .addOnConnectionFailedListener(ConnectionFailedLogger())
                    .addApi(LocationServices.API)
                    .build()
    }

    /**
     * False when there is no DrawerLayout. This checks START gravity, while openDrawer and
     * closeDrawer use LEFT.
     */
    val isDrawerOpen: Boolean
        get() = drawerLayout?.isDrawerOpen(GravityCompat.START) == true

    /**
     * hide() lets outside code observe lifecycle events without being able to push new ones into
     * the subject.
     */
    override fun lifecycle(): Observable<ActivityEvent> = lifecycleSubject.hide()

    /**
     * Locks an open, unlocked drawer in its open position. Otherwise it falls back to
     * disableDrawer: a closed, unlocked drawer becomes LOCKED_CLOSED, and an already locked drawer
     * stays as it is.
     */
    fun lockDrawer()
    {
        if (drawerLayout == null){ return }

        if (isDrawerOpen && !drawerLocked)
        {
            Timber.d("Locking Drawer")
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            drawerLocked = true
        }
        else
        {
            disableDrawer()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // super runs first so the AppCompat and fragment result dispatch happens, then the same
        // result is forwarded to callbackManager.
        super.onActivityResult(requestCode, resultCode, data)

        callbackManager.onActivityResult(requestCode, resultCode, data)
    }


    /*
     ** Lifecycle Overrides
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {
        Timber.d("Main Activity Creating...")

        super.onCreate(savedInstanceState)
        // CREATE is emitted after super.onCreate and before the implementation hook, so streams
        // bound inside onCreateImplementation already see CREATE as the latest event.
        lifecycleSubject.onNext(ActivityEvent.CREATE)

        onCreateImplementation(savedInstanceState)
    }

    /**
     * The order matters: the layout must exist before any findViewById, and FragmentNavigator must
     * be set up before the fragment transactions and the bus handlers use it. A subclass that
     * overrides this without calling super replaces all of it.
     */
    open fun onCreateImplementation(savedInstanceState: Bundle?)
    {
        /* Setup Layout */
        setContentView(R.layout.activity_main)

        // Make MainActivity instance available for anything.
        MBApplication.setMainActivity(this)

        try
        {
            Timber.d("Initializing Google Play Services Provider Installer...")
            // Updates the device's security provider through Play services. Both failure types are
            // only logged, and startup carries on.
            ProviderInstaller.installIfNeeded(MBApplication.getContext())
        }
        catch (e: GooglePlayServicesRepairableException)
        {
            Timber.w("Google Play Services Provider Installer Failure: %s", e.message)
        }
        catch (e: GooglePlayServicesNotAvailableException)
        {
            Timber.w("Google Play Services Provider Installer Failure: %s", e.message)
        }

        // App.initialize runs before navigation is set up, while App.beginBoot waits until the
        // views and debug tools exist.
        App.initialize()

        /* Setup Fragment Manager */
        FragmentNavigator.initialize(supportFragmentManager)

        /* Clear the back stack */
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        /* Setup Drawer Fragment */
        supportFragmentManager.beginTransaction()
            .replace(R.id.drawer_fragment_container, drawerFragment)
            .commit()

        /* Show Blank */
        val splash = BlankFragment.createAsSplash()
        // The splash fills the main container until later navigation replaces it. Both
        // transactions use commit, so they run after this method returns, not right away.
        supportFragmentManager.beginTransaction()
            .replace(R.id.activity_fragment_container, splash)
            .commit()

        /* Initialize GoogleApiClient */
        initializeGoogleApiClient()

        /* Initialize CallbackManager Reference */
        callbackManager = CallbackManager.Factory.create()

        /* Fetch Views */
        contentContainer = findViewById(R.id.activity_fragment_container)
        // The debug view is attached only when the container is found.
        contentContainer?.let { DebugHelper.initDebugView(it) }

        // Starts unlocked to match the fresh DrawerLayout from the new layout, which is created
        // unlocked.
        drawerLocked = false

        /* Setup Drawer Listener */
        drawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout?.addDrawerListener(
            object : DrawerLayout.DrawerListener
            {
                override fun onDrawerClosed(drawerView: View)
                {
                    if (!drawerListenerList.isEmpty())
                    {
                        // Listeners are called in the order they were added, before the container
                        // animation and the status bar repaint.
                        for (listener in drawerListenerList){ listener.onDrawerClosed() }
                    }
                    // Puts the container back and restores the scrim after slideOutContainer moved
                    // it away.
                    slideInContainer()
                    FragmentNavigator.currentFragment?.paintStatusBarIfNeeded()
                }

                override fun onDrawerOpened(drawerView: View)
                {
                    if (!drawerListenerList.isEmpty())
                    {
                        for (listener in drawerListenerList){ listener.onDrawerOpened() }
                    }
                }

                // Slide progress and state changes are not used; only full open and full close are
                // forwarded.
                override fun onDrawerSlide(drawerView: View, slideOffset: Float)
                {
                }

                override fun onDrawerStateChanged(newState: Int)
                {
                }
            })

        /* Setup Shake Listener */
        shakeDetector.setOnShakeListener { showBugFiler() }

        /* Load Debug Console */
        if (Config.isDebug())
        {
            // Debug console and tools are set up only when Config reports a debug build.
            DebugConsole.setup()
            DebugToolsHelper.setupDebugTools(this)
        }

        // Boot starts only after the drawer, splash, navigator and shake listener are in place.
        App.beginBoot()

        /* Subscribe to Event Bus Events */
        collectOnLifecycle(MBApplication.getNavigationBus().subscribe()) { NavigationCommandHandler(this).invoke(it) }
        // The bus subscriptions come last, so their handlers find the navigator and drawer already
        // set up. Each event gets a new handler object built around this activity.
        collectOnLifecycle(MBApplication.getEventBus().subscribe()) { DrawerRefreshEventHandler(this).invoke(it) }
    }

    /*
     * handleCommand
     * Handles the navigation commands that are not routed through the main tab.
     */
    internal fun handleCommand(command: NavigationCommand)
    {
        // Covers the commands that are not routed through the main tab; the commands listed at the
        // end are matched and ignored.
        when (command)
        {
            is NavigateToChat ->
            {
                // A chat command whose shouldBeHandledByMainTab returns true does nothing here,
                // and neither of its callbacks is called.
                if (!command.shouldBeHandledByMainTab())
                {
                    val conversation = command.conversation
                    val refreshConversation = command.refreshConversation
                    val showParentIfThread = command.showParentIfThread
                    val inputFocused = command.inputFocused
                    val onSuccess = command.onSuccess
                    val onError = command.onError

                    when (conversation.type)
                    {
                        ConversationType.CONVERSATION_THREAD ->
                        {
                            // If the visible fragment already shows this conversation, there is no
                            // navigation: it can be refreshed, and onSuccess runs at once.
                            val detailFragment = FragmentNavigator.currentFragment as? ConversationDetailFragmentInterface
                            if (detailFragment != null && detailFragment.conversationId == conversation.id)
                            {
                                if (refreshConversation) { detailFragment.externalRefresh() }
                                onSuccess.run()
                                Timber.d("Already in conversation ${conversation.id}, skipping navigation!")
                            }
                            else if (!showParentIfThread)
                            {
                                // With showParentIfThread false, the thread screen is shown and
                                // onSuccess runs in the same call.
                                Timber.d("Skipping parent conversation navigation for thread ${conversation.id}")
                                ThreadConversationDetailFragment.show(conversation, inputFocused)
                                onSuccess.run()
                            }
                            else
                            {
                                // Both thread branches show the same fragment; this one runs
                                // inside lifecycleScope, so the work is cancelled if the activity
                                // is destroyed before it runs.
                                lifecycleScope.launch {
                                    ThreadConversationDetailFragment.show(conversation, inputFocused)
                                    onSuccess.run()
                                }
                            }
                        }
                        ConversationType.PRIVATE ->
                        {
                            val detailFragment = FragmentNavigator.currentFragment as? ConversationDetailFragmentInterface
                            // Same already-open check as for threads, using the current fragment's
                            // conversationId.
                            if (detailFragment != null && detailFragment.conversationId == conversation.id)
                            {
                                if (refreshConversation) { detailFragment.externalRefresh() }
                                onSuccess.run()
                                Timber.d("Already in conversation ${conversation.id}, skipping navigation!")
                            }
                            else
                            {
                                // Wraps show and onSuccess so that refreshConversation only
                                // decides whether they run in a lifecycleScope coroutine or
                                // directly.
                                val action = MNAction {
                                    ThreadConversationDetailFragment.show(conversation, inputFocused)
                                    onSuccess.run()
                                }
                                if (refreshConversation)
                                {
                                    lifecycleScope.launch { action.run() }
                                }
                                else
                                {
                                    action.run()
                                }
                            }
                        }
                        ConversationType.LIVE_SPACE, null ->
                        {
                            // LIVE_SPACE and a null type are rejected with a generic error through
                            // onError, and onSuccess is never called.
                            Timber.d("'${conversation.type}' conversation (ID: ${conversation.id}) is not a valid Chat!")
                            onError.accept(CommandError.genericError())
                        }
                        // These types go through ConversationOpener, which receives onSuccess but
                        // not onError.
                        ConversationType.PAIR, ConversationType.PROFILE, ConversationType.CUSTOM_GROUP ->
                            ConversationOpener(conversation, inputFocused, onSuccess, 0).run()
                        else ->
                        {
                        }
                    }
                }
            }
            is NavigateToNetworkSettings ->
                WebUiNavigator.inNetwork().settings().show(command.onSuccess) { command.onError.accept(it) }
            is NavigateToPersonalSettings ->
            {
                // The WebUiNavigator cases above pass both callbacks into show. Native screens
                // like this one call onSuccess right after show.
                SettingsRootFragment().show()
                command.onSuccess.run()
            }
            is NavigateToCreateCollection ->
                WebUiNavigator.inNetwork().createSolmeBexCollection()
                    .show(command.onSuccess) { command.onError.accept(it) }
            is NavigateToCollectionSettings ->
                WebUiNavigator.inNetwork().manageCollection(command.collection)
                    .show(command.onSuccess) { command.onError.accept(it) }
            is NavigateToManageCustomLinks ->
                WebUiNavigator.inNetwork().manageCustomLinks()
                    .show(command.onSuccess) { command.onError.accept(it) }
            is NavigateToCreateSolmeBex ->
                WebUiNavigator.inNetwork().createSolmeBex(command.collection)
                    .show(command.onSuccess) { command.onError.accept(it) }
            is NavigateToBadgeList ->
            {
                // Same pattern as the settings screen: the badge list is built from the command's
                // user and custom field ids, then onSuccess runs.
                BadgeListFragment.create(command.userId, command.customFieldId).show()
                command.onSuccess.run()
            }
            // Nothing to do for these commands here
            is NavigateToSolmeBexCollection,
            is NavigateToSpace,
            is NavigateToTableOfContents,
            is NavigateToDiscovery,
            is NavigateToEvents,
            is NavigateToFeed,
            is NavigateToMembersDirectory,
            is NavigateToSpaceManagementSettings,
            is PopToGlobalFeed,
            is PopToNetworkRoot -> Unit
        }
    }

    override fun onDestroy()
    {
        // Realtime is suspended only when the activity is destroyed, not on pause or stop.
        if (hasRealtime)
        {
            Realtime.suspend()
        }
        // Resets this flag on the current user, if there is one.
        if (User.hasCurrent()) { User.current().setShouldShowTalriNorDetail(false) }
        // DESTROY goes out before super.onDestroy, so streams bound to this activity end while it
        // is still valid.
        lifecycleSubject.onNext(ActivityEvent.DESTROY)

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent)
    {
        super.onNewIntent(intent)
        // Replaces the stored intent so the later LaunchManager.tryHandlingIntent calls in onStart
        // and onResume see the new intent, not the launch intent.
        setIntent(intent)
    }

    override fun onPause()
    {
        Timber.d("Main Activity Pausing...")
        try
        {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is logged and the pause carries on.
            unregisterReceiver(localChangeReceiver)
        }
        catch (e: IllegalArgumentException)
        {
            Timber.d("Could not unregister Locale Change Receiver")
        }

        // Pairs with the registration in onResume, so shakes are detected only while the activity
        // is resumed.
        AppUtil.getSensorService().unregisterListener(shakeDetector)

        MBApplication.setForeground(false)
        onPauseImplementation()
        // PAUSE is emitted after the hook and before super.onPause, so streams bound at RESUME end
        // before the platform pause.
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    /*
   * onRequestPermissionsResult
   * When requestPermission is called, the requestCode for success or failure get fed here.
   */
    override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<String>,
      grantResults: IntArray)
    {
        // Other components still get the result through super even when the code is not in the
        // map.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        var acceptedCallback: MNConsumer<Boolean>?

        /* Determine requestCode Validity */
        if (!permissionCallbacks.containsKey(requestCode))
        {
            // Codes that did not come from requestPermission are ignored here.
            return
        }

        /* Determine Permission Validity */
        if (permissions.isEmpty() || grantResults.isEmpty())
        {
            // Empty arrays come from an interrupted request and are reported as a denial.
            permissionCallbacks.remove(requestCode)?.accept(false)
            return
        }

        /* Look For Any Denial of Permissions */
        for (i in permissions.indices)
        {
            // Every permission must be granted. For example, [CAMERA, RECORD_AUDIO] with [GRANTED,
            // DENIED] reports false at index 1 and stops.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
            {
                acceptedCallback = permissionCallbacks[requestCode]
                // The callback must exist, because containsKey was checked above. It runs before
                // the entry is removed, so a requestPermission call made from inside it with the
                // same code returns early.
                acceptedCallback!!.accept(false)
                /* Cleanup */
                permissionCallbacks.remove(requestCode)

                return
            }
        }

        /* Assume Permission Granted at This Point */
        acceptedCallback = permissionCallbacks[requestCode]
        // Reached only when all grant results equal PERMISSION_GRANTED.
        acceptedCallback!!.accept(true)

        /* Cleanup */
        permissionCallbacks.remove(requestCode)
    }

    override fun onResume()
    {
        Timber.d("Main Activity Resuming...")

        super.onResume()
        // RESUME is emitted after super.onResume and before the hook.
        lifecycleSubject.onNext(ActivityEvent.RESUME)

        onResumeImplementation()

        val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        // Registered here and unregistered in onPause, so locale changes reach the receiver only
        // while the activity is in the foreground.
        registerReceiver(localChangeReceiver, filter)
        val sensor = AppUtil.getSensorService().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // On devices with no accelerometer, shake detection is skipped.
        if (sensor != null)
        {
            AppUtil.getSensorService().registerListener(shakeDetector, sensor, SensorManager.SENSOR_DELAY_UI)
        }

        MBApplication.setForeground(true)

        if (hasRealtime)
        {
            // Mirrors Realtime.suspend in onDestroy, under the same hasRealtime check.
            Realtime.resume()
        }

        // Pairs with the pause call in onPauseImplementation.
        ImpressionsTracker.getInstance().resume()

        // Firebase app distribution update
        FirebaseAppDistribution.getInstance().updateIfNewReleaseAvailable()

        // Google app update check
        val manager = AppUpdateManagerFactory.create(this);
        // completeUpdate runs only when the current intent has exactly this action. Otherwise the
        // manager created just above is left unused.
        if (intent.action == "mighty_update_complete") { manager.completeUpdate() }
    }

    /**
     * Registers this instance again on each resume. It then either resolves a deferred error or
     * handles the launch intent and fetches collections, never both in one resume.
     */
    open fun onResumeImplementation()
    {
        // Make MainActivity instance available for anything.
        MBApplication.setMainActivity(this)

        // Handle any errors that need resolutions, that may have been initialized while MainActivity was not visible.
        val deferredError = MBApplication.consumeDeferredCommandErrorForResolution()

        // Any deferred error is consumed as it is read, so it is resolved once. On a normal start,
        // onStartImplementation and this hook both pass the same intent to
        // LaunchManager.tryHandlingIntent.
        if (deferredError != null)
        {
            App.beginErrorResolution(
                this,
                deferredError,
                { },
                { })
        }
        else
        {
            // Handle normal app start.
            LaunchManager.tryHandlingIntent(this, intent)
            // Refresh the flex space collections
            Network.current().fetchSolmeBexCollections(
                this,
                { },
                { })
        }
    }

    override fun onResumeFragments()
    {
        super.onResumeFragments()
        // resumed turns true before resumeCachedActivityUIActions runs, so anything that checks
        // isActive during that call sees true.
        resumed = true
        FragmentNavigator.resumeCachedActivityUIActions()
    }

    /**
     * Since an empty bundle is saved, fragments are not restored from it; this matches
     * onCreateImplementation clearing the back stack and building the screen again. isActive turns
     * false here because fragment commits after state is saved throw IllegalStateException.
     */
    override fun onSaveInstanceState(outState: Bundle)
    {
        // Saves an empty bundle instead of the given state.
        super.onSaveInstanceState(Bundle())
        resumed = false
    }

    override fun onStart()
    {
        Timber.d("Main Activity Starting...")
        // Connects before super.onStart; START is emitted after it.
        googleApiClient?.connect()
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)

        onStartImplementation()
    }

    open fun onStartImplementation()
    {
        // Keeps the keyboard hidden whenever the activity becomes visible.
        LaunchManager.tryHandlingIntent(this, intent)
        AppUtil.hideKeyboard()
    }

    override fun onStop()
    {
        Timber.d("Main Activity Stopping...")
        // The hook and the keyboard hiding run first; STOP is emitted before super.onStop, so
        // streams bound at START end here.
        onStopImplementation()
        AppUtil.hideKeyboard()

        googleApiClient?.disconnect()

        lifecycleSubject.onNext(ActivityEvent.STOP)

        super.onStop()
    }

    open fun onStopImplementation()
    {
        // A deferred deep link does not survive the activity being stopped.
        DeepLinkManager.clearDeferredLink()
    }

    open fun onPauseImplementation()
    {
        ImpressionsTracker.getInstance().pause()
    }

    /**
     * force lets a caller open the drawer even while it is locked.
     */
    fun openDrawer(force: Boolean)
    {
        if (drawerLayout == null){ return }
        if (!drawerLocked || force)
        {
            try
            {
                drawerLayout?.openDrawer(Gravity.LEFT)

                val event = ViewScreenAnalyticsEventModel(ViewScreenEvent.LEFT_NAV, ObjectType.NETWORK, Network.current().id.toString())
                // A LEFT_NAV view-screen event with the current network id is logged for each open
                // attempt. If openDrawer throws, the event is skipped, because it follows the open
                // call.
                event.logEvent()
            }
            catch (e: IllegalArgumentException)
            {
                Timber.w(e)
            }

            // After a forced open of a locked drawer, the lock changes to LOCKED_OPEN so the
            // drawer stays open.
            if (drawerLocked) { drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN) }
        }
    }

    fun refreshDrawer()
    {
        // The drawer fragment decides when its view is ready to update.
        drawerFragment.updateViewWhenReady()
    }

    fun removeDrawerEventListener(listener: DrawerEventListener)
    {
        // Logs whether the listener was really removed; only the first matching entry is dropped.
        if (!drawerListenerList.isEmpty() && drawerListenerList.remove(listener))
        {
            Timber.d("Removed drawer event listener: $listener")
        }
        else
        {
            Timber.d("Tried to remove non-existent drawer event listener: $listener")
        }
    }

    /**
     * Stores onNext under requestCode and asks the platform. If the same code is still pending,
     * the second call is dropped and its onNext is never called. For example, two calls with code
     * 5 before any result mean that only the first caller hears back.
     */
    fun requestPermission(requestCode: Int, onNext: MNConsumer<Boolean>, vararg permissions: String)
    {
        /* Determine Request Code Validity */
        if (permissionCallbacks.containsKey(requestCode))
        {
            return
        }

        /* Save Permission Callback */
        permissionCallbacks.put(requestCode, onNext)

        /* Request Permissions */
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    /*
   * setStatusBarColor
   * Paints the status bar some shade darker.
   */
    fun setStatusBarColor(color: Int)
    {
        // Does nothing if there is no window.
        val window = this.window ?: return

        /* Clear Flags */
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // A window must draw system bar backgrounds and not be translucent for statusBarColor to
        // take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        /* Set StatusBar Color */
        window.statusBarColor = ViewHelper.darkerColor(color, STATUS_BAR_DARKEN_FACTOR)
    }

    /*
 ** Public Methods
 */
    fun showBugFiler()
    {
        // The busy flag is set before the screenshot and dialog, so further shakes do not open
        // more reports while one is being filed.
        if (AppConfig.enableBugReporter && !JiraFiler.isFilingBug())
        {
            JiraFiler.markFilingBug(true)

            // The screenshot is taken before the dialog appears and is stored on the shared
            // AppModel.
            AppModel.getInstance().screenShot = Falcon.takeScreenshotBitmap(this).scale(1000, 1000)

            FragmentNavigator.showDialog(BugReportDialog())

            val list = ArrayList<String>()
            // Back stack names are only logged; unnamed entries become empty strings.
            for (i in 0 until supportFragmentManager.backStackEntryCount)
            {
                val name = supportFragmentManager.getBackStackEntryAt(i).name
                list.add(name.orEmpty())
            }
            Timber.d("count = " + supportFragmentManager.backStackEntryCount + ", stack: " + list.joinToString() + " ")
        }
    }

    fun slideInContainer()
    {
        if (drawerLayout == null){ return }
        Timber.d("Sliding In Container")
        // The scrim color depends on the dark or light theme, and the elevation drops back to 0dp
        // after slideOutContainer raised it.
        AnimationHelper.slideInFromRightEdge(contentContainer)
        drawerLayout?.setScrimColor(resolveColor(ifDarkLight(R.color.drawer_scrim, R.color.semantic_placeholder)))

        ViewHelper.setElevation(contentContainer, R.dimen.pixel_0dp)
    }

    fun slideOutContainer()
    {
        if (drawerLayout == null){ return }
        Timber.d("Sliding Out Container")
        // A transparent scrim and a 3dp elevation are set before the container animates out.
        drawerLayout?.setScrimColor(resolveColor(R.color.black_alpha0))

        ViewHelper.setElevation(contentContainer, R.dimen.pixel_3dp)

        AnimationHelper.slideOutToRightEdge(contentContainer)
    }

    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int)
    {
        try
        {
            // A NullPointerException from the platform call is logged and swallowed, so no
            // activity starts and the caller gets no result.
            super.startActivityForResult(intent, requestCode)
        }
        catch (e: NullPointerException)
        {
            Timber.w(e)
        }

    }

    fun startActivityForFragmentResult(intent: Intent): String
    {
        // This series of method calls aids in routing a callback
        // back to its proper fragment.
        val requestId = IdFactory.generate(this)!!
        val caller = FragmentNavigator.currentFragment
        caller?.prepareForFragmentResult(requestId)
        intent.putExtra("result_request_id", requestId)
        startActivity(intent)
        return requestId
    }

    fun startActivityForFragmentResult(intent: Intent, resultHandler: MNTriConsumer<Int, Int, Intent?>)
    {
        /* Prepare Result Request Code */
        val resultRequestCode = IdFactory.generateActivityResultRequestCode()
        // If there is no current fragment, nothing starts and resultHandler is never called.
        val currentFragment = FragmentNavigator.currentFragment

        /* Prepare for Fragment Result */
        if (currentFragment != null)
        {
            // The handler passes on only results whose code matches the one generated here, and it
            // ignores the rest.
            currentFragment.setActivityResultHandler { requestCode, resultCode, data ->
                if (requestCode == resultRequestCode)
                {
                    resultHandler.accept(requestCode, resultCode, data)
                }
            }
            // Started from the fragment, so the result goes back to that fragment's handler.
            currentFragment.startActivityForResult(intent, resultRequestCode)
        }
    }

    /*
     ** Super Wrappers
     */
    fun superOnBackPressed()
    {
        // Lets other code reach the platform back behaviour, skipping the override below.
        super.onBackPressed()
    }

    fun unlockDrawer()
    {
        // Same as enableDrawer; it undoes both the open and closed locks.
        enableDrawer()
    }

    override fun <T : Any?> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    /**
     * Subclasses return false to use the platform back behaviour instead of fragment navigation.
     */
    open fun isOverriddenBackPress(): Boolean
    {
        return true
    }

    override fun onBackPressed()
    {
        if (!isOverriddenBackPress())
        {
            superOnBackPressed()
        }
        else
        {
            val currentFragment: MBFragment? = FragmentNavigator.currentFragment

            if (currentFragment is OnBackInterceptListener)
            {
                // A fragment that returns true has consumed the back press, and the navigator is
                // not called.
                if (currentFragment.onBackPressed()){ return }
            }

            // Any fragment that did not consume the press leaves it to FragmentNavigator.
            FragmentNavigator.handleBackPressed()
        }
    }

    /*
     ** Receiver
     */
    private val localChangeReceiver: BroadcastReceiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            // Locale changes reach this receiver only between onResume and onPause, when it is
            // registered. Each one calls App.refresh with all four flags set to true.
            App.refresh(this@MainActivity,
                    { },
                    true,
                    true,
                    true,
                    true)
        }
    }
}
