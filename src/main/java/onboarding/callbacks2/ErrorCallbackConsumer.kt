/*
 * Adapts one wrapped consumer to many call sites, with the integer kind choosing what each call
 * does. Every branch casts param to the type that kind expects. Error kinds either forward the
 * CommandError, or log it and replace it with a fallback value such as false, an empty list or an
 * empty CustomerData. Success kinds forward a typed model, a list wrapper or its items. Because
 * the class is Serializable, serializing an instance also needs the wrapped callback to be
 * serializable.
 */
package onboarding.callbacks2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** Shared result and error callbacks; [kind] selects the behaviour of this instance. */
class ErrorCallbackConsumer(
    val kind: Int,
    val callback: MNConsumer<Any?>,
) : MNConsumer<Any?>, Serializable {
    /**
     * A param of the wrong type for the kind throws ClassCastException out of this method before
     * the callback is reached.
     */
    override fun acceptThrows(param: Any?) {
        when (kind) {
            // These kinds pass the error through unchanged, so the receiver decides how to present
            // it.
            0, 1, 6, 7, 8, 9, 10, 26, 27 -> {
                val error = param as CommandError
                callback.accept(error)
            }

            // The error dialog is shown here, so the receiver only gets a false flag and has
            // nothing left to display.
            2 -> {
                val error = param as CommandError
                DialogUtil.showError(error)
                callback.accept(false)
            }

            // Unwraps the list wrapper: a ListData holding 3 items reaches the callback as just
            // that 3-item list.
            3, 11, 20, 23 -> {
                val data = param as ListData<*>
                callback.accept(data.items)
            }

            // The failure becomes a new empty list on each call, so the receiver shows an empty
            // result rather than handling an error.
            4, 12 -> {
                val error = param as CommandError
                Timber.w("Could not obtain bundle list: %s", error.message)
                callback.accept(ArrayList<Any>())
            }

            // Logged as an error, then the error itself is passed through safeInvoke rather than
            // accept.
            5 -> {
                val error = param as CommandError
                Timber.e("Network Search Failed: %s", error.message)
                MNCallback.safeInvoke(callback, error)
            }

            // Customer data failures are hidden from the receiver, which gets an empty
            // CustomerData as if the fetch had succeeded.
            13 -> {
                val error = param as CommandError
                Timber.d("Unable to retrieve customer data, returning empty instead: %s", error.message)
                MNCallback.safeInvoke(callback, CustomerData())
            }

            14 -> {
                val error = param as CommandError
                Timber.e("Could not refresh user data: %s", error.message)
                MNCallback.safeInvoke(callback, false)
            }

            // The cast only checks the type. The error is dropped after the loading dialog is
            // closed.
            15 -> {
                param as CommandError
                LoadingDialog.close()
                callback.accept(false)
            }

            16 -> {
                val error = param as CommandError
                Timber.d("Could not fetch full bundle: %s", error.message)
                MNCallback.safeInvoke(callback, error)
            }

            17 -> {
                val error = param as CommandError
                Timber.d("Could not fetch tax data: %s", error.message)
                MNCallback.safeInvoke(callback, error)
            }

            18 -> callback.accept(param as PriceModel)

            19 -> callback.accept(param as LegacyButtonModel)

            21 -> {
                val error = param as CommandError
                Timber.w("Could not obtain hosts list: %s", error.message)
                callback.accept(ArrayList<Any>())
            }

            22 -> {
                val error = param as CommandError
                Timber.w("Could not obtain bundle list: " + error.message)
                callback.accept(ArrayList<Any>())
            }

            24 -> {
                val error = param as CommandError
                Timber.w("Could not obtain bundle members list: %s", error.message)
                callback.accept(ArrayList<Any>())
            }

            // Unlike kinds 3, 11, 20 and 23, this forwards the whole ListData wrapper, not only
            // its items.
            25 -> callback.accept(param as ListData<*>)

            else -> MNCallback.safeInvoke(callback, param as LegacyButtonComponent)
        }
    }
}
