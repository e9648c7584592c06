/*
 * Drives the expired-subscription popup's actions, with the branch choosing the step. Branch 0
 * marks the button busy, then opens the about page for the space's suggested plan, or for the
 * space itself when none is suggested, attaching ButtonErrorConsumer for errors and
 * LegacyButtonIdleAction for success. Branch 1 re-enables dismissal of the full-screen dialog and
 * pops to the root. Every other branch reads the result Intent and navigates to the space only
 * when it reports a successful payment.
 */
package app.callbacks3

import android.content.Intent

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

import app.event.rsvp.LegacyButtonIdleAction
import app.deferred.SwitchConsumer

import java.io.Serializable

import kotlinx.coroutines.launch

class ExpiredPopupConsumer<T : Any>(
    val button: LegacyButtonComponent,
    val popup: ExpiredSubscriptionPopup,
    val branch: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(t: T) {
        when (branch) {
            0 -> {
                button.model.markBusy()
                if (popup.space.hasSuggestedPlan()) {
                    PlanAboutLauncher
                        .forBundle(popup.space.suggestedPlan.bundleId)
                        .withDismissHandler(ExpiredPopupConsumer(button, popup, 2))
                        .withErrorHandler(ButtonErrorConsumer(button, 0))
                        .withSuccessHandler(LegacyButtonIdleAction(button, 1))
                        .go()
                } else {
                    ContentController.selectSpaceForAboutPopup(popup.space)
                        .withForceSkipPlanAboutPage(true)
                        .withDismissListener(SwitchConsumer(popup, 25))
                        .withErrorHandler(ButtonErrorConsumer(button, 1))
                        .withSuccessHandler(LegacyButtonIdleAction(button, 2))
                        .go()
                }
            }
            1 -> {
                FullScreenContainerDialog.getInstance()?.enableDismiss(true)
                // This runs in the button's lifecycle scope, so it is cancelled if that lifecycle
                // ends before it finishes.
                button.lifecycleScope.launch { PopToRootRoutine(popup).execute() }
            }
            else -> {
                val extras = t as Intent
                // A missing extra counts as false, so no navigation happens.
                if (extras.getBooleanExtra("Key::payment_success", false)) {
                    button.lifecycleScope.launch { SpaceNavigationRoutine(popup).execute() }
                }
            }
        }
    }
}
