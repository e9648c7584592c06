package listeners

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import java.io.Serializable

/**
 * The host-approval gate of a paid bundle request was closed (kind 2): the internal onboarding
 * goes on through its gates, which now see the pending approval.
 */
class PrivacyPopupCallback(private val kind: Int) : OnDialogDismissListener, Serializable {
    override fun onDismiss(data: Intent?) {
        InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
    }
}
