/*
 * Routes onboarding component events to the fragment model by kind. Kind 0 takes realtime
 * invite-request updates, kind 1 takes header clicks, and any other value takes footer back
 * clicks.
 */
package onboarding.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import java.io.Serializable

/** Handles onboarding component events; [kind] selects which event this instance handles. */
class OnboardingComponentConsumer(
    val fragmentModel: BaseExternalOnboardingComponentFragmentModel,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(param: Any?) {
        when (kind) {
            0 -> {
                val data = param as InviteRequestUpdateData
                // The update is wrapped and passed to runOnUiThread, so the approved or rejected
                // handling is not run directly in this call.
                AppUtil.runOnUiThread(InviteRequestRealtimeUpdate(data, fragmentModel))
            }

            1 -> {
                // The cast only checks the event type. The header model's contents are not read.
                param as ExternalOnboardingHeaderModel
                fragmentModel.onHeaderClicked()
            }

            else -> {
                param as ExternalOnboardingFooterModel
                fragmentModel.onFooterBackClicked()
            }
        }
    }
}
