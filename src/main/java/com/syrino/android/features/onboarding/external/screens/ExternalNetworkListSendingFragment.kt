/*
 * Shows a progress screen while the network list email is requested, then moves on to the sent
 * alert. Each onResume asks the model to check or send. The model's success LiveData, observed
 * from onSetupComponents, starts the outro once it turns true. The spinner and lower label are
 * kept as fields so that performOutro can toggle their visibility before processing
 * ALERT_NETWORK_LIST_SENT.
 */
package com.syrino.android.features.onboarding.external.screens

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.TextComponent

class ExternalNetworkListSendingFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkListSendingFragmentModel>() {

    lateinit var spinnerComponent: NorviNorComponent
    lateinit var lowerLabelComponent: TextComponent

    override fun canBodyScroll(): Boolean  = false

    /**
     * The fragment itself is passed as the SubscriptionHandler.
     */
    override fun onSetupViewModel() = ExternalNetworkListSendingFragmentModel(this)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen either repeats the request or, if it
        // already succeeded, reports success again.
        viewModel.checkEmailSentStatus(this)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        withBodyCenterGravity()

        addBodyComponent(TextComponent(viewModel.upperLabelViewModel).apply {
            setHorizontalAlignment(1)
            withBottomMarginRes(R.dimen.pixel_40dp)
        })

        spinnerComponent = NorviNorComponent(viewModel.spinnerViewModel)
        addBodyComponent(*arrayOf(
            spinnerComponent.apply {
                (model as NorviNorModel).spin()
            },
        ))

        lowerLabelComponent = TextComponent(viewModel.lowerLabelViewModel).apply {
            setHorizontalAlignment(1)
            withTopMarginRes(R.dimen.pixel_40dp)
            withHorizontalMarginsRes(R.dimen.pixel_20dp)
        }
        addBodyComponent(lowerLabelComponent)

        // Observed with viewLifecycleOwner so the callback stops when the view is destroyed; the
        // initial false value is ignored.
        viewModel.isSuccess().observe(viewLifecycleOwner) { success ->
            if (success) performOutro()
        }
    }

    /**
     * After 2 s the spinner is swapped for the "sent" label; after 4 s the sent alert follows. The
     * delays are measured from the same moment, so the label stays up for about 2 s.
     */
    fun performOutro() {
        runWithDelay({
            spinnerComponent.model.setVisibilityFlag(View.GONE, true)
            lowerLabelComponent.model.setVisibilityFlag(View.VISIBLE, true)
        }, 2000)
        runWithDelay({ process(ExternalOnboardingScreen.ALERT_NETWORK_LIST_SENT) }, 4000)
    }

}
