package com.syrino.android.contexts

import android.app.Application
import android.content.Context
import coil.Coil
import coil.ImageLoader
import com.google.android.gms.analytics.Tracker
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.Log
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import timber.log.Timber

/**
 * The application. Its companion holds what the whole app reaches statically: the application
 * context, the activity currently acting as the main activity, the event and navigation buses, the
 * app-wide coroutine scope and an error kept for the main activity to resolve.
 */
class MBApplication : Application()
{
    override fun onCreate()
    {
        super.onCreate()
        appContext = this
        // Every log line goes through the app's tree, which keeps the local log history.
        if (Timber.forest().none { it is Log.MNDebugTree }) Timber.plant(Log.MNDebugTree())
        // Installed once per process; the handler found before it still gets every exception.
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current !is UncaughtExceptionForwarder)
        {
            previousExceptionHandler = current
            Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionForwarder())
        }
    }

    companion object
    {
        private lateinit var appContext: Context
        private lateinit var currentMainActivity: MainActivity
        private var previousExceptionHandler: Thread.UncaughtExceptionHandler? = null
        private var deferredCommandError: CommandError? = null
        private var intercomInitialized = false
        private var foreground = false

        /** True between the main activity's onResume and onPause. */
        val isForeground: Boolean
            get() = foreground

        @get:JvmName("contextProperty")
        val context: Context
            get() = appContext

        @get:JvmName("mainActivityProperty")
        val mainActivity: MainActivity
            get() = currentMainActivity

        val isMainActivityInitialized: Boolean
            get() = ::currentMainActivity.isInitialized

        @get:JvmName("eventBusProperty")
        val eventBus: Message.Bus<Event> = Event.bus

        @get:JvmName("navigationBusProperty")
        val navigationBus: Message.Bus<NavigationCommand> = Message.Bus()

        /** Runs on the main thread and lives as long as the process. */
        @get:JvmName("scopeProperty")
        val scope: CoroutineScope = MainScope()

        @JvmStatic
        fun getContext(): Context = appContext

        @JvmStatic
        fun getMainActivity(): MainActivity = currentMainActivity

        /** Each activity that hosts the app's screens (MainActivity and its subclasses) sets itself here. */
        @JvmStatic
        fun setMainActivity(activity: MainActivity)
        {
            currentMainActivity = activity
        }

        @JvmStatic
        fun getEventBus(): Message.Bus<Event> = eventBus

        @JvmStatic
        fun getNavigationBus(): Message.Bus<NavigationCommand> = navigationBus

        @JvmStatic
        fun getScope(): CoroutineScope = scope

        @JvmStatic
        fun setForeground(foreground: Boolean)
        {
            this.foreground = foreground
        }

        /** A subclass of MainActivity (media, live broadcast) is the current main activity. */
        @JvmStatic
        fun isSecondaryActivityActive(): Boolean =
            isMainActivityInitialized && currentMainActivity.javaClass != MainActivity::class.java

        @JvmStatic
        fun setDeferredCommandErrorForResolution(error: CommandError)
        {
            deferredCommandError = error
        }

        /** Returns the stored error once, clearing it. */
        @JvmStatic
        fun consumeDeferredCommandErrorForResolution(): CommandError?
        {
            val error = deferredCommandError
            deferredCommandError = null
            return error
        }

        /** The app names no Google Analytics tracking id, so there is no tracker. */
        @JvmStatic
        fun getTracker(): Tracker? = null

        /** The app names no custom tracking id, so there is no custom tracker. */
        @JvmStatic
        fun getCustomTracker(): Tracker? = null

        @JvmStatic
        fun getImageLoader(): ImageLoader = Coil.imageLoader(appContext)

        /** Initializes Intercom once, with the keys from the application config. */
        @JvmStatic
        fun initializeIntercom()
        {
            if (intercomInitialized) return
            Intercom.initialize(appContext as Application, AppConfig.getIntercomApiKey(), AppConfig.getIntercomAppId())
            intercomInitialized = true
        }

        /** Logs the exception, then hands it to the handler that was installed before the app's. */
        @JvmStatic
        fun handleUncaughtException(thread: Thread, exception: Throwable)
        {
            Timber.e(exception, "Uncaught exception on thread %s", thread.name)
            previousExceptionHandler?.uncaughtException(thread, exception)
        }
    }
}
