package com.syrino.android.features.live.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The device permissions a screen needs, each with its title and description string ids, in the
 * order they are asked for; what runs once all are granted, and what runs when the prompt is
 * dismissed.
 */
class PermissionsRequestCompositeModel : BaseComponentModel<PermissionsRequestCompositeModel>()
{
    var permissionList: Map<DevicePermissionHandler.Permission, Pair<Int, Int>> = emptyMap()
        private set
    var onDismiss: MNAction? = null
        private set
    var onPermissionsGranted: MNAction? = null
        private set

    fun setPermissionList(permissions: Map<DevicePermissionHandler.Permission, Pair<Int, Int>>) =
        apply { permissionList = permissions }

    fun setOnDismiss(action: MNAction?) = apply { onDismiss = action }

    fun setOnPermissionsGranted(action: MNAction?) = apply { onPermissionsGranted = action }
}
