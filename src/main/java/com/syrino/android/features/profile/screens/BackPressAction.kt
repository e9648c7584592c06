/*
 * Usable as a () -> Unit callback; each call forwards to FragmentNavigator.handleBackPressed.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.FragmentNavigator

object BackPressAction : Function0<Unit> {
    override fun invoke() {
        FragmentNavigator.handleBackPressed()
    }
}
