package com.syrino.android.features.live.components

import app.runnables.ImpressionRecordTask
import com.syrino.android.R
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import features.live.ui.PermissionsRequestHandler

/**
 * Asks for the model's permissions one at a time: the first one still pending is shown with its
 * title and description, a button that requests it, and a button to the app settings for a
 * permission that was refused for good. Once none is pending, onPermissionsGranted runs. The close
 * image runs onDismiss.
 */
class PermissionsRequestComposite(model: PermissionsRequestCompositeModel) :
    BaseCompositeComponent<PermissionsRequestComposite, PermissionsRequestCompositeModel>(model)
{
    val pendingPermissions = LinkedHashMap(model.permissionList)
    // The permissions still to ask for, first one first.
    val requestedPermissions: Map<DevicePermissionHandler.Permission, Pair<Int, Int>> get() = pendingPermissions
    // Set while the system's permission request is open.
    var isRequestActive = false

    private val closeImage = ImageComponent(ImageModel().apply {
        imageResId = R.drawable.close_24
        setOnClickHandler(PermissionsRequestHandler(this@PermissionsRequestComposite, PermissionsRequestHandler.KIND_DISMISS))
    })
    // White: the request sits on the live screen's dark background.
    private val title = TextComponent(TextModel().setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR))
    private val description = TextComponent(TextModel().setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR))
    private val requestButton = LegacyButtonComponent(LegacyButtonModel().apply {
        setOnClickHandler {
            isRequestActive = true
            ImpressionRecordTask(this@PermissionsRequestComposite, 19).run()
        }
    })
    private val settingsButton = LegacyButtonComponent(LegacyButtonModel().apply {
        setTitle(R.string.go_to_settings)
        setOnClickHandler(PermissionsRequestHandler(this@PermissionsRequestComposite, 1))
    })

    override fun onSetupComponents()
    {
        addComponent(closeImage)
        addComponent(title)
        addComponent(description)
        addComponent(requestButton)
        addComponent(settingsButton)
        updatePermissionRequests()
    }

    /** Shows the first pending permission, or runs onPermissionsGranted when none is left. */
    fun updatePermissionRequests()
    {
        val (titleRes, descriptionRes) = pendingPermissions.values.firstOrNull()
            ?: return run { model.onPermissionsGranted?.run() }
        title.model.setText(titleRes).markDirty()
        description.model.setText(descriptionRes).markDirty()
        requestButton.model.setTitle(titleRes).markDirty()
    }

    override fun onComponentViewAttached()
    {
        super.onComponentViewAttached()
        // Back from the app settings: drop what was granted there.
        if (pendingPermissions.keys.removeAll { DevicePermissionHandler.hasPermissions(it) }) updatePermissionRequests()
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
