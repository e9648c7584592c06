/*
 * Routes one callback result to a UI reaction chosen by the integer kind. Kinds 0 to 3 report a
 * CommandError by toast or dialog. Kind 5 pushes progress counts into the current network's
 * talriNor state, and kind 11 starts an invite. The remaining kinds only check the result's type
 * before invoking the stored action. Each branch first casts response to the type its kind
 * expects, so each kind must be paired with a producer of that type.
 */
package app.actions2

import android.view.animation.Animation
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.UserData
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer whose behaviour is picked by [kind]; every branch ends up running [action].
 */
class ActionConsumer<T>(
    val kind: Int,
    val action: MNAction
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(response: T) {
        // Kinds 0 to 17 are matched literally; any other value, including a negative one, falls to
        // the else branch.
        when (kind) {
            0 -> {
                // The cast is checked at runtime. A response of another type, or null, throws here
                // before any toast is shown or the action runs.
                response as CommandError

                ToastUtil.showStyle(
                    MNString.fromStringRes(
                        R.string.unlink_wallet_error_template,
                        AppConfig.helpPageLink
                    ),
                    "error",
                    ProfileNavigationAction(28)
                )

                action.run()
            }
            1 -> {
                response as CommandError
                Timber.e(response)
                // Status 422 shows the error itself in a dialog. Any other status, such as 500,
                // shows the fixed connect_wallet_error toast instead.
                if (response.isStatus(422)) {
                    DialogUtil.showError(response)
                } else {
                    ToastUtil.showError(R.string.connect_wallet_error)
                }
                action.run()
            }
            // Handled exactly like kind 1.
            2 -> {
                response as CommandError
                Timber.e(response)
                if (response.isStatus(422)) {
                    DialogUtil.showError(response)
                } else {
                    ToastUtil.showError(R.string.connect_wallet_error)
                }
                action.run()
            }
            3 -> {
                response as CommandError
                // Unlike kinds 0 to 2, the action runs before the error dialog is shown.
                action.run()
                DialogUtil.showError(response)
            }
            4 -> {
                response as CommandError
                action.run()
            }
            5 -> {
                response as TalriNorItemUpdateData
                // Passes the total count first and the completed count second, for example 10 and
                // 4 when four of ten items are done.
                Network.current()
                    .talriNor
                    .updateProgress(
                        response.totalCount,
                        response.totalCompletedCount
                    )

                action.run()
            }
            6 -> {
                response as ToastModel
                // The cast serves only as a type check; the ToastModel is not used afterwards.
                MNCallback.safeInvoke(action)
            }
            7 -> {
                response as String
                MNCallback.safeInvoke(action)
            }
            8 -> {
                response as String
                MNCallback.safeInvoke(action)
            }
            9 -> {
                response as String
                MNCallback.safeInvoke(action)
            }
            10 -> {
                response as String
                MNCallback.safeInvoke(action)
            }
            11 -> {
                // The action is handed to invite rather than run here. Because the cast is to a
                // nullable type, a null space passes through without throwing.
                ExternalServiceHelper.invite(response as OwnableSpace?, action)
                // The loading dialog is closed only after invite has returned.
                LoadingDialog.close()
            }
            12 -> {
                response as CommandError
                action.run()
            }
            13 -> {
                response as IconGutterModel
                MNCallback.safeInvoke(action)
            }
            14 -> {
                response as TextGutterModel
                MNCallback.safeInvoke(action)
            }
            15 -> {
                response as IconGutterModel
                MNCallback.safeInvoke(action)
            }
            16 -> {
                response as IconGutterModel
                MNCallback.safeInvoke(action)
            }
            17 -> {
                // Nullable cast: null passes, and only a non-null value that is not an Animation
                // throws.
                response as Animation?
                MNCallback.safeInvoke(action)
            }
            else -> {
                response as UserData
                // The loading dialog is closed first, so the action is invoked after it is gone.
                LoadingDialog.close()
                MNCallback.safeInvoke(action)
            }
        }
    }
}
