/*
 * Holds the application configuration fetched from the server, and provides the token and network
 * state built on it. fetch picks one of two requests: it uses a persisted application token if
 * there is one, or else asks for a new token along with the configuration. The reply goes to
 * handleFetchSuccess or handleFetchFailure, and both move currentState and report an
 * AppConfigResult through onComplete. A successful fetch stores the config, persists the
 * maintenance URL and rebuilds the saved-network list, whose first entry is the primary network.
 * Most getters return the server value only while isValid, and a hard-coded default otherwise.
 */
package com.syrino.android.app.managers

import android.util.Base64
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeChannel
import com.syrino.android.app.realtime.events.InstallationEvent
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppConfigState
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.ImpressionData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.redact
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import org.apache.commons.lang3.StringUtils

/**
 * A single process-wide instance, so every caller sees the same token, config, saved networks and
 * channel reference.
 */
object AppConfig {

    /**
     * Preference key under which setupToken persists the token, loadPersistedToken reads it back
     * and token rejection removes it.
     */
    private const val PREF_APP_TOKEN = "pref_app_token"
    /**
     * Preference key for the last received maintenance URL, read by maintenanceMessageUrl before
     * any config is valid.
     */
    private const val PREF_MAINTENANCE_URL = "pref_maintenance_url"

    /**
     * Changed only through changeState; fetch and the two fetch handlers drive it between
     * FETCHING, READY, REFETCHING_TOKEN and IDLE.
     */
    @JvmStatic
    var currentState: Int = AppConfigState.UNINITIALIZED
        private set

    /**
     * Empty means no token is held; setupToken refuses to store an empty value, so only token
     * rejection clears it.
     */
    @JvmStatic
    var appToken: String = ""
        private set
    /**
     * Replaced only in handleFetchSuccess, after the null and isEmpty check, so once a fetch
     * succeeds isValid stays true for this process.
     */
    private var appConfigData: AppConfigData = AppConfigData()
    /**
     * Order matters: index 0 is the primary network, which primaryNetwork reads and reorders.
     */
    private var savedNetworks: MutableList<Network> = ArrayList()
    /**
     * Null until the first successful fetch fills it from pendingInviteRequestNetworkIds.
     */
    private var pendingInviteNetworkIds: MutableList<Long>? = null

    /**
     * Kept so unregisterInstallationChannel can release the channel that
     * registerInstallationChannel created.
     */
    private var installationChannel: RealtimeChannel? = null

    /**
     * Logs the transition before assigning it; no transition is rejected, so callers must choose
     * the right state themselves.
     */
    fun changeState(newState: Int) {
        val newStateString = AppConfigState.getDisplayString(newState)
        val currentStateString = AppConfigState.getDisplayString(currentState)
        Timber.d("State Change: [$currentStateString] --> [$newStateString]")
        currentState = newState
    }

    /**
     * Status codes 401, 403 and 498 count as a rejected token. The first rejection clears the
     * token and retries once; a second rejection while REFETCHING_TOKEN gives up with an
     * authentication failure. Any other error ends in IDLE with either a connection failure or a
     * general failure.
     */
    fun handleFetchFailure(onComplete: MNConsumer<AppConfigResult>, error: CommandError) {
        Timber.d("Fetch Failed (HTTP ${error.status}: ${error.message}")
        when (error.status) {
            401, 403, 498 -> when (currentState) {
                AppConfigState.REFETCHING_TOKEN -> {
                    Timber.e("Re-fetch failed. Aborting fetch.")
                    Timber.d("Clearing App Token")
                    // The token is cleared in memory and in preferences, so no later call can
                    // reuse the rejected value.
                    appToken = ""
                    SharedPrefUtil.removeValue(PREF_APP_TOKEN)
                    changeState(AppConfigState.IDLE)
                    MNCallback.safeInvoke(onComplete, AppConfigResult.authenticationFailure(error))
                }
                else -> {
                    Timber.w("Application token rejected. Requesting new token and retrying...")
                    Timber.d("Clearing App Token")
                    // Removing the preference is what makes the retry work: loadPersistedToken in
                    // fetch now returns false, so fetch takes the create-token path.
                    appToken = ""
                    SharedPrefUtil.removeValue(PREF_APP_TOKEN)
                    // Setting REFETCHING_TOKEN before calling fetch is what limits the retry to
                    // one: fetch keeps this state, and a second rejection lands in the branch
                    // above. The retry uses the navigator's subscription handler, not the one from
                    // the first call.
                    changeState(AppConfigState.REFETCHING_TOKEN)
                    fetch(FragmentNavigator.getSubscriptionHandler(), onComplete)
                }
            }
            else -> when {
                // A NETWORK_ERROR code is reported separately from other failures, so callers can
                // tell a connection failure apart.
                error.isCode(ErrorCode.NETWORK_ERROR) -> {
                    Timber.e("Connection Failure. Aborting fetch.")
                    changeState(AppConfigState.IDLE)
                    MNCallback.safeInvoke(onComplete, AppConfigResult.connectionFailure(error))
                }
                else -> {
                    Timber.e("General Failure. Aborting fetch.")
                    changeState(AppConfigState.IDLE)
                    MNCallback.safeInvoke(onComplete, AppConfigResult.generalFailure(error))
                }
            }
        }
    }

