/*
 * Turns a tap on an about screen into one of three actions: opening settings, acting on the
 * space's suggested plan, or requesting access. The action type is fixed when the object is built.
 * The two-argument constructor always picks the plan action, and the three-argument one takes the
 * type explicitly. acceptThrows casts its input to the model its branch expects: a LinkModel for
 * settings and a LegacyButtonModel otherwise. A caller that passes another type gets a
 * ClassCastException.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkModel
import app.settings.BusyModelCallback
import app.event.rsvp.IdleButtonAction
import timber.log.Timber
import java.io.Serializable

class AboutActionConsumer<T> : MNConsumer<T>, Serializable {

    /**
     * Only 0 and 1 have their own branches. Any other value, not just REQUEST_ACCESS, falls
     * through to the request-access branch.
     */
    val actionType: Int
    val ownableSpace : OwnableSpace
    val aboutFragment :  BaseAboutFragment<*>

    object ActionType{
        const val OPEN_SETTINGS = 0
        const val PLAN_ACTION = 1
        const val REQUEST_ACCESS = 2
    }

    constructor(ownableSpace : OwnableSpace,aboutFragment: BaseAboutFragment<*>){
        this.actionType = ActionType.PLAN_ACTION
        this.ownableSpace = ownableSpace
        this.aboutFragment = aboutFragment
    }


    constructor(aboutFragment: BaseAboutFragment<*>, ownableSpace: OwnableSpace, actionType:Int){
        this.aboutFragment = aboutFragment
        this.ownableSpace = ownableSpace
        this.actionType = actionType
    }

    @Throws(Throwable::class)
    override fun acceptThrows(o: T) {
        when (actionType) {
            ActionType.OPEN_SETTINGS ->{
                // The cast serves only as a type check here. Input that is not a LinkModel throws
                // ClassCastException before any navigation happens.
                o as LinkModel
                // Settings target is chosen by the fragment's space type; a space that is neither
                // Network nor SolmeBex does nothing.
                if(aboutFragment.space is Network){
                    Timber.v("Launching General Settings")
                    FragmentNavigator.showFragment(SettingsRootFragment())
                } else if(aboutFragment.space is SolmeBex) {
                    Timber.v("Launching Space Settings for: %s", ownableSpace.name)
                    SpaceManagementFragment.create(ownableSpace as SolmeBex)
                        .show()
                }
            }
            ActionType.PLAN_ACTION ->{
                val actionModel = o as LegacyButtonModel
                // With several suggested bundle types there is no single bundle to launch, so the
                // screen is scrolled to its bottom instead and the button is left untouched.
                if(ownableSpace.isSuggestedPlanBundleTypeMultiple){
                    aboutFragment.scrollToBottom()
                }else{
                    // The button is marked busy before the token-gated check, so it is set in both
                    // branches below, including the one that only shows a warning.
                    actionModel.markBusy()
                    if(ownableSpace.suggestedPlan.isTokenGated){
                        ToastUtil.showWarning(MNString.fromStringRes(R.string.plan_not_available_on_this_platform))
                    }else {
                        // The launch shows a spinner and hands the same button model to both its
                        // success and its error handler, so whichever outcome arrives can act on
                        // that button.
                        PlanAboutLauncher.forBundle(ownableSpace.suggestedPlan.bundleId)
                            .withSpinner(true)
                            .withSuccessHandler(IdleButtonAction(actionModel, 4))
                            .withErrorHandler(BusyModelCallback(actionModel, 2))
                            .go()
                    }
                }
            }
            else ->{
                val requestAccessModel = o as LegacyButtonModel
                // The request is wrapped in RequestAccessAction and handed, with the button model,
                // to runIfNotBusy, which decides whether it runs.
                val action = RequestAccessAction(ownableSpace, requestAccessModel, aboutFragment)
                BaseAboutFragment.runIfNotBusy(requestAccessModel, action)
            }
        }
    }
}
