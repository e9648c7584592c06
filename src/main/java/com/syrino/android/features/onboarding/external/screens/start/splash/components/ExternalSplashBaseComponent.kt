/*
 * Base for the splash components: each subclass binds its own layout through createBinding, and
 * populateFadeout moves the model's fade from BEGIN_FADE to FADING to COMPLETE while fading the
 * views it is given. The companion factory picks the subclass a caller gets.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import androidx.viewbinding.ViewBinding
import android.view.View
import android.widget.ImageView
import com.syrino.android.extensions.gone
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.CustomTextView

abstract class ExternalSplashBaseComponent<S : BaseComponent<S, ExternalSplashModel>>(
    model: ExternalSplashModel
) : BaseComponent<S, ExternalSplashModel>(model) {

    /** Binds the splash layout's view binding of type [B] to this component's root view. */
    inline fun <reified B : ViewBinding> createBinding(): B =
        B::class.java.getMethod("bind", View::class.java).invoke(null, rootView) as B

    /**
     * Hides the build-info view and writes nothing into it.
     */
    fun populateDebugInfo(view: CustomTextView) {
        view.gone()
    }

    fun populateFadeout(targetImage: ImageView?, vararg targetViews: View) {
        // This runs only after the model's beginFade. Because FADING is set before the animation
        // starts, a repeat populate during the fade returns here instead of restarting it.
        if (model.animationState != ExternalSplashAnimationState.BEGIN_FADE) return

        model.markFadeStarted()
        AnimationHelper.fadeOut(300L, null, {
            targetImage?.gone()
            model.markFadeEnded()
        }, null, *targetViews)
    }

    companion object {
        // The pro splash is used for every configuration
        fun create(model: ExternalSplashModel): ExternalSplashBaseComponent<*> {
            // The model is never read here, so this factory never returns the other splash
            // subclasses.
            return ExternalSplashProComponent(model)
        }
    }
}
