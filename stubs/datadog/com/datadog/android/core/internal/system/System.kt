// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.core.internal.system

import android.content.Context
import android.content.res.Configuration
import android.os.Build

interface BuildSdkVersionProvider {
    val version: Int get() = Build.VERSION.SDK_INT
}

enum class DeviceType { MOBILE, TABLET, TV, OTHER }

class DefaultAndroidInfoProvider {
    companion object {
        /** A TV by its UI mode, a tablet by its screen size, else a phone. */
        @JvmStatic
        fun resolveDeviceType(appContext: Context, sdkVersionProvider: BuildSdkVersionProvider): DeviceType {
            val config = appContext.resources.configuration
            return when {
                config.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION -> DeviceType.TV
                config.smallestScreenWidthDp >= 600 -> DeviceType.TABLET
                else -> DeviceType.MOBILE
            }
        }
    }
}
