/*
 * Reacts to each screen state emitted by an onboarding strategy's flow. Ordinary screens are shown
 * in the container fragment. EXIT ends onboarding, either back through the navigator or forward
 * into the app core, and NONE only logs a warning. The strategy is read only to name its current
 * type in the debug log. emit returns Unit directly rather than suspending, so the collecting
 * coroutine moves straight on to the next state.
 */
package app.deferred;

import com.syrino.android.app.managers.App;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.ScreenTransition;
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding;
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment;
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import timber.log.Timber;

public final class ScreenStateCollector
implements FlowCollector<BaseExternalStrategy.ScreenState> {
    public final BaseExternalStrategy strategy;
    public final ExternalOnboardingContainerFragment container;

    public ScreenStateCollector(BaseExternalStrategy baseExternalStrategy, ExternalOnboardingContainerFragment externalOnboardingContainerFragment) {
        this.strategy = baseExternalStrategy;
        this.container = externalOnboardingContainerFragment;
    }

    @Override
    public final Object emit(BaseExternalStrategy.ScreenState screenState, Continuation continuation) {
        // Screens other than EXIT and NONE take the default branch and are handed to the container
        // together with their transition.
        switch (screenState.getScreen()) {
            default: {
                Timber.Forest forest = Timber.Forest;
                forest.d("Screen Transition: " + this.strategy.getCurrentStrategyType() + "::" + screenState.getScreen() + "::" + screenState.getTransition());
                this.container.setCurrentFragment(screenState.getScreen(), screenState.getTransition());
                break;
            }
            case EXIT: {
                // A backward exit is treated as a back press and leaves onboarding data in place;
                // any other transition counts as a forward exit.
                if (screenState.getTransition() == ScreenTransition.BACKWARD) {
                    Timber.Forest forest = Timber.Forest;
                    forest.d("Onboarding Exit (Back) Requested");
                    FragmentNavigator.INSTANCE.handleBackPressed();
                    break;
                }
                Timber.Forest forest = Timber.Forest;
                forest.d("Onboarding Exit (Forward) Requested");
                // The stored onboarding data is cleared before the app core is launched.
                ExternalOnboarding.clear();
                App.launchAppCore(false);
                break;
            }
            // No screen change happens here; the state is only logged as a warning.
            case NONE: {
                Timber.Forest forest = Timber.Forest;
                forest.w("No Onboarding UI Requested");
            }
        }
        return Unit.INSTANCE;
    }
}
