/*
 * A shared, stateless zero-argument callback that calls FragmentNavigator.handleBackPressed() on
 * each invocation.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.FragmentNavigator
import kotlin.jvm.internal.Lambda

object BackPressLambda : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() { FragmentNavigator.handleBackPressed() }
}
