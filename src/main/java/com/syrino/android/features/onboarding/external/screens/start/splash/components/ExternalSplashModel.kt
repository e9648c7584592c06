/*
 * Holds the splash fade state, which moves from NONE to BEGIN_FADE to FADING to COMPLETE, along
 * with a build-info string that is built once at construction.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalSplashModel : BaseComponentModel<ExternalSplashModel>() {
    var animationState = ExternalSplashAnimationState.NONE
        private set

    /**
     * With markDirty false, the state changes without flagging the model, so populateFadeout sees
     * it only the next time onPopulateView runs.
     */
    fun beginFade(markDirty: Boolean = true) {
        animationState = ExternalSplashAnimationState.BEGIN_FADE

        if (markDirty) markDirty()
    }

    /**
     * populateFadeout calls this before animating, so its BEGIN_FADE guard turns away any later
     * calls.
     */
    fun markFadeStarted() {
        animationState = ExternalSplashAnimationState.FADING
    }

    fun markFadeEnded() {
        animationState = ExternalSplashAnimationState.COMPLETE
    }

    val debugBuildInfo = MNString.fromStringRes(
        R.string.debug_build_info,
        AppUtil.appName,
        AppUtil.fullVersionInfo)
}
