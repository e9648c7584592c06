/*
 * Gates a follow-up action on an incoming result, chosen by an integer kind. Each branch casts the
 * value to the type its kind expects, so a value of the wrong type ends in a ClassCastException.
 * Kinds 0, 1, 3, 4 and the default branch fire either action or consumer, depending on the value.
 * Kinds 5 to 8 always run action and then consumer, so action runs on both upload outcomes. Kind 2
 * passes both callbacks on to RegistrationIntentService instead of calling them here.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.ListData

import app.text.concatIntString

import java.io.Serializable

import timber.log.Timber

/**
 * Consumer whose behaviour is picked by [kind]; it either runs [action] or hands a value to [consumer].
 */
class DispatchConsumer(
    @JvmField val kind: Int,
    @JvmField val action: MNAction,
    @JvmField val consumer: MNConsumer<Any?>
) : MNConsumer<Any?>, Serializable {

    /**
     * Locals mirror the fields. Which callback fires is decided entirely by the kind and the
     * runtime value.
     */
    override fun acceptThrows(value: Any?) {
        val kind = this.kind
        val consumer = this.consumer
        val action = this.action
        when (kind) {
            0 -> {
                val result = value as AppConfigResult
                if (result.isSuccess) {
                    MNCallback.safeInvoke(action)
                } else {
                    // On failure the underlying originalError is forwarded, not the
                    // AppConfigResult itself.
                    MNCallback.safeInvoke(consumer, result.originalError)
                }
            }
            1 -> {
                val result = value as AppSessionResult
                if (result.isSuccess) {
                    // Unlike kind 0, the action is run directly here. On failure the whole
                    // AppSessionResult is passed on rather than its originalError.
                    action.run()
                } else {
                    Timber.w("Failed to refresh network. Not attempting user refresh.")
                    MNCallback.safeInvoke(consumer, result)
                }
            }
            2 -> {
                val token = value as String
                // The consumer is cast unchecked to MNConsumer<CommandError> and handed over
                // together with the token. Nothing further happens in this class for kind 2.
                RegistrationIntentService.updateFCMInstallation(token, action, consumer as MNConsumer<CommandError>)
            }
            3 -> {
                val data = value as ListData<*>
                // An empty list means there is nothing to report, so only action runs. A list of,
                // say, 3 items is logged as "Found 3 member ID(s)…", and a new ArrayList copied
                // from data.items goes to consumer.
                if (data.isEmpty()) {
                    Timber.d("Member ID(s) mentioned are within the target space. Skipping...")
                    MNCallback.safeInvoke(action)
                } else {
                    Timber.d(concatIntString("Found ", data.size(), " member ID(s) that are not in target space!"))
                    MNCallback.safeInvoke(consumer, ArrayList(data.items))
                }
            }
            4 -> {
                val booleanValue = value as Boolean
                if (booleanValue) {
                    action.run()
                } else {
                    // A false value is turned into CommandError.genericError, so this branch only
                    // ever gives the consumer a CommandError.
                    consumer.accept(CommandError.genericError())
                }
            }
            5 -> {
                val data = value as AssetData
                Timber.d("File Upload Success!")
                // In kinds 5 to 8, action runs before consumer on both success and failure, so any
                // effect of action is in place when the consumer sees the upload result.
                action.run()
                MNCallback.safeInvoke(consumer, data)
            }
            6 -> {
                val error = value as CommandError
                Timber.w("File Upload Failure: %s", error.message)
                action.run()
                MNCallback.safeInvoke(consumer, error)
            }
            7 -> {
                val data = value as KalturaUploadData
                Timber.d("File Upload Success!")
                action.run()
                // Kind 7 mirrors kind 5 for KalturaUploadData, but it calls accept directly.
                consumer.accept(data)
            }
            8 -> {
                val error = value as CommandError
                Timber.w("File Upload Failure: %s", error.message)
                action.run()
                MNCallback.safeInvoke(consumer, error)
            }
            else -> {
                // Any kind below 0 or above 8 lands here. The value is treated as an
                // AppSessionResult and, like kind 0, originalError is forwarded on failure.
                val result = value as AppSessionResult
                if (result.isSuccess) {
                    MNCallback.safeInvoke(action)
                } else {
                    MNCallback.safeInvoke(consumer, result.originalError)
                }
            }
        }
    }
}
