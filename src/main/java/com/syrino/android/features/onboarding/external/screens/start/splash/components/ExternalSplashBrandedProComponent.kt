/*
 * Splash variant that shows the logo in the loading layout's circular image and hides the progress
 * bar. It never calls populateFadeout, so calling beginFade on its model changes nothing on this
 * screen.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.graphics.BitmapFactory
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class ExternalSplashBrandedProComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent<ExternalSplashBrandedProComponent>(model) {
    private val binding: SplashFragmentBrandedBinding by lazy { createBinding() }

    override fun onInitializeLayout(view: View) {
        ProgressButtonViewPopulator(binding.loadingLayout.root).apply {
            setClickable(false)
            // The logo is decoded again on every layout initialization and handed to the
            // populator, which sizes it with the pixel_85dp dimension.
            val circularIconBitmap = BitmapFactory.decodeResource(viewContext.resources, R.drawable.logo)
            setCircularImageBitmap(circularIconBitmap)
            setCircularImageSize(R.dimen.pixel_85dp)
            showProgressBar(false)
        }
    }

    override fun onPopulateView() {
        populateDebugInfo(binding.buildInfo)
    }

    override fun onRenderLayout() { }

    override fun getLayoutResource(): Int = R.layout.splash_fragment_branded
}
