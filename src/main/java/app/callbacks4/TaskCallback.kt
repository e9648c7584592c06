package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Consumer whose work is picked by [mode]; each constructor stores the values one call site needs.
 * 0 receives whether the network subscription is expiring before a plan switch, 3 sends an RSVP
 * (the value tells whether it is for the whole series), 15 and 17 report a failed nonpaid plan buy
 * (external, internal) once the network fetch that followed a 410 failed too.
 */
class TaskCallback<T> private constructor(
    private val mode: Int,
    private val args: Array<Any?>
) : MNConsumer<T>, Serializable {

    constructor(model: Any, error: CommandError, fragment: MBFragment, onError: MNAction, mode: Int) :
        this(mode, arrayOf(model, error, fragment, onError))

    constructor(
        mode: Int,
        event: Event,
        clickedResponse: RsvpResponse,
        rsvpCommand: MNConsumer<in Boolean>,
        clickedRsvp: Ref.ObjectRef<RsvpResponse>
    ) : this(mode, arrayOf(event, clickedResponse, rsvpCommand, clickedRsvp))

    constructor(fragment: SettingsPlanFragment, plan: PlanData, onSwitch: MNAction, buttonModel: LegacyButtonModel) :
        this(0, arrayOf(fragment, plan, onSwitch, buttonModel))

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: T) {
        when (mode) {
            0 -> {
                val fragment = args[0] as SettingsPlanFragment
                val onSwitch = args[2] as MNAction
                val buttonModel = args[3] as LegacyButtonModel
                // An expiring subscription is confirmed first; declining leaves the button idle.
                if (value as Boolean) {
                    DialogUtil.showExpiringNetworkSubscriptionDialog(fragment.bundle, args[1] as PlanData) { confirmed ->
                        if (confirmed) onSwitch.run() else buttonModel.markIdle()
                    }
                } else onSwitch.run()
            }
            3 -> {
                // The shared ref holds the clicked response when the command reads it.
                (args[3] as Ref.ObjectRef<RsvpResponse>).element = args[1] as RsvpResponse
                (args[2] as MNConsumer<in Boolean>).accept(value as Boolean)
            }
            15 -> (args[0] as ExternalNonpaidPlanBuyFragmentModel)
                .onBundleBuyFailure(args[1] as CommandError, args[2] as MBFragment, args[3] as MNAction)
            else -> (args[0] as InternalNonpaidPlanBuyFragmentModel)
                .handleBuyError(args[1] as CommandError, args[2] as MBFragment, args[3] as MNAction)
        }
    }
}
