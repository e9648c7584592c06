/*
 * Turns Datadog RUM on and off. When the network has the DATADOG_RUM flag, configureAndEnableRUM
 * copies the app id and client token from AppConfig into shared preferences and calls enableRUM,
 * which initializes the SDK from those stored values the first time, then registers a global
 * RumMonitor and grants tracking consent. disableRUM stops the session, withdraws consent and
 * clears the stored credentials but leaves the SDK initialized, so a later enableRUM re-grants
 * consent without needing the cleared values.
 */
package com.syrino.android.app.analytics

import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.models.utils.SharedPrefUtil
import timber.log.Timber
import kotlin.jvm.JvmStatic

object DatadogTracker {

    /**
     * Holds the global monitor once enableRUM has run; before that it is null, and disableRUM's
     * stopSession call does nothing.
     */
    private var rumMonitor: RumMonitor? = null

    private val rumConfiguration = Configuration
            .Builder(
                    tracesEnabled = true,
                    crashReportsEnabled = true,
                    rumEnabled = true,
                    logsEnabled = true
            )
            .useSite(DatadogSite.US1)
            .trackInteractions()
            .trackLongTasks()
            .useViewTrackingStrategy(MixedViewTrackingStrategy(true))
            .build()

    @JvmStatic
    fun disableRUM() {
        rumMonitor?.stopSession()
        // Consent and the stored credentials are changed only when the SDK is initialized;
        // otherwise only the session stop and the final log run.
        if (Datadog.isInitialized()) {
            Datadog.setTrackingConsent(TrackingConsent.NOT_GRANTED)
            SharedPrefUtil.removeValue("pref_datadog_app_id")
            SharedPrefUtil.removeValue("pref_datadog_client_token")
            Timber.d("Datadog SDK (Partially) Shut Down!")
        }
        Timber.d("Datadog RUM Disabled!")
    }

    @JvmStatic
    fun enableRUM() {
        // Initialize DataDog SDK if needed
        if (!Datadog.isInitialized()) {
            val appID = SharedPrefUtil.getString("pref_datadog_app_id")
            val clientToken = SharedPrefUtil.getString("pref_datadog_client_token")
            // Returns early with no monitor registered and consent unchanged, so a first
            // initialization needs both values stored beforehand, as configureAndEnableRUM does.
            if (appID.isBlank() || clientToken.isBlank()) {
                Timber.d("No Datadog Credentials Found. Skipping Initialization.")
                return
            }

            val credentials = Credentials(
                    clientToken = clientToken,
                    envName = "production",
                    variant = "loSister",
                    rumApplicationId = appID,
                    serviceName = "speckle-app"
            )

            Datadog.initialize(
                    context = MBApplication.getContext(),
                    configuration = rumConfiguration,
                    credentials = credentials,
                    trackingConsent = TrackingConsent.GRANTED
            )
            Timber.d("Datadog SDK Initialized! High Five!")
        }

        // Initialize the RumMonitor
        val monitor = RumMonitor.Builder().build()
        // Only the first registered monitor becomes global, so the field keeps the global one.
        GlobalRum.registerIfAbsent(monitor)
        rumMonitor = GlobalRum.get()

        // Set again even right after an initialize that granted consent, because on later calls
        // this undoes the NOT_GRANTED set by disableRUM.
        Datadog.setTrackingConsent(TrackingConsent.GRANTED)
        Timber.d("Datadog RUM Enabled!")
    }

    fun configureAndEnableRUM(network: Network) {
        if (network.isFeatureFlagEnabled(FeatureFlag.DATADOG_RUM)) {
            // If either AppConfig value is blank, whatever is already in preferences is kept and
            // enableRUM still runs with it.
            if (AppConfig.dataDogAppID.isNotBlank() && AppConfig.dataDogClientToken.isNotBlank()) {
                Timber.d("Writing Datadog Credentials to Shared Preferences...")
                SharedPrefUtil.putString("pref_datadog_app_id", AppConfig.dataDogAppID)
                SharedPrefUtil.putString("pref_datadog_client_token",
                        AppConfig.dataDogClientToken)
            }

            enableRUM()
        }
    }
}