    /**
     * Steps that can end early: a null or empty config, an empty network list and the
     * force-upgrade flag each set IDLE and report their own result. The config, the server time,
     * the maintenance URL, the pending invites and the saved networks are all stored before the
     * network-list check. So a config with no networks is still kept, and isValid becomes true.
     */
    fun handleFetchSuccess(onComplete: MNConsumer<AppConfigResult>, appConfigData: AppConfigData?) {
        Timber.d("Fetch Request Successful...")
        if (appConfigData == null || appConfigData.isEmpty) {
            Timber.e("Server returned a malformed app configuration object!")
            Log.toServer(Log.Label.EMPTY_APP_CONFIG, "App Config Empty. Stack: ${DebugHelper.getStackTrace()}")
            changeState(AppConfigState.IDLE)
            MNCallback.safeInvoke(onComplete, AppConfigResult.emptyConfiguration())
            return
        }

        // Restore the app config data
        AppConfig.appConfigData = appConfigData

        // Set the server time to local time
        TimeKeeper.getInstance().setServerTimeAsLocal()
        Timber.d("Setting Server Time millis as local: ${TimeKeeper.getInstance().serverTimeMillis}")

        // Save off the maintenance url to address any maintenance errors if we cannot contact the
        // app for its configuration object
        Timber.d("Saving Maintenance URL: ${this.appConfigData.maintenanceMessageUrl}")
        // Persisted so that maintenanceMessageUrl has a fallback on a later launch, when this
        // fetch fails before a config exists.
        SharedPrefUtil.putString(PREF_MAINTENANCE_URL, this.appConfigData.maintenanceMessageUrl)

        // Setup Pending Invite Ids
        Timber.d("Setting ${this.appConfigData.pendingInviteRequestNetworkIds.size} Pending Invites")
        // Each server id is converted with toLong, and the list is rebuilt from scratch on every
        // successful fetch.
        this.pendingInviteNetworkIds = this.appConfigData.pendingInviteRequestNetworkIds.map { it.toLong() }.toMutableList()

        // Setup Saved Networks
        Timber.d("Setting ${this.appConfigData.networkDataList.size} Saved Networks")
        // Rebuilding in server order makes the server's first network the primary network, until
        // the stored current id below reorders the list.
        this.savedNetworks = this.appConfigData.networkDataList.map { Network.from(it) }.toMutableList()

        // Determine Current Network Id
        var currentNetworkId = SharedPrefUtil.getId("pref_current_community_id")

        // Check to see if we had a current network id that is now stale (we no longer belong to it)
        if (currentNetworkId != -1L && !hasSavedNetwork(currentNetworkId)) {
            // -1L is the value this code treats as "no current network". A stored id that the new
            // list does not contain is removed, so the first saved network is used instead.
            Timber.w("Saved current network ID was stale. Removing ID: $currentNetworkId")
            SharedPrefUtil.removeValue("pref_current_community_id")
            currentNetworkId = -1L
        }

        // Select the current saved network as the current network if available.
        // If there is no current network setup, then set the first network as the current network.
        if (savedNetworks.isNotEmpty()) {
            // Example: the list is [A(1), B(2)] and the stored id is 2. The second branch moves B
            // to the front and the list becomes [B, A]. With no stored id, A is written back as
            // the current id. With stored id 1, nothing changes.
            when {
                currentNetworkId == -1L -> {
                    Timber.d("Setting the first saved network ${primaryNetwork.id} as the primary network")
                    primaryNetwork = savedNetworks.first()
                }
                currentNetworkId != primaryNetwork.id -> {
                    Timber.d("Saved network not the primary network. Setting saved network as primary network...")
                    // The stale check above guarantees this id is in the list, so getSavedNetwork
                    // returns a real network and not Network.EMPTY.
                    primaryNetwork = getSavedNetwork(currentNetworkId)
                }
                else -> Timber.d("Primary Network Identified: ${primaryNetwork.name} (${primaryNetwork.id})")
            }
        } else {
            Timber.d("No saved networks available to mark as primary network.")
        }

        // Check to make sure we actually got a community
        if (this.appConfigData.networkDataList.isEmpty()) {
            // This check follows the network setup, so savedNetworks is already empty here and
            // primaryNetwork returns Network.EMPTY.
            Timber.e("Server did not return any networks for the single-tenant app configuration object!")
            Log.toServer(Log.Label.EMPTY_APP_CONFIG, "App Config Empty. Stack: ${DebugHelper.getStackTrace()}")
            changeState(AppConfigState.IDLE)
            MNCallback.safeInvoke(onComplete, AppConfigResult.missingNetwork())
            return
        }

        // App Config says app is outdated. Notify and exit early
        if (appConfigData?.forceUpgrade == true) {
            // Reported as upgradeRequired, so the update check below is skipped.
            Timber.w("Server has set the force upgrade flag. Client must be upgraded to a newer version.")
            changeState(AppConfigState.IDLE)
            MNCallback.safeInvoke(onComplete, AppConfigResult.upgradeRequired())
            return
        }

        // This path neither sets a state nor invokes onComplete itself; onComplete is handed to
        // UpdateCheckCallback.
        AppUtil.checkForUpdates(MBApplication.getMainActivity(), UpdateCheckCallback(onComplete))
    }

