/*
 * Splash variant with a theme-dependent spinner color. Once the model enters BEGIN_FADE, it fades
 * the loading layout and hides the background image when the fade ends.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class ExternalSplashMightyComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent<ExternalSplashMightyComponent>(model) {
    private val binding: SplashFragmentMightyBinding by lazy { createBinding() }

    override fun getLayoutResource(): Int = R.layout.splash_fragment_mighty

    override fun onInitializeLayout(view: View) {
        ProgressButtonViewPopulator(binding.loadingLayout.root).apply {
            setClickable(false)
            // ifDarkLight picks between white and the placeholder color for the spinner.
            setProgressBarColorId(ifDarkLight(R.color.white, R.color.semantic_placeholder))
        }
    }

    override fun onRenderLayout() { }

    override fun onPopulateView() {
        // This runs on every populate, but the state guard in populateFadeout starts the fade only
        // once.
        populateFadeout(binding.splashBackground, binding.loadingLayout.root)
        populateDebugInfo(binding.buildInfo)
    }
}
