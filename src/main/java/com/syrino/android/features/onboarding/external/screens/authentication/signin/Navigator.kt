package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.fragments.MBFragment

/** Where a screen opened from sign-in is shown; IN_ACTIVITY is the activity's fragment container. */
enum class TransitionContext {
    IN_ACTIVITY,
}

/** Shows screens opened from the sign-in screen in the activity's fragment container. */
object Navigator {
    /** Replaces the screen shown with [fragment]. */
    fun replace(context: TransitionContext, fragment: MBFragment) {
        FragmentNavigator.showFragment(fragment)
    }
}
