/*
 * Splash variant with a theme-dependent spinner color. Once the model is in BEGIN_FADE, it fades
 * the background, loading layout, brand tag and brand area, and hides the background image when
 * the fade ends.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class ExternalSplashBrandedMightyComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent<ExternalSplashBrandedMightyComponent>(model) {
    /**
     * The binding is created on first access, which happens in onInitializeLayout, so the root
     * view must already exist by then.
     */
    private val binding: SplashFragmentBrandedMightyBinding by lazy { createBinding() }

    override fun getLayoutResource(): Int = R.layout.splash_fragment_branded_mighty

    override fun onInitializeLayout(view: View) {
        ProgressButtonViewPopulator(binding.loadingLayout.root).apply {
            setClickable(false)
            setProgressBarColorId(ifDarkLight(R.color.white, R.color.semantic_placeholder))
        }
    }

    override fun onRenderLayout() { }

    override fun onPopulateView() {
        populateFadeout(
            binding.splashBackground,
            binding.loadingLayout.root,
            binding.brandTag,
            binding.brandArea
        )
        populateDebugInfo(binding.buildInfo)
    }
}
