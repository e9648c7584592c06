package com.syrino.android.features.onboarding.external.component;

import com.syrino.android.app.analytics.ClickAnalyticsEventModel;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

/**
 * Footer of an external onboarding screen: back, action (with busy and retry states) and next
 * buttons. Each signal runs its handler only while the matching button is enabled.
 */
public class ExternalOnboardingFooterModel extends BaseComponentModel<ExternalOnboardingFooterModel> {
    private MNConsumer<Boolean> onAnimateActionButton;
    private MNConsumer<ExternalOnboardingFooterModel> onBackClickHandler;
    private MNConsumer<ExternalOnboardingFooterModel> onActionClickHandler;
    private MNConsumer<ExternalOnboardingFooterModel> onNextClickHandler;

    private boolean backButtonVisible = true;
    private boolean backButtonEnabled = true;
    private boolean actionButtonShown = false;
    private boolean actionButtonEnabled = true;
    private boolean actionButtonBusy = false;
    private boolean actionButtonShowingRetry = false;
    private MNString actionButtonText = MNString.EMPTY;
    private boolean nextButtonVisible = true;
    private boolean nextButtonEnabled = true;
    private boolean nextButtonBusy = false;
    private MNString nextButtonText = MNString.fromStringRes(R.string.next);
    private ClickAnalyticsEventModel nextButtonClickAnalyticModel;

    public boolean getBackButtonVisible() { return backButtonVisible; }
    public void setBackButtonVisible(boolean visible) { backButtonVisible = visible; }
    public boolean getBackButtonEnabled() { return backButtonEnabled; }
    public void setBackButtonEnabled(boolean enabled) { backButtonEnabled = enabled; }

    public boolean getActionButtonShown() { return actionButtonShown; }
    public void setActionButtonShown(boolean shown) { actionButtonShown = shown; }
    public boolean getActionButtonEnabled() { return actionButtonEnabled; }
    public void setActionButtonEnabled(boolean enabled) { actionButtonEnabled = enabled; }
    public boolean getActionButtonBusy() { return actionButtonBusy; }
    public void setActionButtonBusy(boolean busy) { actionButtonBusy = busy; markDirty(true); }
    public boolean getActionButtonShowingRetry() { return actionButtonShowingRetry; }
    public void setActionButtonShowingRetry(boolean retry) { actionButtonShowingRetry = retry; markDirty(true); }
    public MNString getActionButtonText() { return actionButtonText; }
    public void setActionButtonText(MNString text) { actionButtonText = text; }

    /** Shown and with a label: a blank label never fades in. */
    public boolean isActionButtonShowable() { return actionButtonShown && !actionButtonText.isBlank(); }

    public boolean getNextButtonVisible() { return nextButtonVisible; }
    public void setNextButtonVisible(boolean visible) { nextButtonVisible = visible; }
    public boolean getNextButtonEnabled() { return nextButtonEnabled; }
    public void setNextButtonEnabled(boolean enabled) { nextButtonEnabled = enabled; markDirty(true); }
    public boolean getNextButtonBusy() { return nextButtonBusy; }
    public MNString getNextButtonText() { return nextButtonText; }
    public void setNextButtonText(MNString text) { nextButtonText = text; }
    public boolean isNextButtonEnabled() { return nextButtonEnabled; }
    public ClickAnalyticsEventModel getNextButtonClickAnalyticModel() { return nextButtonClickAnalyticModel; }
    public void setNextButtonClickAnalyticModel(ClickAnalyticsEventModel model) { nextButtonClickAnalyticModel = model; }

    public MNConsumer<ExternalOnboardingFooterModel> getOnBackClickHandler() { return onBackClickHandler; }
    public void setOnBackClickHandler(MNConsumer<ExternalOnboardingFooterModel> handler) { onBackClickHandler = handler; }
    public MNConsumer<ExternalOnboardingFooterModel> getOnActionClickHandler() { return onActionClickHandler; }
    public void setOnActionClickHandler(MNConsumer<ExternalOnboardingFooterModel> handler) { onActionClickHandler = handler; }
    public MNConsumer<ExternalOnboardingFooterModel> getOnNextClickHandler() { return onNextClickHandler; }
    public void setOnNextClickHandler(MNConsumer<ExternalOnboardingFooterModel> handler) { onNextClickHandler = handler; }
    public void setOnAnimateActionButton(MNConsumer<Boolean> callback) { onAnimateActionButton = callback; }

    public void markNextButtonBusy() { nextButtonBusy = true; markDirty(true); }
    public void markNextButtonIdle() { nextButtonBusy = false; markDirty(true); }
    public void unmarkNextButtonBusy() { markNextButtonIdle(); }

    public void setNextButtonAsFindYours() { nextButtonText = MNString.fromStringRes(R.string.find_yours); }
    public void setNextButtonAsNext() { nextButtonText = MNString.fromStringRes(R.string.next); }
    public void setNextButtonAsSkip() { nextButtonText = MNString.fromStringRes(R.string.skip); }

    public void fadeInActionButton() {
        if (onAnimateActionButton != null) onAnimateActionButton.accept(true);
    }

    public void signalBackButtonClicked() {
        if (backButtonEnabled && onBackClickHandler != null) onBackClickHandler.accept(this);
    }

    public void signalActionButtonClicked() {
        if (actionButtonEnabled && onActionClickHandler != null) onActionClickHandler.accept(this);
    }

    public void signalNextButtonClicked() {
        if (nextButtonEnabled && onNextClickHandler != null) onNextClickHandler.accept(this);
    }
}
