/*
 * Adapts an untyped response for an MNConsumer, and branch decides how it is cast and delivered.
 * Branch 0 sends only the message text of a MaintenanceMessageData through accept. Branch 1 and
 * every other number pass the whole cast response through HackUtil.magicCast and
 * MNCallback.safeInvoke.
 */
package app.callbacks.adapters

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MaintenanceMessageData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.presenters.utils.HackUtil

/**
 * Shared callback whose behaviour is picked by [branch]; the result is handed on to [consumer].
 */
@Suppress("PropertyName")
class ResultCallbackFunction(
    val branch: Int,
    val consumer: MNConsumer<Any?>
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        when (branch) {
            0 -> consumer.accept((response as MaintenanceMessageData).message)
            1 -> MNCallback.safeInvoke(
                consumer,
                HackUtil.magicCast(response as JiraProjectListData))
            else -> MNCallback.safeInvoke(
                consumer,
                HackUtil.magicCast(response as List<*>))
        }
    }
}
