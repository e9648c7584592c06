package com.syrino.android.features.onboarding.internal.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.onboarding.callbacks.StrategyFlowCollector
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The shell of every internal onboarding screen: it follows the navigator's current strategy
 * (StrategyFlowCollector) and shows each screen the strategy publishes as a child fragment.
 */
class InternalOnboardingContainerFragment : MBFragment() {
    var collectJob: Job? = null
    private val containerId = View.generateViewId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = containerId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            InternalOnboarding.navigator.currentStrategyFlow.collect(StrategyFlowCollector(this@InternalOnboardingContainerFragment))
        }
    }

    /** The dialog holding this container hands the back key here: the current strategy steps back. */
    fun onBackPressed() = InternalOnboarding.navigator.currentStrategy.goBack()

    fun setCurrentFragment(screen: InternalOnboardingScreen, transition: ScreenTransition) {
        val fragment = InternalOnboarding.navigator.currentStrategy.createInstance(screen)
        childFragmentManager.beginTransaction().apply {
            if (transition == ScreenTransition.FORWARD) {
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            replace(containerId, fragment)
        }.commitAllowingStateLoss()
    }
}
