/*
 * Stateless callback that hands a back press to FragmentNavigator's back handling.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.FragmentNavigator

object BackPressAction2 : Function0<Unit> {
    override fun invoke() {
        FragmentNavigator.handleBackPressed()
    }
}
