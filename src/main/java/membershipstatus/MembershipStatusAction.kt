/*
 * Starts the membership calls behind the status screen's buttons and wires their outcomes back
 * through the sibling routing and consumer classes. Case 0 signs out, case 1 restores the
 * membership, and any other case refreshes the status, each passing handler along.
 */
package membershipstatus

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

import app.live.ExternalMembershipStatusConsumer

import timber.log.Timber

/**
 * Membership status screen actions that need a subscription handler; [case] selects which one runs.
 */
class MembershipStatusAction(
    @JvmField val model: ExternalMembershipStatusFragmentModel,
    @JvmField val handler: SubscriptionHandler,
    @JvmField val case: Int
) : MNAction, Serializable {

    /**
     * With no case given this defaults to 2, which falls to the else branch and refreshes
     * membership status.
     */
    constructor(model: ExternalMembershipStatusFragmentModel, handler: SubscriptionHandler) : this(model, handler, 2)

    override fun runThrows() {
        when (case) {
            0 -> {
                model.secondaryCallToActionModel.markBusy()
                // Consumer case 3 marks the secondary button idle again, pairing with markBusy
                // above.
                App.signOut(handler, MembershipStatusConsumer(model, 3))
            }
            1 -> {
                model.primaryCallToActionModel.markBusy()
                // Routing case 20 and consumer case 4 each clear the primary busy state set above.
                // Case 4 also shows the error.
                AppSession.restoreUserMembership(handler, MembershipRoutingAction(model, 20), MembershipStatusConsumer(model, 4))
            }
            else -> {
                // On a non-paid network nothing is requested and only an error is logged.
                if (Network.current().isPaid) {
                    AppSession.membershipStatus.refreshMembershipStatus(handler, MembershipRoutingAction(model, 1), ExternalMembershipStatusConsumer(27))
                } else {
                    Timber.e("Attempting to launch " + ExternalOnboardingStrategy.EXTERNAL_GATES + " Routing on a non-paid network.")
                }
            }
        }
    }
}
