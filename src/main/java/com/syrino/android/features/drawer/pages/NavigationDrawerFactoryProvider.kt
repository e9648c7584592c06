/*
 * Builds a new NavigationDrawerViewModel.Factory on each call from the current user provider,
 * current network getter, SolmeBex, the indicators repository and the application's navigation
 * bus.
 */
package com.syrino.android.features.drawer.pages

import app.dispatch4.CurrentNetworkGetter
import app.dispatch4.CurrentUserProvider
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.indicators.api.IndicatorsRepository

object NavigationDrawerFactoryProvider : () -> NavigationDrawerViewModel.Factory {
    override fun invoke() = NavigationDrawerViewModel.Factory(
        CurrentUserProvider,
        CurrentNetworkGetter,
        SolmeBex,
        IndicatorsRepository,
        MBApplication.navigationBus
    )
}
