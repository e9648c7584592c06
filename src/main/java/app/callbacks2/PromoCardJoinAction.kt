/*
 * A serializable action whose mode selects one branch of runThrows. Mode 0 chooses how the user
 * enters the space from the model's flags. Every path in mode 0 gets a mode 4 instance, which
 * marks the card idle, as its completion action. Modes 1 and 2 call the space and network layers
 * with PromoCardResultConsumer callbacks, and mode 3 is the action that mode 1 passes to
 * showSpaceAbout.
 */
package app.callbacks2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.fragments.EmptyActionHandler
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.models.utils.ToastUtil
import app.callbacks4.ActionCallbackWrapper
import app.chat.handlers.CompletionErrorConsumer

import java.io.Serializable

/**
 * Promo card actions, chosen by [mode]: 0 runs the join flow, 1 shows the space's about page,
 * 2 joins the space, 3 hides the left button's spinner, any other mode marks the card idle and dirty.
 */
class PromoCardJoinAction(
    private val component: PromoCardComponent,
    private val mode: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            0 -> {
                // Token-gated plans only show a warning and never mark the model busy.
                if (component.model.solmeBex.suggestedPlan.isTokenGated) {
                    ToastUtil.showWarning(MNString.fromStringRes(R.string.plan_not_available_on_this_platform))
                } else {
                    // A repeat call while the model is busy returns here, so no second flow
                    // starts.
                    if (component.model.isBusy) return
                    component.model.markBusy()
                    val onComplete = PromoCardJoinAction(component, 4)

                    // Branch order decides the path: direct join first, then member or public,
                    // then paid, and otherwise an invite request. For example, a space that is
                    // both public and paid is joined rather than bought.
                    if (component.shouldJoinDirectly()) component.joinSpace(onComplete)
                    else if (component.model.solmeBex.isMember() || component.model.solmeBex.isPublic) {
                        if (component.model.solmeBex.isMember()) component.openSpace(onComplete)
                        else component.joinSpace(onComplete)
                    } else if (component.model.solmeBex.isPaid) {
                        // This check comes before the multiple-bundle check, so a paid suggested
                        // plan on a platform that cannot buy digital plans always gets the about
                        // page.
                        if (!Network.intermediate(true).canPurchaseDigitalPlans() && component.model.solmeBex.suggestedPlan.isPaid) {
                            component.model.solmeBex.showSpaceAbout(
                                ActionCallbackWrapper(15, onComplete),
                                CompletionErrorConsumer(6, onComplete),
                                CompletionErrorConsumer(7, onComplete),
                                false
                            )
                        } else if (component.model.solmeBex.isSuggestedPlanBundleTypeMultiple) {
                            // Same call as above, except that the last argument is true.
                            component.model.solmeBex.showSpaceAbout(
                                ActionCallbackWrapper(16, onComplete),
                                CompletionErrorConsumer(8, onComplete),
                                CompletionErrorConsumer(9, onComplete),
                                true
                            )
                        } else {
                            // Single bundle: it is fetched, and PromoCardBundleConsumer in mode 0
                            // starts payment with it.
                            NetworkPresenter.getBundle(
                                component,
                                component.model.solmeBex.suggestedPlan.bundleId,
                                null,
                                PromoCardBundleConsumer(component, onComplete),
                                CompletionErrorConsumer(10, onComplete)
                            )
                        }
                    } else {
                        // Reached by a non-member of a space that is neither public nor paid;
                        // PromoCardBundleConsumer in mode 1 records the pending request.
                        NetworkPresenter.requestInviteForSpace(
                            component,
                            component.model.solmeBex.id,
                            PromoCardBundleConsumer(onComplete, component),
                            CompletionErrorConsumer(11, onComplete)
                        )
                    }
                }
            }
            1 -> {
                // The spinner is shown here and hidden by the mode 3 action or by
                // PromoCardResultConsumer in mode 1.
                component.binding().leftButton.showSpinner()
                component.model.solmeBex.showSpaceAbout(
                    PromoCardJoinAction(component, 3),
                    PromoCardResultConsumer(component, 1),
                    PromoCardResultConsumer(component, 2),
                    false
                )
            }
            2 -> {
                // The result goes to PromoCardResultConsumer in mode 0, which navigates into the
                // space.
                NetworkPresenter.joinSolmeBex(
                    component,
                    component.model.solmeBex.id,
                    PromoCardResultConsumer(component, 0),
                    EmptyActionHandler(19)
                )
            }
            3 -> component.binding().leftButton.showSpinner(false)
            else -> {
                (component.model as PromoCardModel).markIdle()
                component.model.markDirty()
            }
        }
    }
}
