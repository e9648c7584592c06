package com.syrino.android.features.onboarding.internal

import com.syrino.android.R
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A component screen of internal onboarding: its model comes from onSetupViewModel, and the
 * model's header and footer are added around the body that subclasses fill.
 */
abstract class BaseInternalOnboardingFragment<T : BaseInternalOnboardingFragmentModel> : FullComponentFragment() {

    val viewModel: T by lazy { onSetupViewModel() }

    val strategy: BaseInternalStrategy
        get() = InternalOnboarding.navigator.currentStrategy

    var headerComponent: InternalOnboardingHeaderComponent? = null

    abstract fun onSetupViewModel(): T

    override fun onSetupComponents() {
        onSetupMargins()
        viewModel.headerModel?.let {
            headerComponent = InternalOnboardingHeaderComponent(it)
            addHeaderComponent(headerComponent)
        }
        onSetupFooterComponents()
    }

    /** Sets this screen's body margins; by default 24dp on each side, so the content keeps off the screen's edges. */
    open fun onSetupMargins() = withBodyMarginsRes(R.dimen.pixel_24dp, R.dimen.pixel_24dp, null, null)

    open fun onSetupFooterComponents() {
        viewModel.footerModel?.let { addFooterComponent(InternalOnboardingFooterComponent(it)) }
    }

    fun <C : BaseComponent<C, M>, M : BaseComponentModel<M>> addBodyComponent(component: C) {
        super.addBodyComponent(component)
    }
}
