/*
 * Default splash, the one the base companion's create returns for every model. It shows the logo
 * in the loading layout's circular image with that progress bar hidden. A separate spinner is
 * tinted with the app's main color.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.graphics.BitmapFactory
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.ui.populators.GeneralViewPopulator
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class ExternalSplashProComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent<ExternalSplashProComponent>(model) {
    private val binding: SplashFragmentBinding by lazy { createBinding() }

    override fun onInitializeLayout(view: View) {
        ProgressButtonViewPopulator(binding.loadingLayout.root).apply {
            setClickable(false)
            val circularIconBitmap = BitmapFactory.decodeResource(viewContext.resources, R.drawable.logo)
            setCircularImageBitmap(circularIconBitmap)
            setCircularImageSize(R.dimen.pixel_85dp)
            showProgressBar(false)
        }

        // The color is resolved from Config against the view context each time the layout
        // initializes.
        GeneralViewPopulator.populateSpinnerColor(binding.splashProgressBar, Config.appMainColor(viewContext))
    }

    override fun onPopulateView() {
        // No fadeout is wired here, so this component never moves the model past BEGIN_FADE.
        populateDebugInfo(binding.buildInfo)
    }

    override fun onRenderLayout() { }

    override fun getLayoutResource(): Int = R.layout.splash_fragment
}