    /**
     * Most getters below use this as their guard; it depends only on the stored config instance
     * and not on currentState.
     */
    @JvmStatic
    val isValid: Boolean
        get() = !appConfigData.isEmpty

    /**
     * Returns true and loads the token into memory if the preference exists, even when the stored
     * value is empty. fetch relies on a false result to request a new token.
     */
    fun loadPersistedToken(): Boolean {
        if (SharedPrefUtil.contains(PREF_APP_TOKEN)) {
            this.appToken = SharedPrefUtil.getString(PREF_APP_TOKEN)
            // The token is redacted before logging.
            Timber.d("Read application token from preferences: ${this.appToken.redact()}")
            return true
        }
        Timber.d("No persisted application token found.")
        return false
    }

    /**
     * Checks only the in-memory token; updateDeviceToken also falls back to the persisted one.
     */
    @JvmStatic
    @get:JvmName("hasAppToken")
    val hasAppToken: Boolean
        get() = appToken.isNotEmpty()

    /**
     * Uses StringUtils.isNotEmpty, which treats a null device token as missing.
     */
    @JvmStatic
    @get:JvmName("hasDeviceToken")
    val hasDeviceToken: Boolean
        get() = isValid && StringUtils.isNotEmpty(appConfigData.installation.deviceToken)

    @JvmStatic
    @get:JvmName("hasImpressionData")
    val hasImpressionData: Boolean
        get() = isValid && !appConfigData.impressionData.isEmpty

    /**
     * Three sources in order: the live config, then the URL saved by the last successful fetch,
     * then an empty string, which hasMaintenanceMessageUrl reports as missing.
     */
    @JvmStatic
    val maintenanceMessageUrl: String
        get() = when {
            isValid -> appConfigData.maintenanceMessageUrl
            SharedPrefUtil.contains(PREF_MAINTENANCE_URL) -> {
                Timber.w("Maintenance Message URL was not available yet. Falling back to saved URL...")
                SharedPrefUtil.getString(PREF_MAINTENANCE_URL)
            }
            else -> {
                Timber.w("Maintenance Message URL was not available!")
                ""
            }
        }

    /**
     * Blank and empty URLs both count as absent.
     */
    @JvmStatic
    val hasMaintenanceMessageUrl: Boolean
        get() = maintenanceMessageUrl.isNotBlank()

