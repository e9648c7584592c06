/*
 * Turns a status response into a membership problem on the shared ExternalMembershipStatus and
 * reports that problem to onSuccess. The passed-in status object is changed in place before the
 * callback, so anyone else holding it sees the new fields. Each branch that finishes calls
 * onSuccess once, with the problem as it stands at that point.
 */
package onboarding.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import java.io.Serializable
import timber.log.Timber

/** Recomputes the membership problem from a request access status ([kind] 0) or a fetched membership status. */
class MembershipProblemConsumer(
    val membershipStatus: ExternalMembershipStatus,
    val onSuccess: MNConsumer<Any?>,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(param: Any?) {
        when (kind) {
            0 -> {
                val data = param as RequestAccessStatusData

                Timber.d("Recomputing Problem...")

                // The answers are stored before setFlowFromProblem runs, and the problem is read
                // only afterwards.
                membershipStatus.profileQuestionsStatus = data
                membershipStatus.setFlowFromProblem()
                onSuccess.accept(membershipStatus.problem)
            }

            else -> {
                // Every kind other than 0 lands here.
                val data = param as ExternalMembershipStatusData

                // Stored before the checks, so the later reads of membershipStatus.status below
                // see this same fetched data.
                membershipStatus.status = data

                // An empty status for a removed user counts as a lapsed payment. This check wins
                // over the archive and plan checks.
                if (data.isEmpty() && User.current().isRemoved()) {
                    membershipStatus.problem = ExternalMembershipProblem.PAID_PAYMENT_LAPSED
                    onSuccess.accept(membershipStatus.problem)
                } else if (membershipStatus.status.bundle.archivedAt.isNotBlank()) {
                    membershipStatus.problem = ExternalMembershipProblem.PAID_BUNDLE_ARCHIVED
                    onSuccess.accept(membershipStatus.problem)
                } else {
                    // check if bundle is purchasable
                    val plan = membershipStatus.status.bundle.plans.firstOrNull { it.id == membershipStatus.status.planId }

                    // No bundle plan has the status planId, for example a plan dropped from the
                    // bundle, so the bundle is reported as unavailable.
                    if (plan == null) {
                        membershipStatus.problem = ExternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                        onSuccess.accept(membershipStatus.problem)
                    } else if (Network.current().canPurchaseDigitalPlans()) {
                        ExternalMembershipStatus.modelFromData(data, plan)
                        membershipStatus.computeProblem()
                        onSuccess.accept(membershipStatus.problem)
                    } else if (plan.isNotPaid()) {
                        ExternalMembershipStatus.modelFromData(membershipStatus.status, plan)
                        membershipStatus.computeProblem()
                        onSuccess.accept(membershipStatus.problem)
                    } else {
                        membershipStatus.problem = ExternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                        onSuccess.accept(membershipStatus.problem)
                    }
                }
            }
        }
    }
}
