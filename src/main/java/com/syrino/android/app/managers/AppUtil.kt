/*
 * Gathers app-wide helpers into one singleton: system-service lookups, version and device-feature
 * queries, intents that open other apps, threading helpers, notifications, bitmap loading and the
 * Play in-app update flow. Most helpers reach the platform through mainActivity, so they act on
 * whichever activity it currently refers to. A few helpers use the shared application-level
 * context instead. Many launchers build an Intent and hand it to startActivityOnMainActivity,
 * which logs and swallows any exception. Updates flow from checkForUpdates into
 * launchUpdatePrompt. For flexible updates, that method registers an install listener that posts a
 * notification through sendNotification on the shared channel.
 */
package com.syrino.android.app.managers

import com.syrino.android.data.json.webui.JSToastData
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.provider.MediaStore
import android.provider.Settings
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.exifinterface.media.ExifInterface
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication.Companion.context
import com.syrino.android.contexts.MBApplication.Companion.mainActivity
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.constants.ArchitectureCode
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.addMNSourceExtra
import com.syrino.android.extensions.doIfNotBlank
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.rotate
import com.syrino.android.extensions.startsWithAny
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import io.reactivex.Observable
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import timber.log.Timber

object AppUtil
{
    // This channel id is the default for sendNotification and is also used for the
    // update-downloaded notification. On Oreo and above, each sendNotification call creates the
    // channel under this id before posting.
    const val NOTIFICATION_CHANNEL_ID = "mighty_channel"

    // Action set on the intent that the update-downloaded notification opens in MainActivity.
    const val MIGHTY_UPDATE_COMPLETE_NOTIFICATION_ACTION = "mighty_update_complete"

