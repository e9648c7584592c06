package com.syrino.android.features.settings.fragments

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.utils.DialogUtil

/**
 * Sends the space's notification switch, as it now stands, to the server. The space keeps the new
 * value once the server has it; on failure the switch goes back and the error shows.
 */
class RequestSpaceMembershipUpdate(
    private val handler: Any?,
    private val space: SolmeBex,
    private val switchModel: SwitchModel,
)
{
    fun submit()
    {
        val receiveNotifications = switchModel.isToggled
        NetworkPresenter.updateSpaceNotificationSetting(
            handler as? SubscriptionHandler,
            space.id,
            receiveNotifications,
            { space.receiveNotifications = receiveNotifications },
            { error ->
                switchModel.setToggled(!receiveNotifications)
                DialogUtil.showError(error)
            }
        )
    }
}
