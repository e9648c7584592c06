/*
 * Applies a realtime invite-request status to the onboarding fragment model as a no-argument
 * function, so it can be handed to a thread runner. Only the exact strings "approved" and
 * "rejected" reach the model. Any other status, including a different casing, is only logged.
 */
package onboarding.callbacks2

import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import java.io.Serializable
import timber.log.Timber

class InviteRequestRealtimeUpdate(
    val data: InviteRequestUpdateData,
    val fragmentModel: BaseExternalOnboardingComponentFragmentModel
) : () -> Unit, Serializable {
    override fun invoke() {
        if (data.status == "approved") {
            Timber.d("Invite Request Realtime Update: Approved!")
            fragmentModel.onInviteRequestAccepted(data)
        } else if (data.status == "rejected") {
            Timber.d("Invite Request Realtime Update: Rejected!")
            fragmentModel.onInviteRequestRejected()
        } else {
            Timber.w("Unexpected Realtime Status for Invite Request: ${data.status}")
        }
    }
}
