/*
 * Packs many small error and success handlers into one serializable consumer, with caseIndex
 * choosing the body and callback being the action each body runs. Most CommandError cases log or
 * hide the keyboard, run the callback and show the error dialog, though cases differ in whether
 * the callback or the dialog comes first. Case 8 builds a new instance set to case 11 around the
 * same callback, so a retry refreshes the user and carries that callback forward. Each case casts
 * data to the type it expects, so a mismatched type throws ClassCastException.
 */
package app.deferred

import android.graphics.Bitmap

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import app.handlers.BundleRefreshSuccessAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import onboarding.callbacks2.ErrorCallbackConsumer
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

// caseIndex selects which of the shared callback bodies runs
class CallbackDispatchConsumer<T : Any>(
    val caseIndex: Int,
    val callback: MNAction
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(data: T) {
        when (caseIndex) {
            0 -> {
                // The cast happens inside the log call, and the smart cast then lets showError
                // take data as a CommandError; the callback is invoked before the dialog opens.
                Timber.w("Could not refresh network: %s", (data as CommandError).message)
                MNCallback.safeInvoke(callback)
                DialogUtil.showError(data)
            }
            // Cases 1, 2 and 5 behave the same: the ButtonModel is only checked by the cast and
            // then the callback runs.
            1 -> {
                data as ButtonModel
                callback.run()
            }
            2 -> {
                data as ButtonModel
                callback.run()
            }
            3 -> {
                // Cases 3, 4 and 6 hide the keyboard before running the callback and then show the
                // error dialog.
                data as CommandError
                AppUtil.hideKeyboard()
                callback.run()
                DialogUtil.showError(data)
            }
            4 -> {
                data as CommandError
                AppUtil.hideKeyboard()
                callback.run()
                DialogUtil.showError(data)
            }
            5 -> {
                data as ButtonModel
                callback.run()
            }
            6 -> {
                data as CommandError
                AppUtil.hideKeyboard()
                callback.run()
                DialogUtil.showError(data)
            }
            7 -> {
                data as CommandError
                // Unlike case 0, the error dialog is shown before the callback is invoked.
                Timber.d("Unable to refresh user: %s", data.message)
                DialogUtil.showError(data)
                MNCallback.safeInvoke(callback)
            }
            8 -> {
                data as CommandError
                // Instead of showing the error, this offers a retry dialog whose handler is this
                // class set to case 11, carrying the same callback forward.
                DialogHelper.showRetryDialog(
                    R.string.oops_something_wrong,
                    R.string.purchase_complete_refresh_user_description,
                    R.string.refresh,
                    CallbackDispatchConsumer(
                        11,
                        callback
                    )
                )
            }
            9 -> {
                data as PurchasedBundleData
                MNCallback.safeInvoke(callback)
                // The callback is invoked before navigating to the plan screen built from the
                // purchased bundle.
                FragmentNavigator.showFragment(SettingsPlanFragment.create(data))
            }
            10 -> {
                Timber.d("Could not load bundle: %s", (data as CommandError).message)
                DialogUtil.showError(data)
                MNCallback.safeInvoke(callback)
            }
            11 -> {
                // Expects a consumer as data; after the dark loading dialog is shown, that
                // consumer is handed both to BundleRefreshSuccessAction, together with the
                // callback, and to ErrorCallbackConsumer case 15, so both outcomes of the refresh
                // are built around it.
                data as MNConsumer<Any?>
                LoadingDialog.showDark()
                User.current().refresh(
                    BundleRefreshSuccessAction(
                        data,
                        callback
                    ),
                    @Suppress("UNCHECKED_CAST") (ErrorCallbackConsumer(15, data) as MNConsumer<CommandError>)
                )
            }
            12 -> {
                data as CustomerData
                MNCallback.safeInvoke(callback)
                SettingsBillingFragment.create(data).show()
            }
            13 -> {
                data as BadgeModel
                Timber.d("Events More Button Clicked")
                MNCallback.safeInvoke(callback)
            }
            14 -> {
                data as TextGutterModel
                callback.run()
            }
            15 -> {
                data as ContainerModel
                callback.run()
            }
            16 -> {
                data as ViewComponentModel
                callback.run()
            }
            17 -> {
                data as TextModel
                callback.run()
            }
            18 -> {
                data as TextGutterModel
                callback.run()
            }
            19 -> {
                data as MNOptional<*>
                // The background is replaced only when the optional holds a value, and that value
                // must be a Bitmap or the cast throws; the callback runs in both cases.
                if (data.isPresent) {
                    User.current().newBackground = data.value as Bitmap
                }
                callback.run()
            }
            20 -> {
                data as CommandError
                MNCallback.safeInvoke(callback)
                Timber.d("Could not cancel subscription: %s", data.message)
                DialogUtil.showError(data)
            }
            21 -> {
                data as PurchasedBundleData
                MNCallback.safeInvoke(callback)
                // After a successful cancel, the callback runs, a toast confirms it and the screen
                // is popped through the back-press handler.
                ToastUtil.showDefault(R.string.subscription_canceled)
                FragmentNavigator.handleBackPressed()
            }
            22 -> {
                data as CommandError
                MNCallback.safeInvoke(callback)
                Timber.d("Could not fetch bundle: %s", data.message)
                DialogUtil.showError(data)
            }
            23 -> {
                data as HorizontalSplitContainerModel
                callback.run()
            }
            24 -> {
                data as TextModel
                callback.run()
            }
            25 -> {
                data as TextModel
                callback.run()
            }
            26 -> {
                data as CommandError
                callback.run()
                Timber.e(data)
                // A 422 status shows the error dialog; any other status falls back to the generic
                // wallet error toast. Case 26 runs the callback first, while case 28 runs it last.
                if (data.isStatus(422)) {
                    DialogUtil.showError(data)
                } else {
                    ToastUtil.showError(R.string.connect_wallet_error)
                }
            }
            27 -> {
                data as CommandError
                DialogUtil.showError(data)
                callback.run()
            }
            28 -> {
                data as CommandError
                Timber.e(data)
                if (data.isStatus(422)) {
                    DialogUtil.showError(data)
                } else {
                    ToastUtil.showError(R.string.connect_wallet_error)
                }
                callback.run()
            }
            else -> {
                // Any caseIndex above 28 or below 0 lands here and treats data as a CommandError.
                data as CommandError
                callback.run()
                DialogUtil.showError(data)
            }
        }
    }
}