    // Reads the package's long version code once, on first access through versionCode, and keeps
    // it for the life of the process. PackageInfoCompat covers both the older int field and the
    // newer long API.
    private val versionCodeLazy = lazy {
        PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)
        )
    }

    // Catches every Exception, including ActivityNotFoundException when no app handles the intent,
    // and logs it as a warning. A missing target app therefore does not crash the caller, but the
    // caller also gets no signal that the launch failed.
    fun startActivityOnMainActivity(intent: Intent) =
            try
            {
                mainActivity.startActivity(intent)
            }
            catch (e: Exception)
            {
                Timber.w(e)
            }

    /**
     * Checks if notifications have been enabled for the app
     */
    @JvmStatic
    fun areNotificationsEnabled(): Boolean
    {
        // Both branches ask with the shared context rather than mainActivity. From API 26 the
        // platform NotificationManager answers directly; below that, NotificationManagerCompat
        // supplies the answer.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            getNotificationService(context).areNotificationsEnabled()
        }
        else
        {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    /**
     * Builds the copyright string based on the current year.
     */
    @JvmStatic
    fun buildCopyright(): MNString =
            MNString.fromStringRes(R.string.copyright_template, TimeKeeper.getCurrentYear())

    /**
     * Immediately clears whatever view is currently focused.
     */
    @JvmStatic
    fun clearCurrentFocus()
    {
        // Does nothing when no view in the activity has focus.
        mainActivity.currentFocus?.clearFocus()
    }

    /**
     * Tell any open loading dialogs to close.
     */
    @JvmStatic
    fun closeGlobalLoadingDialogs()
    {
        Timber.d("Closing any open loading dialogs...")
        LoadingDialog.close()
    }

    // This is the app's Linux user id from applicationInfo.uid; launchNotificationSettings sends
    // it as the app_uid extra.
    @JvmStatic
    val appId: Int
        get() = context.applicationInfo.uid

    @JvmStatic
    val appName: String
        get() = "Example Network"

    // Debug builds report versionCode unchanged, while other builds subtract 500000. For example,
    // a release versionCode of 500123 gives build number 123.
    @JvmStatic
    val buildNumber: Int
        get() = if (Config.isDebug()) versionCode else versionCode - 500000

    // Joins version and buildNumber; version 8.177.9 with build number 123 gives "8.177.9 (123)".
    @JvmStatic
    val fullVersionInfo: String
        get() = "$version ($buildNumber)"

    // Takes the CameraManager from the shared context and lets the Chime SDK's MediaDevice
    // enumerate the video devices it exposes.
    @JvmStatic
    fun getCameraDevices(): List<MediaDevice> =
            MediaDevice.listVideoDevices(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager)

    @JvmStatic
    fun getClipboardService(): ClipboardManager
    {
        return mainActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    // Reads only the first item of the primary clip and coerces it to text, so non-text content
    // such as a URI comes back in text form. With no primary clip it returns an empty string.
    @JvmStatic fun getClipboardText(): String
    {
        val clipboard = getClipboardService()
        return if (clipboard.hasPrimaryClip())
        {
            clipboard.primaryClip?.getItemAt(0)?.coerceToText(context).toString()
        }
        else
        {
            ""
        }
    }

    /** Gets the package name for the device's default SMS app */
    @JvmStatic
    fun getDefaultSmsAppPackageName(): String?
    {
        // Telephony reports null when the device has no default SMS app, so callers must handle
        // null.
        return Telephony.Sms.getDefaultSmsPackage(getInflater().context)
    }

    @JvmStatic
    fun getDownloadService(): DownloadManager
    {
        return mainActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    // Looks a drawable up by its name at runtime. getIdentifier returns 0 when the package has no
    // drawable of that name, so callers have to check for 0 before using the id.
    @JvmStatic
    @SuppressLint("DiscouragedApi")
    fun getDrawableId(
        context: Context,
        resourceName: String,
    ): Int = context.resources.getIdentifier(resourceName, "drawable", context.packageName)

    @JvmStatic
    fun getInflater(): LayoutInflater
    {
        return mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    @JvmStatic
    fun getInputMethodService(): InputMethodManager
    {
        return mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    @JvmStatic
    fun getLocationService(): LocationManager
    {
        return mainActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    // Any Context may be passed; mainActivity is only the default. areNotificationsEnabled passes
    // the shared context, and the notification helpers pass their own.
    @JvmStatic
    fun getNotificationService(context: Context = mainActivity): NotificationManager
    {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @JvmStatic
    val packageManager: PackageManager
        get() = mainActivity.packageManager

    @JvmStatic
    val packageName: String
        get() = context.packageName

    /**
     * Returns a handler that will repeat the action on the supplied delay.
     * In order to stop the handler, simply call [Handler.removeCallbacksAndMessages] on the returned handler.
     */
    @JvmStatic
    fun getRepeatingHandler(
        delay: Long,
        action: MNAction,
    ): Handler =
            Handler(Looper.getMainLooper()).apply {
                // The runnable posts itself again after each run. The action therefore runs at
                // once and then repeatedly on the main thread until the handler's callbacks are
                // removed. Because the delay starts after the action finishes, a slow action
                // stretches the period.
                val runnable = object : Runnable
                {
                    override fun run()
                    {
                        action.run()
                        postDelayed(this, delay)
                    }
                }
                // The first run is posted with no delay.
                post(runnable)
            }

    @JvmStatic
    fun getSensorService(): SensorManager
    {
        return mainActivity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    @JvmStatic
    val version: String
        get() = "8.177.9"

    @JvmStatic
    val versionCode: Int
        get() = versionCodeLazy.value.toInt()

    @JvmStatic
    fun hasCameraAvailable(): Boolean =
            mainActivity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    @JvmStatic
    fun hasCameraFront(): Boolean =
            mainActivity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)

    @JvmStatic
    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    fun hasCameraRear(): Boolean =
            mainActivity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)

    /**
     * Checks if chime is available on the device.
     */
    @JvmStatic
    fun hasChimeAvailable(
        @Suppress("UNUSED_PARAMETER") ignoreDebugBuilds: Boolean = true,
    ): Boolean =
            ArchitectureCode.getDisplayString(ArchitectureCode.ARM64_V8A) in Build.SUPPORTED_64_BIT_ABIS ||
                    ArchitectureCode.getDisplayString(ArchitectureCode.ARMEABI_V7A) in Build.SUPPORTED_32_BIT_ABIS

    @JvmStatic
    fun hasFlashCameraAvailable(): Boolean =
            mainActivity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    /**
     * Hides the keyboard if it is currently shown. It attempts to do so by hiding the keyboard of
     * the view that is currently focused.
     */
    @JvmStatic fun hideKeyboard() = hideKeyboard(mainActivity.currentFocus)

    // True only on the main thread. A background thread with no Looper gets null from myLooper, so
    // the result there is false.
    @JvmStatic
    fun isUiThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    // Opens this app's system details page. NEW_TASK allows the launch outside a task stack, while
    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the
    // recents list once the user leaves it.
    @JvmStatic
    fun launchAppSettings()
    {
        Timber.d("Launching OS-Level Application Settings")
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.parse("package:" + mainActivity.packageName)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivityOnMainActivity(intent)
    }

    @JvmStatic
    fun launchBrowser(uriToLaunch: String?)
    {
        // A null or blank URI does nothing; no intent is built or started.
        if (uriToLaunch.isNotBlankOrNull())
        {
            Timber.d("Launching Web URI: %s", uriToLaunch)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtil.prefixUrlWithHttp(uriToLaunch)))
            intent.addMNSourceExtra()
            startActivityOnMainActivity(intent)
        }
    }

    @JvmStatic
    fun openExternalTerms() = launchBrowser(com.syrino.android.app.models.spaces.api.Network.current().externalTermsUrl)

    @JvmStatic
    fun openTermsOfUse() = launchBrowser(AppConfig.termsOfUseLink)

    @JvmStatic
    fun openPrivacyPolicy() = launchBrowser(AppConfig.privacyPolicyLink)

    @JvmStatic
    fun launchBrowserExclusive(uriToLaunch: String?)
    {
        if (uriToLaunch.isNotBlankOrNull())
        {
            Timber.d("Launching browser exclusive with URI: %s", uriToLaunch)
            // The selector carries an empty http URI, so only apps that handle plain http links
            // qualify to resolve it. The system picks the target from that set and then delivers
            // the real URL. As a result, apps that claim the specific URL as an app link are
            // bypassed in favour of a browser.
            val browserIntent = Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .setData(Uri.fromParts("http", "", null))

            val intentToLaunch = Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .setData(Uri.parse(UrlUtil.prefixUrlWithHttp(uriToLaunch)))
                    .apply { setSelector(browserIntent) }

            intentToLaunch.addMNSourceExtra()
            startActivityOnMainActivity(intentToLaunch)
        }
    }

    @JvmStatic
    fun launchCalendarToAdd(
        event: Event,
        eventExport: EventExportData,
    )
    {
        Timber.d("Launching Calendar to Add: '%s'", eventExport.exportTitle)
        // Opens the calendar's insert screen with the fields filled in. Blank title, description
        // or location are left out rather than sent as empty extras. Begin and end are the event's
        // start and end as epoch milliseconds.
        val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        eventExport.exportTitle
                .doIfNotBlank { intent.putExtra(CalendarContract.Events.TITLE, it) }
        eventExport.exportDescription
                .doIfNotBlank { intent.putExtra(CalendarContract.Events.DESCRIPTION, it) }
        eventExport.exportLocation
                .doIfNotBlank { intent.putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.eventStart.toInstant().toEpochMilli())
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.eventEnd.toInstant().toEpochMilli())
        startActivityOnMainActivity(intent)
    }

    @JvmStatic
    fun launchEmailClient(mailTo: String)
    {
        // mailTo is parsed exactly as given, so it must already be a complete URI such as a
        // mailto: link; nothing is added or checked.
        Timber.d("Launching Email URI: %s", mailTo)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mailTo))
        startActivityOnMainActivity(intent)
    }

    @JvmStatic
    fun launchMap(address: String)
    {
        Timber.d("Launching Map with Address: %s", address)
        // The 0,0 coordinates are a placeholder; the map app searches for the address given in the
        // q parameter. The address is encoded before it is inserted, its "+" kept as the space that
        // Event.googleMapAddress puts between street and city.
        val gmapIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(address, "+")}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmapIntentUri)
        startActivityOnMainActivity(mapIntent)
    }

    @JvmStatic
    fun launchNotificationSettings()
    {
        val intent = Intent()
        // From API 26 the package goes in Settings.EXTRA_APP_PACKAGE. Below that, the package and
        // uid go in the raw app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
        else
        {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", appId)
        }

        startActivityOnMainActivity(intent)
    }

    @JvmStatic
    fun launchPlayStorePage(packageName: String)
    {
        Timber.d("Launching Play Store Page for Package: %s", packageName)
        // Only an ActivityNotFoundException from the primary store URL triggers the
        // getPlayStoreURLCompat fallback. Unlike most launchers in this object, it calls
        // mainActivity.startActivity directly, so a failure of the fallback is thrown to the
        // caller.
        try
        {
            mainActivity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtil.getPlayStoreURL(packageName))),
            )
        }
        catch (e: ActivityNotFoundException)
        {
            Timber.d("Could not open Play Store with primary URL. Attempting fallback URI...")
            mainActivity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtil.getPlayStoreURLCompat(packageName))),
            )
        }
    }

    // Opens the store page for this app, using AppConfig.packageName.
    @JvmStatic fun launchPlayStorePage() = launchPlayStorePage(AppConfig.packageName)

    @JvmStatic
    fun launchShareCard(context: Context, link: String)
    {
        Timber.d("Launching Share Card: %s", link)
        // Wraps a plain-text ACTION_SEND in a chooser titled from share_via_ellipsis, so the user
        // picks the target app rather than a saved default being used.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }
        startActivityOnMainActivity(
                Intent.createChooser(intent, context.resolveString(R.string.share_via_ellipsis))
        )
    }

    @JvmStatic
    fun launchShareCard(
        context: Context,
        card: PostCard,
    )
    {
        // Two analytics events are sent before sharing. The first is a generic button-press event.
        // The second is a shared event carrying the post id, its owning space and the current
        // primary non-dialog space.
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_share")
        LegacyAnalytics.sendSharedEvent(
            "shared",
            "create",
            "post",
            card.postId.toString(),
            "link",
            card.owningSpaceId,
            SpaceContext.getPrimaryNonDialogSpace().id
        )
        launchShareCard(context, card.shareLink)
    }

    @JvmStatic
    fun launchShareEventInstanceCard(context: Context, card: EventCard)
    {
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_share")
        LegacyAnalytics.sendSharedEvent(
            "shared",
            "create",
            "post",
            card.postId.toString(),
            "link",
            card.owningSpaceId,
            SpaceContext.getPrimaryNonDialogSpace().id
        )

        // Same analytics as the post overload, then the card's instance index is appended to the
        // share link so the shared link carries which instance was shared.
        val shareLinkWithInstance =
            UrlUtil.appendInstanceIndexToUrl(card.shareLink, card.instanceIndex)
        launchShareCard(context, shareLinkWithInstance)
    }

    @JvmStatic
    fun launchShareCard(
        context: Context,
        comment: Comment,
    )
    {
        // For comments the analytics label is comment_share, and the owning space comes from the
        // comment's card.
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "comment_share")
        LegacyAnalytics.sendSharedEvent(
            "shared",
            "create",
            "comment",
            comment.id.toString(),
            "link",
            comment.card.owningSpaceId,
            SpaceContext.getPrimaryNonDialogSpace().id
        )

        launchShareCard(context, comment.shareLink)
    }

    /**
     * Start an async workflow to check for app updates
     *
     * @param context Host context to use
     * @param updateType Either flexible or immediate update.
     */
    @JvmStatic
    fun launchUpdatePrompt(
        context: Context,
        @AppUpdateType updateType: Int,
    )
    {
        // checkForUpdates queries Play asynchronously. Only a successful lookup that reports an
        // available update reaches the prompt overload below; a failed lookup or no update leads
        // to nothing.
        checkForUpdates(context) { updateAvailable, appUpdateInfo ->
            if (updateAvailable)
                launchUpdatePrompt(context, appUpdateInfo, updateType)
        }
    }

    /**
     * Launches the update flow if an update is available
     *
     * @param context Host context to use.
     * @param appUpdateInfo The update info to use.
     * @param updateType Either flexible or immediate update.
     */
    @JvmStatic
    fun launchUpdatePrompt(
        context: Context,
        appUpdateInfo: AppUpdateInfo,
        @AppUpdateType updateType: Int,
    )
    {
        // Checked again because this overload can also be called directly with existing update
        // info. Anything other than UPDATE_AVAILABLE is logged and ends the call.
        if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE)
            return Timber.d("No update available")

        // A fresh AppUpdateManager is created per call. The install listener below is registered
        // on this same instance, which is also the one that starts the flow.
        val appUpdateManager = AppUpdateManagerFactory.create(context)

        // Do not show the update prompt if an update has already been prompted.
        // Only applicable to flexible updates
        if (updateType == AppUpdateType.FLEXIBLE)
        {
            // Once this flag is set, every later flexible request that uses the same key returns
            // below without prompting.
            val hasPromptedUpdate =
                SharedPrefUtil.getBoolean(SharedPrefsConfig.hasPromptedUpdateKey(), false)

            if (hasPromptedUpdate)
                return Timber.d("Update has already been prompted for version $version")

            // Mark that the flexible update has been prompted
            SharedPrefUtil.putBoolean(SharedPrefsConfig.hasPromptedUpdateKey(), true)

            // Also, handle the flexible update completing + direct the user to the app
            var hasPostedUpdateSuccessNotification = false
            // lateinit lets the lambda refer to its own listener, so it can unregister itself from
            // inside the callback.
            lateinit var installListener: InstallStateUpdatedListener
            // DOWNLOADED, FAILED and CANCELED all end the listener's work, so it unregisters on
            // any of them. The local flag stops a second notification if DOWNLOADED is delivered
            // again before removal takes effect.
            installListener = InstallStateUpdatedListener { state ->
                if (state.installStatus() == InstallStatus.DOWNLOADED ||
                    state.installStatus() == InstallStatus.FAILED ||
                    state.installStatus() == InstallStatus.CANCELED
                )
                    appUpdateManager.unregisterListener(installListener)
                if (state.installStatus() == InstallStatus.DOWNLOADED &&
                    !hasPostedUpdateSuccessNotification
                )
                {
                    hasPostedUpdateSuccessNotification = true
                    Timber.d(
                        "Update downloaded %s",
                        state.installStatus(),
                    )

                    // Tapping the notification opens MainActivity with the update-complete action.
                    // The PendingIntent is immutable, as newer Android versions require a
                    // mutability flag, and it uses request code 5678.
                    val intent = Intent(context, MainActivity::class.java).apply {
                        action = MIGHTY_UPDATE_COMPLETE_NOTIFICATION_ACTION
                    }
                    val pendingIntent =
                        PendingIntent.getActivity(
                            context,
                            5678,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE,
                        )

                    val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(context.resolveString(R.string.update_downloaded))
                        .setContentText(
                            context.resolveString(R.string.update_downloaded_restart_app),
                        )
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        .build()

                    // Posted with id -6572 on the default channel, so a later notification with
                    // the same id replaces it, and cancelNotification with that id removes it.
                    AppUtil.sendNotification(context, notification, -6572)
                }
            }
            appUpdateManager.registerListener(installListener)
        }

        // Runs for both update types, but only flexible updates get the prompt-once flag and the
        // listener. The flow's result is delivered to mainActivity.appUpdateActivityResult.
        val appUpdateOptions = AppUpdateOptions.newBuilder(updateType).build()

        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            mainActivity.appUpdateActivityResult,
            appUpdateOptions,
        )
    }

    @JvmStatic
    fun loadLocalBitmap(path: String): Bitmap?
    {
        val prefixedPath = if (path.startsWithAny("file://", "content://")) path else "file://$path"
        val imageUri = Uri.parse(prefixedPath)
        val resolver: ContentResolver = mainActivity.contentResolver

        return try
        {
            // The stream is opened only to read EXIF, while MediaStore decodes the bitmap
            // separately from the same URI. use closes the stream on every path. A null stream
            // makes the !! throw, which the Throwable branch turns into a null result.
            resolver.openInputStream(imageUri).use { inputStream ->
                val bitmap = MediaStore.Images.Media.getBitmap(resolver, imageUri)

                val exifInterface = ExifInterface(inputStream!!)
                val orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED,
                )

                // Applies the EXIF orientation through the rotate extension. An image without the
                // tag yields ORIENTATION_UNDEFINED.
                bitmap.rotate(orientation)
            }
        }
        catch (e: OutOfMemoryError)
        {
            // OutOfMemoryError is caught first so it is logged as an error. Every other failure is
            // logged as a warning, and both cases return null.
            Timber.e("Ran out of memory while loading the bitmap: $path")
            null
        }
        catch (throwable: Throwable)
        {
            Timber.w("Failed to load the bitmap: ${throwable.message}")
            null
        }
    }

    @JvmStatic
    fun loadLocalBitmapAsync(
        handler: SubscriptionHandler,
        path: String,
        onLoad: MNConsumer<MNOptional<Bitmap>>,
    )
    {
        // The load runs through AsyncExecutor under handler's subscriptions. The possibly null
        // bitmap is wrapped with MNOptional.of, and the error callback hands onLoad an empty
        // MNOptional instead.
        AsyncExecutor.execute(
            handler,
            Observable.create<MNOptional<Bitmap>> { emitter ->
                emitter.onNext(MNOptional.of(loadLocalBitmap(path)))
                emitter.onComplete()
            },
            { result -> onLoad.accept(result) },
            { onLoad.accept(MNOptional.empty()) },
        )
    }

    @JvmStatic
    fun restartApplication()
    {
        Timber.d("Application Restart Requested...")
        // Any full-screen dialog is dismissed first. The activity is then finished, the package's
        // launch intent is started with CLEAR_TOP and NEW_TASK, and finishAffinity closes every
        // activity of this task's affinity so only the new launch remains.
        FullScreenContainerDialog.dismissIfShowing(true)
        mainActivity.apply {
            finish()

            startActivity(
                baseContext.packageManager
                    .getLaunchIntentForPackage(baseContext.packageName)
                    ?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            finishAffinity()
        }
    }

    @JvmStatic
    fun runAfterDelay(
        delay: Long,
        action: MNAction,
    )
    {
        // The timer is created on the UI thread because CountDownTimer delivers its callbacks
        // through the Looper of the thread that creates it. The action runs once after delay
        // milliseconds.
        runOnUiThread { DelayedActionTimer(delay, action).start() }
    }

    @JvmStatic
    fun runOnThread(action: MNAction)
    {
        // Each call starts a new thread, with no pooling and no way to cancel it.
        Thread { MNCallback.safeInvoke(action) }.start()
    }

    @JvmStatic
    fun runOnUiThread(action: MNAction)
    {
        // On the main thread the action runs synchronously before this returns. From any other
        // thread it is queued through Activity.runOnUiThread, and this returns immediately.
        if (isUiThread())
        {
            MNCallback.safeInvoke(action)
        }
        else
        {
            mainActivity.apply {
                runOnUiThread { MNCallback.safeInvoke(action) }
            }
        }
    }

    @JvmStatic
    fun runOnUiThread(action: () -> Unit)
    {
        // Kotlin lambda overload that wraps the lambda in an MNAction and reuses the path above.
        runOnUiThread(MNAction { action() })
    }

    @JvmStatic
    fun <T> runOnUiThreadWithResult(action: () -> T): T
    {
        // On the main thread the action runs inline, which avoids waiting on the thread's own
        // queue. From a background thread the caller blocks on task.get() until the main thread
        // has run the action. An exception in the action is rethrown there, wrapped in
        // ExecutionException.
        return if (isUiThread())
        {
            action()
        }
        else
        {
            val task = FutureTask(Callable { action() })
            Handler(Looper.getMainLooper()).post(task)
            task.get()
        }
    }

    @JvmStatic
    fun sendNotification(
        context: Context,
        notification: Notification,
        notificationId: Int,
        channelId: String = NOTIFICATION_CHANNEL_ID,
        channelName: String = context.resolveString(R.string.all_notifications),
    )
    {
        // On Oreo and above the channel is created on every call. Creating a channel whose id
        // already exists keeps the user's settings and at most updates its name, so repeated calls
        // only post the notification.
        val notificationManager = getNotificationService(context)
        if (OsUtil.isOreoOrAbove)
        {
            val notificationChannel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        notificationManager.notify(notificationId, notification)
    }

    /**
     * Change data in device clipboard
     */
    @JvmStatic
    @JvmOverloads
    fun setClipboardText(
        text: String,
        label: String = "",
        showToast: Boolean = true,
    )
    {
        // The clip is replaced even when the text is blank. Only the success toast is skipped,
        // when the text is blank or showToast is false.
        getClipboardService().setPrimaryClip(ClipData.newPlainText(label, text))
        if (showToast && text.isNotBlank())
            ToastUtil.showSuccess(R.string.copied_to_clipboard)
    }

    /** Shows a web page's toast in the style it names. */
    @JvmStatic
    fun showToast(toast: JSToastData) = ToastUtil.showStyle(toast.message, toast.type)

    @JvmStatic
    fun showKeyboard() = showKeyboard(mainActivity.currentFocus)

    @JvmStatic
    fun startActivity(intent: Intent)
    {
        mainActivity.startActivity(intent)
    }

    @JvmStatic
    fun startActivityForResult(intent: Intent, onResult: MNTriConsumer<Int, Int, Intent?>)
    {
        // mainActivity reports back through onResult with two Int values and the optional result
        // Intent.
        mainActivity.startActivityForFragmentResult(intent, onResult)
    }

    // Overload without a callback that returns whatever String
    // mainActivity.startActivityForFragmentResult gives back.
    @JvmStatic
    fun startActivityForResult(intent: Intent): String =
            mainActivity.startActivityForFragmentResult(intent)

    @JvmStatic
    fun startVideoUpload(fileInfo: LocalFileInfo, assetStyle: String, connection: ServiceConnection)
    {
        fun ServiceConnection.bindToVideoUploadService()
        {
            mainActivity.bindService(
                Intent(mainActivity, VideoUploadService::class.java),
                this,
                Context.BIND_AUTO_CREATE,
            )
        }

        // The service is started with the file info and asset style as extras, then connection is
        // bound to it. Starting it keeps the service running beyond the binding, and
        // BIND_AUTO_CREATE lets the bind proceed even before the start is processed.
        mainActivity.startService(
            Intent(mainActivity, VideoUploadService::class.java).apply {
                putExtra("fileInfo", fileInfo)
                putExtra("assetStyle", assetStyle)
            },
        )

        connection.bindToVideoUploadService()
    }

    fun cancelNotification(context: Context, notificationId: Int)
    {
        getNotificationService(context).cancel(notificationId)
    }

    /**
     * Check for available app updates
     *
     * @param context A safe context to use
     * @param onResult The result of the search for updates. Receives the update info or nothing
     */
    fun checkForUpdates(context: Context, onResult: (Boolean, AppUpdateInfo) -> Unit)
    {
        fun AppUpdateManager.searchForUpdate(onComplete: OnCompleteListener<AppUpdateInfo>)
        {
            // Local extension that only names the step; the Play task calls onComplete once it
            // finishes.
            appUpdateInfo.addOnCompleteListener(onComplete)
        }

        AppUpdateManagerFactory.create(context).apply {
            searchForUpdate {
                Timber.d("Checking for app updates...")
                // 2 corresponds to UpdateAvailability.UPDATE_AVAILABLE. A failed task or one with
                // no result returns early and onResult is never called.
                if (!it.isSuccessful) return@searchForUpdate
                // On success, onResult receives whether an update is available together with the
                // info itself, which launchUpdatePrompt checks again.
                onResult(it.result?.updateAvailability() == 2, it.result ?: return@searchForUpdate)
            }
        }
    }

    @JvmStatic
    fun showKeyboard(viewToShowKeyboardOn: View?)
    {
        Timber.d("Showing Keyboard")
        // With no view given, a new View built on mainActivity is passed instead.
        getInputMethodService().showSoftInput(viewToShowKeyboardOn ?: View(mainActivity), 0)
    }

    fun showKeyboardWithDelay()
    {
        Timber.d("Showing Keyboard after 500 Millisecond Delay")
        val fragment = FragmentNavigator.getCurrentFragment()
        // Waits 500 ms through the current fragment's runWithDelay; when there is no current
        // fragment, nothing happens.
        fragment?.runWithDelay( { showKeyboard() }, 500)
    }

    @JvmStatic
    fun hideKeyboard(viewWithKeyboardToHide: View?)
    {
        Timber.d("Hiding Keyboard")
        // A null view falls back to the window token of a new View built on mainActivity.
        getInputMethodService().hideSoftInputFromWindow(
                viewWithKeyboardToHide?.windowToken ?: View(mainActivity).windowToken,
                0)
    }
}
