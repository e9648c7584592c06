/*
 * Runs one fixed UI side effect chosen by the numeric action id given at construction, so a single
 * serializable action type can serve many callbacks. Many ids, and any id not listed, do nothing.
 * The rest log, send an analytics event, close dialogs, show toasts, open profile screens, start
 * an invite, request camera permission or go back.
 */
package app.callbacks2

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import app.pelnorel.actions.CallbackConsumer
import timber.log.Timber
import java.io.Serializable

class UiActionDispatcher(private val actionId: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (actionId) {
            // Ids listed with Unit run nothing, the same as ids outside the list.
            28 -> Unit
            29 -> Unit
            27 -> Unit
            26 -> Unit
            25 -> {
                // The current network id is sent both as text and as its raw value.
                LegacyAnalytics.sendSharedEvent(
                    "shared from invite accepted popup",
                    "create",
                    "space",
                    Network.current().id.toString(),
                    "referral link",
                    Network.current().id
                )
            }
            24 -> Timber.d("Successfully committed Ambassador changes")
            23 -> Unit
            22 -> Unit
            21 -> Unit
            20 -> Unit
            19 -> Unit
            18 -> {
                // Id 18 closes the loading dialog before showing the deleted toast; id 17 only
                // closes it.
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.deleted)
            }
            17 -> LoadingDialog.close()
            // Ids 6, 9, 12, 13, 15 and 16 all show the current user's profile; id 14 instead opens
            // profile editing scrolled to the location picker.
            16 -> ProfileFragment.createForCurrentUser().show()
            15 -> ProfileFragment.createForCurrentUser().show()
            14 -> ProfileEditFragment.create(ProfileEditScrollTarget.LOCATION_PICKER).show()
            13 -> ProfileFragment.createForCurrentUser().show()
            12 -> ProfileFragment.createForCurrentUser().show()
            11 -> Unit
            10 -> ExternalServiceHelper.invite()
            9 -> ProfileFragment.createForCurrentUser().show()
            8 -> Unit
            7 -> {
                val permissions = DevicePermissionHandler.Permission.CAMERA
                // Passes the camera permission to the permission handler together with a callback
                // consumer.
                DevicePermissionHandler.handlePermission(
                    CallbackConsumer(2),
                    permissions
                )
            }
            6 -> ProfileFragment.createForCurrentUser().show()
            5 -> {
                FragmentNavigator.handleBackPressed()
            }
            4 -> {
                // Id 4 shows the sent toast before going back, while id 5 only goes back.
                ToastUtil.showDefault(R.string.message_sent)
                FragmentNavigator.handleBackPressed()
            }
            3 -> Unit
            2 -> FullScreenContainerDialog.dismissIfShowing()
            1 -> Unit
            else -> Unit
        }
    }
}
