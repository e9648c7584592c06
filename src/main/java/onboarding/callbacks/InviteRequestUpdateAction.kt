/*
 * Applies a realtime invite-request status to the onboarding model. "approved" passes the data to
 * the accept handler, "rejected" calls the reject handler, and any other value is only logged as a
 * warning.
 */
package onboarding.callbacks

import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import timber.log.Timber

class InviteRequestUpdateAction(
  private val data: InviteRequestUpdateData,
  private val model: BaseInternalOnboardingFragmentModel
) : Function0<Unit> {
  override fun invoke() {
    val status = this.data.status
    // Matching is exact and case-sensitive.
    if(status == "approved") {
      Timber.d("Invite Request Realtime Update: Approved!")
      this.model.onInviteRequestAccepted(this.data)
    } else if(status == "rejected") {
      Timber.d("Invite Request Realtime Update: Rejected!")
      this.model.onInviteRequestRejected()
    } else {
      Timber.w("Unexpected Realtime Status for Invite Request: " + this.data.status)
    }
  }
}
