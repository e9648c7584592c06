/*
 * Holds the last known device location and a persisted opt-in flag, and answers the app's
 * questions about them. lastLocation is a public var that nothing here assigns. When it is null, a
 * latitude or longitude read can ask DevicePermissionHandler for location once and then read
 * again. The opt-in is loaded from shared preferences on first use of the object and written back
 * by enableLocation. Both request methods do nothing while it is off.
 */
package com.syrino.android.app.utils

import android.annotation.SuppressLint
import android.location.Location
import androidx.core.location.LocationManagerCompat
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isApproxZero
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler

object LocationTracker
{
    @JvmField
    var locationOverride: String = String.empty()
    private var locationEnabled: Boolean = SharedPrefUtil.getBoolean("pref_location", false)

    var lastLocation: Location? = null

    @JvmStatic
    fun getLocationLatitude(retry: Boolean): Double?
    {
        // With retry, it requests once and then calls itself with retry false, so there is at most
        // one extra read. That read happens straight away, so it only finds a value if
        // lastLocation was set before the request returned.
        return lastLocation?.latitude ?: if (retry) {
            requestRawLocation()
            getLocationLatitude(retry = false)
        } else {
            null
        }
    }

    @JvmStatic
    fun getLocationLongitude(retry: Boolean): Double?
    {
        return lastLocation?.longitude ?: if (retry) {
            requestRawLocation()
            getLocationLongitude(retry = false)
        } else {
            null
        }
    }

    @JvmStatic
    fun getLocationString(): String
    {
        // The fallback lies outside the valid latitude and longitude ranges.
        return lastLocation?.let {
            "${it.latitude},${it.longitude}"
        } ?: "1000,1000"
    }

    @JvmStatic
    fun shouldPromptForLocation(): Boolean
    {
        // All three must hold: the network flag, the device location setting, and a user without a
        // real location.
        return Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION) &&
               isDeviceLocationEnabled() &&
               !User.current().hasRealLocation()
    }

    @JvmStatic
    fun isDeviceLocationEnabled(): Boolean
    {
        return LocationManagerCompat.isLocationEnabled(AppUtil.getLocationService())
    }

    @JvmStatic
    val isEnabled: Boolean
        get() = locationEnabled

    @JvmStatic
    val isLocationAvailable: Boolean
        get() = lastLocation?.let { areValidCoordinates(it.latitude, it.longitude) } ?: false

    @JvmStatic
    val isLocationOverridden: Boolean
        get() = locationOverride.isNotBlank()

    @JvmStatic
    fun areValidCoordinates(latitude: Double?, longitude: Double?): Boolean
    {
        // Only the exact origin is rejected: (0.0, 0.0) gives false, while (0.0, 12.5) gives true
        // because one coordinate is non-zero. Null in either coordinate also gives false.
        return latitude != null &&
               longitude != null &&
               (!latitude.isApproxZero() || !longitude.isApproxZero())
    }

    @JvmStatic
    @JvmOverloads
    @SuppressLint("MissingPermission")
    fun enableLocationAndUpdate(
        onNext: MNConsumer<Boolean>? = null,
        showSettingsPrompt: Boolean = false
    ) {
        // With device location off, onNext gets false and no permission request is made.
        if (isDeviceLocationEnabled()) {
            DevicePermissionHandler.handlePermission(
                showSettingsPrompt,
                { onNext?.accept(it) },
                DevicePermissionHandler.Permission.LOCATION
            )
        } else {
            onNext?.accept(false)
        }
    }

    @JvmStatic
    fun enableLocation(enable: Boolean)
    {
        locationEnabled = enable
        SharedPrefUtil.putBoolean("pref_location", enable)
    }

    @JvmStatic
    @SuppressLint("MissingPermission", "VisibleForTests")
    fun requestRawLocation()
    {
        if (locationEnabled) {
            // Uses the overload without the settings-prompt argument and ignores the result.
            DevicePermissionHandler.handlePermission({}, DevicePermissionHandler.Permission.LOCATION)
        }
    }

    @JvmStatic
    @SuppressLint("MissingPermission", "VisibleForTests")
    fun requestRawLocationQuietly()
    {
        // Proceeds only if permission is already granted, and passes false so no settings prompt
        // is shown.
        if (locationEnabled && DevicePermissionHandler.hasPermission(DevicePermissionHandler.Permission.LOCATION)) {
            DevicePermissionHandler.handlePermission(
                false,
                {},
                DevicePermissionHandler.Permission.LOCATION
            )
        }
    }
}
