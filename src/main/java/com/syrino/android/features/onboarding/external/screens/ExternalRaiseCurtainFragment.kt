/*
 * Shows the raise-curtain screen as a centered, non-scrolling body with a welcome line, the user's
 * first name, a spinner and two subtitle lines, all bound to ExternalRaiseCurtainFragmentModel.
 * onSetupComponents adds the components in display order and then calls the model's
 * refreshTextViews so the subtitle matches the current strategy. Each resume starts the model's
 * initial fetch with a SwitchConsumer as the success callback.
 */
package com.syrino.android.features.onboarding.external.screens

import android.view.Gravity
import app.deferred.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.TextComponent

class ExternalRaiseCurtainFragment : BaseExternalOnboardingComponentFragment<ExternalRaiseCurtainFragmentModel>() {
    /**
     * Assigned in onSetupComponents; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var spinnerComponent: NorviNorComponent

    /**
     * The initial fetch runs on every resume; after it succeeds the spinner turns to its check and
     * onboarding moves on to its exit, with its state cleared (SwitchConsumer 5).
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchData(this, SwitchConsumer(this, 5))
    }

    /**
     * The model gets this fragment as its SubscriptionHandler.
     */
    override fun onSetupViewModel(): ExternalRaiseCurtainFragmentModel
            = ExternalRaiseCurtainFragmentModel(this)

    override fun canBodyScroll(): Boolean = false

    override fun onSetupComponents() {
        super.onSetupComponents()

        withBodyCenterGravity()

        TextComponent(viewModel.welcomeViewModel).apply {
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        }.also {
            addBodyComponent(it)
        }

        TextComponent(viewModel.nameViewModel).apply {
            withTopMarginRes(R.dimen.pixel_4dp)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        }.also {
            addBodyComponent(it)
        }

        // Unlike the text components, the spinner is kept in a field, and it sits between 75dp
        // margins above and below.
        spinnerComponent = NorviNorComponent(viewModel.spinnerViewModel).apply {
            withTopMarginRes(R.dimen.pixel_75dp)
            withBottomMarginRes(R.dimen.pixel_75dp)
        }.also {
            addBodyComponent(it)
        }

        TextComponent(viewModel.subtitleViewModel).apply {
            withTopMarginRes(R.dimen.pixel_20dp)
            withHorizontalMarginsRes(R.dimen.pixel_20dp)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        }.also {
            addBodyComponent(it)
        }

        // This line starts hidden in the model, and only refreshTextViews shows it, for the
        // network-creation strategy.
        TextComponent(viewModel.newNetworkName).apply {
            withHorizontalMarginsRes(R.dimen.pixel_20dp)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        }.also {
            addBodyComponent(it)
        }

        // Runs after every component has been added, so the subtitle and network-name models get
        // their strategy-specific text and visibility once setup is complete.
        viewModel.refreshTextViews()
    }
}
