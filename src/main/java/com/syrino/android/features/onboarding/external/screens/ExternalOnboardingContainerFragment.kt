package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.deferred.StrategyFlowCollector
import com.syrino.android.app.callbacks.OnBackInterceptListener
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The shell of every external onboarding screen: it follows the navigator's current strategy
 * (StrategyFlowCollector) and shows each screen the strategy publishes as a child fragment.
 */
class ExternalOnboardingContainerFragment : MBFragment(), OnBackInterceptListener {
    var strategyJob: Job? = null
    private val containerId = View.generateViewId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = containerId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            ExternalOnboarding.navigator.currentStrategyFlow.collect(StrategyFlowCollector(this@ExternalOnboardingContainerFragment))
        }
    }

    fun setCurrentFragment(screen: ExternalOnboardingScreen, transition: ScreenTransition) {
        val fragment = ExternalOnboarding.navigator.currentStrategy.createInstance(screen)
        childFragmentManager.beginTransaction().apply {
            if (transition == ScreenTransition.FORWARD) {
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            replace(containerId, fragment)
        }.commitAllowingStateLoss()
    }

    /** System Back goes one step back in the current strategy; on the launch screens (splash, chooser) it leaves the app. */
    override fun onBackPressed(): Boolean {
        val strategy = ExternalOnboarding.navigator.currentStrategy
        if (strategy.currentStrategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT) return false
        strategy.goBack()
        return true
    }
}