    /**
     * Base64 with NO_WRAP gives the encoded UTF-8 bytes of Config.getBasicAuth() on one line, with
     * no line breaks.
     */
    @JvmStatic
    val basicToken: String
        get() = Base64.encodeToString(Config.getBasicAuth().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /**
     * A non-blank server-provided name wins. Otherwise the running application's own package name
     * is used, and an empty string only if both are blank.
     */
    @JvmStatic
    val packageName: String
        get() = when {
            isValid && appConfigData.androidPackageName.isNotBlank() -> {
                Timber.d("Server-provided package name was available")
                appConfigData.androidPackageName
            }

            MBApplication.getContext().packageName.isNotBlank() -> {
                Timber.w("Fallback: Application-defined package name was available")
                MBApplication.getContext().packageName
            }

            else -> {
                Timber.e("No package name was available (?!)")
                ""
            }
        }

    /**
     * Empty until a valid config exists; setDeviceToken writes into the same config field.
     */
    @JvmStatic
    val deviceToken: String
        get() = when {
            isValid -> appConfigData.installation.deviceToken
            else -> ""
        }

    /**
     * Read from savedNetworks index 0, or Network.EMPTY when the list is empty.
     */
    @JvmStatic
    @set:JvmName("setNetwork")
    var primaryNetwork: Network
        get() = if(savedNetworks.isNotEmpty()) savedNetworks.first() else Network.EMPTY
        set(value) {
            // When the id differs, any copy with that id is removed and the value is inserted at
            // index 0. Example: [A, B] set to B gives [B, A]. A network not in the list is simply
            // added at the front. The current-id preference is written either way.
            if (primaryNetwork.id != value.id) {
                savedNetworks.removeAll { it.id == value.id }
                savedNetworks.add(0, value)
            }
            Timber.d("Setting the primary network: ${value.name} (${value.id})")
            SharedPrefUtil.putLong("pref_current_community_id", value.id)
        }

    @JvmStatic
    val helpPageLink: String
        get() = when {
            isValid -> appConfigData.helpPageLink
            else -> ""
        }

    @JvmStatic
    val postDetailCss: String
        get() = when {
            isValid -> appConfigData.postDetailCss
            else -> ""
        }

    @JvmStatic
    val postDetailCssOverride: String
        get() = when {
            isValid -> appConfigData.postDetailCssOverride
            else -> ""
        }

    /**
     * Returns Network.EMPTY for an unknown id instead of null.
     */
    @JvmStatic
    fun getSavedNetwork(networkId: Long): Network {
        return savedNetworks.firstOrNull { it.id == networkId } ?: Network.EMPTY
    }

    @JvmStatic
    fun hasSavedNetwork(networkId: Long): Boolean {
        return savedNetworks.any { it.id == networkId }
    }

    @JvmStatic
    @get:JvmName("hasSavedNetworks")
    val hasSavedNetworks: Boolean
        get() = savedNetworks.isNotEmpty()

    @JvmStatic
    val savedNetworksCount: Int
        get() = savedNetworks.size

    /**
     * Returns the live list, not a copy, so a caller that changes it also changes primaryNetwork
     * and hasSavedNetwork.
     */
    @JvmStatic
    val savedNetworksList: MutableList<Network>
        get() = savedNetworks

    // Single-tenant build: no further networks can be saved
    @JvmStatic
    val isSavedNetworkLimitReached: Boolean
        get() = true

    /**
     * Only logs; the saved-network list is never changed here.
     */
    @JvmStatic
    fun injectSavedNetwork(network: Network) {
        Timber.d("Ignoring Inject Saved Network (Single-Tenant Build)")
    }

    /**
     * Only logs; the saved-network list is never changed here.
     */
    @JvmStatic
    fun removeSavedNetwork(networkId: Long) {
        Timber.d("Ignoring Remove Saved Network (Single-Tenant Build)")
    }

    /**
     * Goes to the id overload, so it also does nothing but log.
     */
    @JvmStatic
    fun removeSavedNetwork(network: Network) = removeSavedNetwork(network.id)

    /**
     * The fallback 86400 seconds is one day.
     */
    @JvmStatic
    val chatSeparatorSeconds: Int
        get() = when {
            isValid -> appConfigData.chatSeparatorSeconds
            else -> 86400
        }

    /**
     * The fallback is 120 seconds, two minutes.
     */
    @JvmStatic
    val chatSetGapSeconds: Int
        get() = when {
            isValid -> appConfigData.chatSetGapSeconds
            else -> 120
        }

    @JvmStatic
    val chatPageSize: Int
        get() = when {
            isValid -> appConfigData.chatPageSize
            else -> 25
        }

    @JvmStatic
    val commentPageSize: Int
        get() = when {
            isValid ->
                appConfigData.commentPageSize
            else ->
                5
        }

    @JvmStatic
    val replyPageSize: Int
        get() = when {
            isValid ->
                appConfigData.replyPageSize
            else ->
                5
        }

    @JvmStatic
    val analyticsKey: String
        get() = when {
            isValid ->
                appConfigData.analyticsKey
            else ->
                ""
        }

    @JvmStatic
    val searchPageSize: Int
        get() = when {
            isValid ->
                appConfigData.searchPageSize
            else ->
                25
        }

    @JvmStatic
    val impressionData: ImpressionData
        get() = when {
            isValid ->
                appConfigData.impressionData
            else ->
                ImpressionData()
        }

    @JvmStatic
    val conversationPageSize: Int
        get() = when {
            isValid ->
                appConfigData.conversationPageSize
            else ->
                25
        }

    @JvmStatic
    val dataDogClientToken: String
        get() = when {
            isValid ->
                appConfigData.dataDogClientToken
            else ->
                ""
        }

    @JvmStatic
    val dataDogAppID: String
        get() = when {
            isValid ->
                appConfigData.dataDogAppID
            else ->
                ""
        }

    @JvmStatic
    val youtubeApiKey: String
        get() = when {
            isValid ->
                appConfigData.youtubeApiKey
            else ->
                ""
        }

    @JvmStatic
    val dataRefreshMinutes: Int
        get() = when {
            isValid ->
                appConfigData.dataRefreshMinutes
            else ->
                60
        }

    @JvmStatic
    val newActivityThrottleSeconds: Int
        get() = when {
            isValid ->
                appConfigData.newActivityThrottleSeconds
            else ->
                60
        }

    @JvmStatic
    val liveEventCheckThrottle: Int
        get() = when {
            isValid ->
                appConfigData.liveEventCheckThrottleSeconds
            else ->
                30
        }

    /**
     * Reads the same config field as pastDueReminderSeconds, and 60 * 60 * 2 = 7200 seconds.
     */
    @JvmStatic
    val pastDueReminderThrottle: Int
        get() = when {
            isValid ->
                appConfigData.pastDueReminderSeconds
            else ->
                60 * 60 * 2 // 2 Hours
        }

    @JvmStatic
    val maxGroupConversationMembers: Int
        get() = when {
            isValid ->
                appConfigData.maxGroupConversationMembers
            else ->
                8
        }

    @JvmStatic
    val maxMessageLength: Int
        get() = when {
            isValid ->
                appConfigData.maxMessageLength
            else ->
                2000
        }

    @JvmStatic
    val appDownloadLink: String
        get() = when {
            isValid ->
                appConfigData.appDownloadLink
            else ->
                ""
        }

    /**
     * Has no isValid guard, so it returns whatever the stored config instance holds, including the
     * default instance before any fetch.
     */
    @JvmStatic
    val countdownInternalSeconds: Int
        get() = appConfigData.countdownInternalSeconds

    @JvmStatic
    val highlightedHashtagPageSize: Int
        get() = when {
            isValid ->
                appConfigData.highlightedHashtagPageSize
            else ->
                25
        }

    @JvmStatic
    val gifProviderName: String
        get() = when {
            isValid ->
                appConfigData.gifProviderName
            else ->
                ""
        }

    @JvmStatic
    val gifPageSize: Int
        get() = when {
            isValid ->
                appConfigData.gifPageSize
            else ->
                25
        }

    @JvmStatic
    val feedStaleIntervalMinutes: Int
        get() = when {
            // 24 * 60 = 1440 minutes, one day.
            isValid ->
                appConfigData.feedStaleIntervalMinutes
            else ->
                24 * 60
        }

    @JvmStatic
    val lastSeenFeedIdsCap: Int
        get() = when {
            isValid ->
                appConfigData.lastSeenFeedIdsCap
            else ->
                2
        }

    /**
     * Same field and the same 7200-second fallback as pastDueReminderThrottle.
     */
    @JvmStatic
    val pastDueReminderSeconds: Int
        get() = when {
            isValid ->
                appConfigData.pastDueReminderSeconds
            else ->
                2 * 60 * 60
        }

    @JvmStatic
    val videoProgressFrequency: Int
        get() = when {
            isValid ->
                appConfigData.videoProgressFrequency
            else ->
                0
        }

    @JvmStatic
    val videoCompletionTriggerPercentage: Int
        get() = when {
            isValid ->
                appConfigData.videoCompletionTriggerPercentage
            else ->
                90
        }

    @JvmStatic
    val videoProcessingProgressCap: Float
        get() = when {
            // The fallback 0.95f is a fraction and not a percentage, unlike
            // videoCompletionTriggerPercentage's 90.
            isValid ->
                appConfigData.videoProcessingProgressCap
            else ->
                0.95f
        }

    @JvmStatic
    val jiraAuthEmail: String
        get() = when {
            isValid ->
                appConfigData.jiraAuthEmail
            else ->
                ""
        }

    @JvmStatic
    val jiraAuthKey: String
        get() = when {
            isValid ->
                appConfigData.jiraAuthKey
            else ->
                ""
        }

    @JvmStatic
    val zoomSdkKey: String
        get() = when {
            isValid ->
                appConfigData.zoomSdkKey
            else ->
                ""
        }

    @JvmStatic
    val zoomSdkSecret: String
        get() = when {
            isValid ->
                appConfigData.zoomSdkSecret
            else ->
                ""
        }

    /**
     * The fallback pattern needs a '#' at the start of the text or after whitespace or '>', and
     * rejects tags made only of digits. It takes one letter from the listed set, then up to 29
     * more word or listed characters, so a tag is at most 30 characters after the '#'. It then
     * needs no further such character or '#' to follow.
     */
    @JvmStatic
    val hashtagRegex: String
        get() =
            when {
                isValid ->
                    appConfigData.hashtagRegex
                else ->
                    "(?<=^|[\\s>])#(?!\\d+\\b)[a-zA-Z\\dÅÁÉÍÓÚÝÀÈÌÒÙÂÊÎÔÛÄËÏÖÜŸåáéíóúýàèìòùâêîôûäëïöüÿÇŞÃÕÑĄĘĮŲÆŒØẞçşãõñąęįųæœøß][\\wÅÁÉÍÓÚÝÀÈÌÒÙÂÊÎÔÛÄËÏÖÜŸåáéíóúýàèìòùâêîôûäëïöüÿÇŞÃÕÑĄĘĮŲÆŒØẞçşãõñąęįųæœøß]{0,29}(?![\\wÅÁÉÍÓÚÝÀÈÌÒÙÂÊÎÔÛÄËÏÖÜŸåáéíóúýàèìòùâêîôûäëïöüÿÇŞÃÕÑĄĘĮŲÆŒØẞçşãõñąęįųæœøß#])"
            }

    fun getEventIndicatorFetchThrottleMinutes(): Int =
        when {
            isValid ->
                appConfigData.eventIndicatorFetchThrottleMinutes
            else ->
                30
        }

    fun getEventIndicatorFetchTimeToLiveMinutes(): Int =
        when {
            isValid ->
                appConfigData.eventIndicatorFetchTimeToLiveMinutes
            else ->
                40
        }

    fun getMinimumDaysBeforeStaleAppUpdatePrompt(): Int =
        when {
            isValid ->
                appConfigData.minimumDaysBeforeStaleAppUpdatePrompt
            else ->
                3
        }

    @JvmStatic
    val minimumPasswordLength: Int
        get() = when {
            isValid ->
                appConfigData.minimumPasswordLength
            else ->
                8
        }

    @JvmStatic
    val maximumAnnouncementLength: Int
        get() = when {
            isValid ->
                appConfigData.maximumAnnouncementLength
            else ->
                1000
        }

    @JvmStatic
    val maximumChoiceTextLength: Int
        get() = when {
            isValid ->
                appConfigData.maximumChoiceTextLength
            else ->
                208
        }

    @JvmStatic
    val maximumFileSize: Long
        get() = when {
            // 25L * 1024L * 1024L = 26,214,400 bytes, matching the "25MB" label in
            // maximumFileSizeHuman.
            isValid ->
                appConfigData.maximumFileSize
            else ->
                25L * 1024L * 1024L
        }

    @JvmStatic
    val maximumFileSizeHuman: String
        get() = when {
            isValid ->
                appConfigData.maximumFileSizeHuman
            else ->
                "25MB"
        }

    @JvmStatic
    val maximumVideoSize: Long
        get() = when {
            // 2L * 1024L * 1024L * 1024L = 2,147,483,648 bytes, one more than Int.MAX_VALUE, so
            // Long arithmetic is needed. This matches the "2GB" label.
            isValid ->
                appConfigData.maximumVideoSize
            else ->
                2L * 1024L * 1024L * 1024L
        }

    @JvmStatic
    val maximumVideoSizeHuman: String
        get() = when {
            isValid ->
                appConfigData.maximumVideoSizeHuman
            else ->
                "2GB"
        }

    /**
     * Has no isValid guard, like the minimum below; both read the stored config directly.
     */
    @JvmStatic
    val maximumImageCroppingAspectRatio: Float
        get() = appConfigData.maximumImageCroppingAspectRatio

    @JvmStatic
    val minimumImageCroppingAspectRatio: Float
        get() = appConfigData.minimumImageCroppingAspectRatio

    @JvmStatic
    val maximumLiveTitleLength: Int
        get() = when {
            isValid ->
                appConfigData.maximumLiveTitleLength
            else ->
                50
        }

    @JvmStatic
    val privacyPolicyLink: String
        get() = when {
            isValid ->
                appConfigData.privacyPolicyLink
            else ->
                ""
        }

    @JvmStatic
    val termsOfUseLink: String
        get() = when {
            isValid ->
                appConfigData.termsOfUseLink
            else ->
                ""
        }

    @JvmStatic
    val externalPolicyName: String
        get() = when {
            isValid ->
                appConfigData.externalPolicyName
            else ->
                ""
        }

    @JvmStatic
    val externalPolicyUrl: String
        get() = when {
            isValid ->
                appConfigData.externalPolicyUrl
            else ->
                ""
        }

    fun getIntercomApiKey(): String =
        when {
            isValid ->
                appConfigData.intercomApiKey
            else ->
                ""
        }

    @JvmStatic
    val maximumPostTextLength: Int
        get() = when {
            // 1000*20 = 20000 characters.
            isValid ->
                appConfigData.maximumPostTextLength
            else ->
                1000*20
        }

    @JvmStatic
    val maximumQuestionPostLength: Int
        get() = when {
            isValid ->
                appConfigData.maximumQuestionPostLength
            else ->
                190
        }


    @JvmStatic
    val maxPersonalLinks: Int
        get() = when {
            isValid ->
                appConfigData.maxPersonalLinks
            else ->
                10
        }

    @JvmStatic
    val maximumNetworks: Int
        get() = when {
            isValid ->
                appConfigData.maximumNetworks
            else ->
                20
        }

    fun getIntercomAppId(): String =
        when {
            isValid ->
                appConfigData.intercomAppId
            else ->
                ""
        }

    @JvmStatic
    val subscriptionHelpPageLink: String
        get() = when {
            isValid ->
                appConfigData.subscriptionHelpPageLink
            else ->
                ""
        }

    @JvmStatic
    val subscriptionAppleManageLink: String
        get() = when {
            isValid ->
                appConfigData.subscriptionAppleManageLink
            else ->
                ""
        }

    @JvmStatic
    val reportProblemLink: String
        get() = when {
            isValid ->
                appConfigData.reportProblemLink
            else ->
                ""
        }

    @JvmStatic
    val createNetworkLink: String
        get() = when {
            isValid ->
                appConfigData.createNetworkLink
            else ->
                ""
        }

    @JvmStatic
    val supportedImageTypes: Array<String>
        get() = when {
            isValid ->
                appConfigData.supportedImageTypes
            else ->
                AppConfigData.DEFAULT_SUPPORTED_IMAGE_TYPES
        }

    @JvmStatic
    val supportedVideoTypes: Array<String>
        get() = when {
            isValid ->
                appConfigData.supportedVideoTypes
            else ->
                AppConfigData.DEFAULT_SUPPORTED_VIDEO_TYPES
        }

    @JvmStatic
    val linkToastTimeoutSeconds: Int
        get() = when {
            isValid ->
                appConfigData.linkToastTimeoutSeconds
            else ->
                7
        }

    @JvmStatic
    val linkedInCallbackLink: String
        get() = when {
            isValid ->
                appConfigData.linkedInCallbackLink
            else ->
                ""
        }

    @JvmStatic
    val nativeVideoFaqLink: String
        get() = when {
            isValid ->
                appConfigData.nativeVideoFaqLink
            else ->
                ""
        }

    @JvmStatic
    val isCreateNetworkDisabled: Boolean
        get() = isValid && appConfigData.disableCreateNetwork

    @JvmStatic
    val createNetworkThroughInAppBrowser: Boolean
        get() = isValid && appConfigData.createNetworkThroughInAppBrowser

    /**
     * True if a valid config asks for strict privacy, or if the FORCE_STRICT_PRIVACY flag is
     * enabled on the Network.intermediate(true) network. The flag is checked even when the config
     * is not valid.
     */
    @JvmStatic
    @get:JvmName("hasStrictPrivacy")
    val hasStrictPrivacy: Boolean
        get() = (isValid && appConfigData.useStrictPrivacy) || Network.intermediate(true).isFeatureFlagEnabled(FeatureFlag.FORCE_STRICT_PRIVACY)

    @JvmStatic
    val hasNewFirstAppInitialExperience: Boolean
        get() = isValid && appConfigData.newFirstAppInitialExperience

    @JvmStatic
    val bootMessage: String
        get() = when {
            isValid ->
                appConfigData.bootMessage
            else ->
                ""
        }

    /**
     * An empty token is ignored, so PREF_APP_TOKEN is never written with an empty value. The
     * in-memory and persisted copies are updated together.
     */
    @JvmStatic
    fun setupToken(token: String) {
        if (token.isEmpty()) {
            Timber.w("An empty application token was provided!")
            return
        }
        Timber.d("Saving Application Token: ${token.redact()}")
        appToken = token
        SharedPrefUtil.putString(PREF_APP_TOKEN, appToken)
    }

    /**
     * Ignored when there is no valid config, because there is then no installation record to
     * update.
     */
    @JvmStatic
    fun setDeviceToken(token: String) {
        if (!isValid) {
            Timber.w("Attempting to set the device token on an invalid application config instance.")
            return
        }
        Timber.d("Setting the device token: ${token.redact()}")
        appConfigData.installation.deviceToken = token
    }

    /**
     * With a persisted token, the state becomes READY and the configuration is requested with that
     * token in bearer form. Without one, a new token and the configuration are requested together.
     * Both paths send their reply to the same two handlers with the same onComplete.
     */
    @JvmStatic
    fun fetch(handler: SubscriptionHandler?, onComplete: MNConsumer<AppConfigResult>) {
        Timber.d("Fetching Application Configuration...")
        if (loadPersistedToken()) {
            Timber.d("Requesting configuration with token...")
            changeState(AppConfigState.READY)
            val basicAuthToken = AuthUtil.formatBearer(appToken)
            NetworkPresenter.getConfiguration(
                handler,
                basicAuthToken,
                { handleFetchSuccess(onComplete, it) },
                { handleFetchFailure(onComplete, it) }
            )
        } else {
            Timber.d("Requesting configuration after creating a new token...")
            // Keeping REFETCHING_TOKEN during a token-rejection retry lets handleFetchFailure see
            // that the retry also failed, and stop instead of looping.
            if (currentState != AppConfigState.REFETCHING_TOKEN) changeState(AppConfigState.FETCHING)
            NetworkPresenter.createTokenAndGetConfiguration(
                handler,
                { handleFetchSuccess(onComplete, it) },
                { handleFetchFailure(onComplete, it) }
            )
        }
    }

    @JvmStatic
    fun updateDeviceToken(token: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // A token held in memory or in preferences is enough. With neither, the request is not
        // sent and onError gets CommandError.badApplicationState().
        if (!hasAppToken && !loadPersistedToken()) {
            Timber.w("Application token had not been set up yet. Skipping device token update.")
            MNCallback.safeInvoke(onError, CommandError.badApplicationState())
            return
        }
        Timber.d("Updating Device Token ${token.redact()}")
        NetworkPresenter.updateDeviceToken(
            null,
            token,
            {
                // The local config gets the new device token only after the server accepts it.
                // setDeviceToken still drops it when the config is not valid.
                setDeviceToken(token)
                MNCallback.safeInvoke(onSuccess)
            },
            { MNCallback.safeInvoke(onError, it) }
        )
    }

    @JvmStatic
    fun requestNetworkList(
        handler: SubscriptionHandler,
        email: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The email is written in full to the debug log.
        Timber.d("Requesting Email of Joined Networks for $email")
        NetworkPresenter.requestNetworkListEmail(
            handler,
            email,
            { MNCallback.safeInvoke(onSuccess) },
            { MNCallback.safeInvoke(onError, it) }
        )
    }

    /**
     * Replaces each literal $link$ in the config template with one of the current user's calendar
     * links. For example, "prefix/$link$" becomes "prefix/" followed by syncMyCalendarLink when
     * onlyRSVP is true, or by syncCalendarLink when it is false. There is no isValid guard.
     */
    fun getSyncCalendarLinkForUser(onlyRSVP: Boolean): String {
        return appConfigData.syncCalendarLinkTemplate.replace(
            "\$link\$",
            if (onlyRSVP) User.current().syncMyCalendarLink else User.current().syncCalendarLink
        )
    }

    @JvmStatic
    @get:JvmName("enableBugReporter")
    val enableBugReporter: Boolean
        get() = isValid && appConfigData.enableBugReporter

    /**
     * Creates a private channel named from the config's installation record, which is empty when
     * the config is not valid. It attaches an InstallationEvent listener that runs the callback,
     * and registers the channel with Realtime before keeping a reference to it.
     */
    @JvmStatic
    fun registerInstallationChannel(callback: MNAction) {
        // The listener is attached before Realtime.register is called.
        val channel = RealtimeChannel
            .createPrivate(installationChannelName, false)
            .also { it.registerEventListener(InstallationEvent(callback)) }
            .also { Realtime.register(it) }
        // Overwrites any earlier reference.
        installationChannel = channel
    }

    @JvmStatic
    fun unregisterInstallationChannel() {
        // Safe to call when no channel is held; clearing the reference makes a second call do
        // nothing.
        installationChannel?.unregisterChannel()
        installationChannel = null
    }

    @JvmStatic
    val installationChannelName: String
        get() = when {
            isValid ->
                appConfigData.installation.channelName
            else ->
                ""
        }

    /**
     * Unknown event types give an empty string instead of null; this reads the stored config with
     * no isValid guard.
     */
    fun getIconUrlForExternalEventType(externalEventType: String): String =
        appConfigData.externalEventTypeIcons[externalEventType] ?: ""

    /**
     * Looks up the event type in the name map the same way, returning an empty string for unknown
     * types.
     */
    fun getNameForExternalEventType(externalEventType: String): String =
        appConfigData.externalEventTypeNames[externalEventType] ?: ""
}
