package com.syrino.android.features.onboarding.external

import com.syrino.android.R
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A component screen of external onboarding: its model comes from onSetupViewModel (usually the
 * current strategy's createViewModel), and the model's header and footer are added around the
 * body that subclasses fill.
 */
abstract class BaseExternalOnboardingComponentFragment<T : ExternalOnboardingFragmentModel> : FullComponentFragment() {

    val viewModel: T by lazy { onSetupViewModel() }

    val strategy: BaseExternalStrategy
        get() = ExternalOnboarding.navigator.currentStrategy

    var headerComponent: ExternalOnboardingHeaderComponent? = null
    var footerComponent: ExternalOnboardingFooterComponent? = null

    abstract fun onSetupViewModel(): T

    /** Whether the fragment still has its view, so results may still change it. */
    val isUsable: Boolean
        get() = isAdded && view != null

    /** Shows the given screen of the current strategy next. */
    fun process(screen: ExternalOnboardingScreen) = strategy.showScreen(screen, ScreenTransition.FORWARD)

    override fun onSetupComponents() {
        onSetupMargins()
        viewModel.headerModel?.let {
            headerComponent = ExternalOnboardingHeaderComponent(it)
            addHeaderComponent(headerComponent)
        }
        onSetupFooterComponents()
    }

    /** Sets this screen's body margins; by default 24dp on each side, so the content keeps off the screen's edges. */
    open fun onSetupMargins() = withBodyMarginsRes(R.dimen.pixel_24dp, R.dimen.pixel_24dp, null, null)

    open fun onSetupFooterComponents() {
        viewModel.footerModel?.let {
            footerComponent = ExternalOnboardingFooterComponent(it)
            addFooterComponent(footerComponent)
        }
    }

    fun <C : BaseComponent<C, M>, M : BaseComponentModel<M>> addBodyComponent(component: C) {
        super.addBodyComponent(component)
    }
}
