/*
 * Reacts to each screen state emitted by an onboarding strategy flow: NONE only logs a warning,
 * EXIT reports the result and tears the onboarding down, and every other screen is logged with its
 * strategy and transition and then shown in the container fragment. emit never suspends and always
 * returns Unit.INSTANCE.
 */
package app.onboarding.callbacks;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.ScreenTransition;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.features.onboarding.internal.InternalOnboarding;
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus;
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen;
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy;
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment;
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import timber.log.Timber;

public final class OnboardingStateCollector implements FlowCollector {
    public final BaseInternalStrategy strategy;
    public final InternalOnboardingContainerFragment containerFragment;

    public OnboardingStateCollector(BaseInternalStrategy baseInternalStrategy, InternalOnboardingContainerFragment internalOnboardingContainerFragment) {
        this.strategy = baseInternalStrategy;
        this.containerFragment = internalOnboardingContainerFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        BaseInternalStrategy.ScreenState screenState = (BaseInternalStrategy.ScreenState) value;
        InternalOnboardingScreen screen = screenState.getScreen();
        // A null screen makes the enum switch throw NullPointerException.
        switch (screen) {
            case NONE:
                Timber.Forest.w("No Internal Onboarding UI Requested", new Object[0]);
                break;
            case EXIT:
                MNBiConsumer<InternalOnboardingResultStatus, CommandError> onInternalOnboardingExitResults = InternalOnboarding.INSTANCE.getOnInternalOnboardingExitResults();
                // The exit callback is optional; when set, it receives the current result status
                // together with CommandError.NONE.
                if (onInternalOnboardingExitResults != null) {
                    onInternalOnboardingExitResults.accept(InternalOnboarding.INSTANCE.getResultStatus(), CommandError.NONE);
                }
                Timber.Forest.d("Exit Requested. InternalOnboardingContainerFragment is shutting down...", new Object[0]);
                FragmentNavigator.handleBackPressed();
                // clear comes last, after the callback has already read getResultStatus and back
                // navigation has been requested.
                InternalOnboarding.clear();
                break;
            default:
                Timber.Forest forest = Timber.Forest;
                InternalOnboardingStrategy currentStrategyType = this.strategy.getCurrentStrategyType();
                InternalOnboardingScreen screen2 = screenState.getScreen();
                ScreenTransition transition = screenState.getTransition();
                // The message joins strategy, screen and transition with ::, giving text such as
                // Screen Transition: X::Y::Z.
                forest.d("Screen Transition: " + currentStrategyType + "::" + screen2 + "::" + transition, new Object[0]);
                // The screen and transition are read again from screenState rather than from the
                // logged locals; both come from the same state object.
                this.containerFragment.setCurrentFragment(screenState.getScreen(), screenState.getTransition());
                break;
        }
        return Unit.INSTANCE;
    }
}
