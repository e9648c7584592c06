/*
 * Runs a fixed reaction on each value this MNConsumer receives, chosen by the action code given at
 * construction: codes 0 to 28 each have a branch, and every other code uses the final one. Each
 * branch first casts the value to the type it expects, so a value of another type throws
 * ClassCastException. Most error branches close the shared LoadingDialog and then report the
 * CommandError as a dialog, a toast or a log line. A few branches open the drawer, render a
 * component or navigate to locked content. The class is Serializable and holds no state but the
 * action code.
 */
package app.titleheader

import android.view.animation.Animation
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class ErrorDialogConsumer<T : Any>(
    private val action: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(value: T) {
        when (action) {
            // Branches 0 to 9, 12, 14 to 16 and 21 only cast, so the type check is their whole
            // effect.
            0 -> value as BadgeModel
            1 -> value as TextGutterModel
            2 -> value as IconGutterModel
            3 -> value as TextGutterModel
            4 -> value as TextGutterModel
            5 -> value as IconGutterModel
            6 -> value as AvatarGutterModel
            7 -> value as BadgeModel
            8 -> value as BadgeGutterModel
            9 -> value as PersonGutterModel
            // Opens the drawer on the main activity that MBApplication returns.
            10 -> {
                value as IconGutterModel
                Timber.d("Opening Drawer...")
                MBApplication.getMainActivity().openDrawer(true)
            }
            11 -> { val model = value as BaseComponent<*, *>
                model.renderAndPopulate() }
            12 -> value as TextModel
            // Logs the error at debug level and leaves the loading dialog as it is.
            13 -> Timber.d(value as CommandError)
            14 -> value as PlaceholderFragment
            15 -> value as Animation
            16 -> value as Animation
            // The loading dialog is closed before the locked-content fragment is shown, so the
            // navigation starts with the loader already dismissed.
            17 -> { val solmeBex = value as SolmeBex
                LoadingDialog.close()
                FragmentNavigator.showFragment(LockedContentFragment.newInstance(solmeBex)) }
            18 -> { val commandError = value as CommandError
                LoadingDialog.close()
                // Shows the error's own message, while branch 19 shows a fixed string resource
                // instead.
                DialogHelper.showErrorDialog(commandError.message) }
            19 -> { val commandError = value as CommandError
                LoadingDialog.close()
                Timber.d("Error initializing FCM")
                DialogHelper.showErrorDialog(R.string.error_notifications_update_failure) }
            20 -> { val commandError = value as CommandError
                LoadingDialog.close()
                // Branches 20, 22, 24 and 27 report through DialogUtil.showError, and 23, 25, 28
                // and the fallback use ToastUtil.showError, so the action code alone decides
                // whether the same error appears as a dialog or a toast.
                DialogUtil.showError(commandError) }
            21 -> { value as String }
            22 -> { val commandError = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(commandError) }
            23 -> { val commandError = value as CommandError
                LoadingDialog.close()
                ToastUtil.showError(commandError) }
            24 -> { val commandError = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(commandError) }
            25 -> { val commandError = value as CommandError
                LoadingDialog.close()
                ToastUtil.showError(commandError) }
            26 -> { val commandError = value as CommandError
                // Only logs a warning with the message; the loading dialog stays open and nothing
                // is shown.
                Timber.w("Could not follow user: " + commandError.message) }
            27 -> { val commandError = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(commandError) }
            28 -> { val commandError = value as CommandError
                LoadingDialog.close()
                ToastUtil.showError(commandError) }
            else -> { val commandError = value as CommandError
                LoadingDialog.close()
                ToastUtil.showError(commandError) }
        }
    }
}
