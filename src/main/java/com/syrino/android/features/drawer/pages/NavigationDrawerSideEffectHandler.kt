package com.syrino.android.features.drawer.pages

import app.dispatch4.CaseDispatchConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.drawer.constants.DrawerPage
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.models.utils.UrlUtil

class NavigationDrawerSideEffectHandler(
    private val fragment: NavigationDrawerFragment
) {
    /**
     * Each branch except ShowCustomLink calls onComplete right after starting its action; for
     * custom links it runs once UrlUtil reports the link handled.
     */
    suspend fun handle(sideEffect: SideEffect) {
        when (sideEffect) {
            is SideEffect.ShowNetworkSwitcher -> {
                fragment.drawerHost.switchToPage(DrawerPage.SWITCHER_MENU)
                sideEffect.onComplete()
            }

            is SideEffect.ShowNetworkDetailsDialog -> {
                // Both flags are false here; the dialog is shown directly rather than through a
                // drawer page switch.
                AboutNetworkFragment.create(false, false).show()
                sideEffect.onComplete()
            }

            is SideEffect.ShowCustomLink -> {
                // Once UrlUtil has handled the link, CaseDispatchConsumer 0 closes the drawer and completes.
                UrlUtil.handleUrl(sideEffect.linkUrl, true, true, CaseDispatchConsumer(fragment, sideEffect, 0))
            }

            is SideEffect.GoLiveNetwork -> {
                LiveBroadcastActivity.startForCaster(Network.current())
                sideEffect.onComplete()
            }

            is SideEffect.CloseTheDrawer -> {
                fragment.drawerHost.closeDrawer()
                sideEffect.onComplete()
            }
        }
    }
}
