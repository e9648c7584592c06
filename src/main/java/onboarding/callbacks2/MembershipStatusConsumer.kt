/*
 * Makes the shared membership status match the plan held in ExternalOnboarding.userCredentials,
 * then reports through onSuccess or onError. Kind 0 takes a fetched status. If that status is
 * empty or for another plan, a new status is created; otherwise it is stored, after fetching
 * profile answers when they were answered. Other kinds take a newly created status, store it, load
 * its profile questions and refresh the current user. onSuccess runs only after every request made
 * on that path has succeeded.
 */
package onboarding.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/** Handles a fetched ([kind] 0) or a newly created membership status. */
class MembershipStatusConsumer(
    val membershipStatus: ExternalMembershipStatus,
    val subscriptionHandler: SubscriptionHandler,
    val onSuccess: MNAction,
    val onError: MNConsumer<CommandError>,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(param: Any?) {
        when (kind) {
            0 -> {
                val data = param as ExternalMembershipStatusData
                // If the fetched planId differs from the credentials plan id, the fetched data is
                // discarded. A new status is built from the credentials bundle, plan and invite
                // token.
                if (data.isEmpty() || data.planId != ExternalOnboarding.userCredentials.plan.id) {
                    membershipStatus.createMembershipStatus(
                        subscriptionHandler,
                        ExternalOnboarding.userCredentials.bundle.id,
                        ExternalOnboarding.userCredentials.plan.id,
                        ExternalOnboarding.userCredentials.bundleInviteToken,
                        { onSuccess.run() },
                        { onError.accept(it) }
                    )
                } else {
                    // This reads the fetched data, not the previously stored status. The fetched
                    // data is stored only after the answers fetch succeeds, so an error leaves the
                    // old status in place.
                    if (data.profileQuestionsAnswered) {
                        NetworkPresenter.fetchProfileQuestionAnswers(subscriptionHandler,
                            data.bundle.id,
                            {
                                membershipStatus.status = data
                                onSuccess.run()
                            },
                            { onError.accept(it) })
                    } else {
                        // No request is needed here, so the questions are loaded, the status is
                        // stored and success is reported at once.
                        ExternalOnboarding.requestAccess.setQuestions(data.bundle.profileQuestions)
                        membershipStatus.status = data
                        onSuccess.run()
                    }
                }
            }

            else -> {
                val data = param as ExternalMembershipStatusData
                // The status and questions are set before the refresh, so a failed refresh still
                // leaves them stored while onError is called.
                membershipStatus.status = data
                ExternalOnboarding.requestAccess.setQuestions(membershipStatus.status.bundle.profileQuestions)
                User.current().refresh(subscriptionHandler, { onSuccess.run() }, { onError.accept(it) })
            }
        }
    }
}
