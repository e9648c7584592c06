/*
 * Holds the onboarding footer's state: visibility, enablement, busy flags and texts for the back,
 * action and next buttons, plus a progress value. InternalOnboardingFooterComponent reads these
 * fields on each populate and render pass and calls the signal methods from its click listeners.
 * Each signal method checks the matching enabled flag before passing the model to the handler the
 * screen registered; a null handler makes the click a no-op. The fade callback works in the
 * reverse direction: the component registers it, and fadeInActionButton triggers it.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.constants.Progress
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class InternalOnboardingFooterModel : BaseComponentModel<InternalOnboardingFooterModel>() {

    // region Properties

    private var onAnimateActionButton: MNConsumer<Boolean>? = null

    private var onBackClickHandler: MNConsumer<InternalOnboardingFooterModel>? = null
    private var onActionClickHandler: MNConsumer<InternalOnboardingFooterModel>? = null
    private var onNextClickHandler: MNConsumer<InternalOnboardingFooterModel>? = null

    @Suppress("MemberVisibilityCanBePrivate")
    var backButtonVisible = true
    var isBackButtonEnabled = true

    var isActionButtonShown = false
    var isActionButtonEnabled = true
    var isActionButtonBusy = false
    var isActionButtonShowingRetry = false
    /**
     * True only when the button is shown and its text is not blank. The component uses this to
     * decide when to fade the button in.
     */
    val isActionButtonShowable: Boolean
        get() = isActionButtonShown && actionButtonText.isNotBlank
    var actionButtonText: MNString = MNString.EMPTY

    var nextButtonVisible = true
    var isNextButtonEnabled = true
    var nextButtonText: MNString = MNString.fromStringRes(R.string.next)
    @Suppress("MemberVisibilityCanBePrivate")
    var isNextButtonBusy = false

    /**
     * -1 means no progress. hasProgress tests for it, and progressPercentage returns it unchanged,
     * so a cleared footer reports -1.
     */
    private var progressStep: Int = -1

    val progressPercentage: Int
        get() = progressStep

    val hasProgress: Boolean
        get() = progressStep > -1

    // endregion Properties

    // region Helpers

    fun markNextButtonBusy() {
        // Calls markDirty so the spinner change is picked up. The setNextButtonAs methods below
        // only change the text, which reaches the view on the next populate.
        isNextButtonBusy = true
        markDirty()
    }

    fun markNextButtonIdle() {
        isNextButtonBusy = false
        markDirty()
    }

    fun setNextButtonAsFindYours() {
        nextButtonText = MNString.fromStringRes(R.string.find_yours)
    }

    fun setNextButtonAsFinish() {
        nextButtonText = MNString.fromStringRes(R.string.finish)
    }

    fun setNextButtonAsNext() {
        nextButtonText = MNString.fromStringRes(R.string.next)
    }

    fun setNextButtonAsSend() {
        nextButtonText = MNString.fromStringRes(R.string.send)
    }

    fun setNextButtonAsSkip() {
        nextButtonText = MNString.fromStringRes(R.string.skip)
    }

    fun clearProgress() {
        progressStep = -1
    }

    fun fadeInActionButton() {
        // Does nothing until the component has registered its callback in onInitializeLayout.
        onAnimateActionButton?.accept(true)
    }

    fun setProgress(step: Int, totalSteps: Int) {
        progressStep = Progress.computeFromFraction(step, totalSteps)
    }

    fun setOnAnimateActionButton(callback: MNConsumer<Boolean>) {
        onAnimateActionButton = callback
    }

    fun setOnBackClickHandler(handler: MNConsumer<InternalOnboardingFooterModel>?) {
        onBackClickHandler = handler
    }

    fun setOnActionClickHandler(handler: MNConsumer<InternalOnboardingFooterModel>?) {
        onActionClickHandler = handler
    }

    fun setOnNextClickHandler(handler: MNConsumer<InternalOnboardingFooterModel>?) {
        onNextClickHandler = handler
    }

    fun signalActionButtonClicked() {
        if (isActionButtonEnabled) {
            onActionClickHandler?.accept(this)
        }
    }

    fun signalBackButtonClicked() {
        if (isBackButtonEnabled) {
            onBackClickHandler?.acceptThrows(this)
        }
    }

    fun signalNextButtonClicked() {
        if (isNextButtonEnabled) {
            onNextClickHandler?.accept(this)
        }
    }

    // endregion Helpers
}
