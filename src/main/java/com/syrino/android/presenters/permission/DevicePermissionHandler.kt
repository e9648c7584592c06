package com.syrino.android.presenters.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.ui.utils.DialogHelper

/**
 * Asks the user for device permissions through the main activity and reports whether all were
 * granted. With the settings prompt on, a denial offers to open the app's settings.
 */
object DevicePermissionHandler {

    enum class Permission(val friendlyName: String) {
        CAMERA("camera"),
        CONTACTS("contacts"),
        LOCATION("location"),
        NOTIFICATIONS("notifications"),
        RECORD_AUDIO("microphone"),
        STORAGE("storage");

        /** The Android permissions behind it on this device; none means nothing to ask. */
        val androidPermissions: Array<String>
            get() = when (this) {
                CAMERA -> arrayOf(Manifest.permission.CAMERA)
                CONTACTS -> arrayOf(Manifest.permission.READ_CONTACTS)
                LOCATION -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                NOTIFICATIONS ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else emptyArray()
                RECORD_AUDIO -> arrayOf(Manifest.permission.RECORD_AUDIO)
                STORAGE ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                    else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
    }

    @JvmStatic
    fun hasPermission(permission: Permission): Boolean = permission.androidPermissions.all {
        ContextCompat.checkSelfPermission(TechDebt.getContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasPermissions(vararg permissions: Permission): Boolean = permissions.all { hasPermission(it) }

    /** Asks for the permissions, offering the app's settings after a denial. */
    @JvmStatic
    fun handlePermission(onResult: MNConsumer<Boolean>, vararg permissions: Permission) =
        handlePermission(true, onResult, *permissions)

    /** Runs [onGranted] once [permission] is granted, asking for it when needed. */
    @JvmStatic
    fun handlePermission(onGranted: () -> Unit, permission: Permission) =
        handlePermission(true, MNConsumer<Boolean> { granted -> if (granted) onGranted() }, permission)

    /**
     * Tells [onResult] true at once when all are granted; otherwise asks the user and tells it
     * whether all were granted then. With [showSettingsPrompt], a denial shows the dialog that
     * leads to the app's settings.
     */
    @JvmStatic
    fun handlePermission(showSettingsPrompt: Boolean, onResult: MNConsumer<Boolean>, vararg permissions: Permission) {
        if (hasPermissions(*permissions)) {
            onResult.accept(true)
            return
        }
        val missing = permissions.filterNot { hasPermission(it) }
        val androidPermissions = missing.flatMap { it.androidPermissions.toList() }.toTypedArray()
        MBApplication.getMainActivity().requestPermission(
            IdFactory.generateActivityResultRequestCode(),
            MNConsumer { granted ->
                if (!granted && showSettingsPrompt) DialogHelper.showPermissionDeniedDialog(missing.first())
                onResult.accept(granted)
            },
            *androidPermissions
        )
    }
}
