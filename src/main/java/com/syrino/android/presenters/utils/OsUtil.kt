package com.syrino.android.presenters.utils

import android.os.Build
import android.os.Environment
import com.syrino.android.contexts.MBApplication
import kotlin.jvm.JvmStatic

object OsUtil
{
    @Suppress("DEPRECATION")
    @JvmStatic
    fun checkDownloadsDirectory(): Boolean
    {
        // Creates the public Downloads directory if it is missing; false only when it is absent
        // and mkdirs fails.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .exists() ||
               Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .mkdirs()
    }

    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean
    {
        // Needs a main activity to be present, and only finds packages that have a launch intent;
        // an installed app without a launcher entry returns false.
        return MBApplication.getMainActivity()
            .packageManager
            .getLaunchIntentForPackage(packageName) != null
    }

    /** Checks if the version of Android on the device is at least Android 9 or P */
    @JvmStatic
    val isAndroidPOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** Checks if the version of Android on the device is at least Android 10 or Q */
    @JvmStatic
    val isAndroidQOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** Checks if the version of Android on the device is at least Android 11 or R */
    @JvmStatic
    val isAndroidROrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** Checks if the version of Android on the device is at least Android 12 or S */
    @JvmStatic
    val isAndroidSOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** Checks if the version of Android on the device is at least Oreo */
    @JvmStatic
    val isOreoOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Checks if the version of Android on the device is at least Tiramisu */
    fun isTiramisuOrAbove(): Boolean
    {
        // API 33 or higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /** Checks if the version of Android on the device is at least Upside Down Cake */
    fun isUpsideDownCakeOrAbove(): Boolean
    {
        // API 34 or higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }
}
