/*
 * Binds the onboarding footer views to an InternalOnboardingFooterModel: a back button, an
 * optional action button with busy and retry states, a next button with a spinner, and a progress
 * bar. onInitializeLayout wires the clicks to the model's signal methods and registers the fade
 * callback. onPopulateView copies text, progress and action button state into the views, and
 * onRenderLayout applies visibility, enablement and colors. actionButtonFadedIn is the only state
 * kept between passes.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.Gravity
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.SpinnerView

class InternalOnboardingFooterComponent(
    model: InternalOnboardingFooterModel
) : BaseComponent<InternalOnboardingFooterComponent, InternalOnboardingFooterModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentInternalOnboardingFooterBinding.bind(it) }
    /**
     * Records whether onPopulateView last faded the action button in, so the fade runs once each
     * time the button is shown rather than on every populate.
     */
    private var actionButtonFadedIn = false

    override fun getLayoutResource() = R.layout.component_external_onboarding_footer

    override fun onInitializeLayout(view: View) {
        binding.backButton.setOnClickListener { model.signalBackButtonClicked() }

        ColorPainter.paintBackground(
            binding.actionButtonLayout,
            ifDarkLight(R.color.white_alpha10, R.color.semantic_placeholder)
        )
        binding.actionButtonLayout.setOnClickListener { model.signalActionButtonClicked() }
        binding.actionButtonLayout.visible(model.isActionButtonShown)
        ColorPainter.paint(binding.retryImage, ifDarkLight(R.color.grey_7, R.color.semantic_placeholder))
        // Lets the model request a fade through fadeInActionButton. Until this callback is
        // registered, that request does nothing because the model's callback is null.
        model.setOnAnimateActionButton { fadeIn ->
            if (fadeIn) {
                AnimationHelper.fadeIn(binding.actionButtonLayout)
            } else {
                AnimationHelper.fadeOut(binding.actionButtonLayout)
            }
        }

        binding.nextButton.apply {
            setSpinnerColor(SpinnerView.Color.LIGHT)
            setSize(1)
            setButtonFromStyle(ButtonStyle.FILL_SPACE_SMALL, Network.current().theme)
            setTextAllCaps(true)
            setOnClickListener { model.signalNextButtonClicked() }
        }
    }

    override fun onPopulateView() {
        binding.progressBar.progress = model.progressPercentage
        binding.actionButton.text = model.actionButtonText.get(this)
        // Fades in only on the change from not showable to showable. For example, a shown button
        // with blank text is not showable, so nothing appears until the text is non-blank. Fading
        // out happens once isActionButtonShown turns false after a fade-in.
        if (model.isActionButtonShowable && !actionButtonFadedIn) {
            AnimationHelper.fadeInSetup(binding.actionButtonLayout)
            binding.actionButtonLayout.visible()
            AnimationHelper.fadeIn(binding.actionButtonLayout)
            actionButtonFadedIn = true
        } else if (!model.isActionButtonShown && actionButtonFadedIn) {
            AnimationHelper.fadeOut(binding.actionButtonLayout)
            actionButtonFadedIn = false
        }
        // Busy shows the spinner in the retry slot, retry shows the icon instead, and the plain
        // state centers the label and hides the slot. If the button is not shown, these views keep
        // their previous state.
        if (model.isActionButtonShown) {
            if (model.isActionButtonBusy) {
                binding.actionButton.gravity = Gravity.LEFT
                binding.retryButton.visible(true)
                binding.retryProgressBar.visible(true)
                binding.retryImage.gone()
            } else if (model.isActionButtonShowingRetry) {
                binding.actionButton.gravity = Gravity.LEFT
                binding.retryProgressBar.gone()
                binding.retryButton.visible(true)
                binding.retryImage.visible(true)
            } else {
                binding.actionButton.gravity = Gravity.CENTER
                binding.retryButton.gone()
            }
        }
        binding.nextButton.apply {
            setText(model.nextButtonText)
            // The spinner state is applied only to a visible next button, so a hidden button keeps
            // whatever spinner state it had.
            if (model.nextButtonVisible) {
                showSpinner(model.isNextButtonBusy)
            }
        }
    }

    override fun onRenderLayout() {
        binding.backButton.apply {
            visible(model.backButtonVisible)
            // A disabled back button is made non-clickable and dimmed. signalBackButtonClicked
            // also checks isBackButtonEnabled, so clicks are ignored either way.
            if (model.isBackButtonEnabled) {
                isClickable = true
                ColorPainter.paint(this, ifDarkLight(R.color.white, R.color.semantic_placeholder))
            } else {
                isClickable = false
                ColorPainter.paint(this, ifDarkLight(R.color.white_alpha20, R.color.semantic_placeholder))
            }
        }
        binding.nextButton.apply {
            visible(model.nextButtonVisible)
            isEnabled = model.isNextButtonEnabled
        }
    }
}
