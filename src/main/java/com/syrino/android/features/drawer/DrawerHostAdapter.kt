package com.syrino.android.features.drawer

import app.drawer.lazy.DrawerPagesLazy
import com.syrino.android.features.drawer.constants.DrawerPage
import com.syrino.android.features.drawer.pages.BasePageFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.drawer.pages.SwitcherPageFragment

/**
 * Makes the drawer's pages once each, attached to the host, and says which one a DrawerPage is.
 */
class DrawerHostAdapter(host: DrawerHostFragment) {
    val spaceNavigationPageFragment: NavigationDrawerFragment by lazy { DrawerPagesLazy(host, 0).invoke() as NavigationDrawerFragment }
    val switcherPageFragment: SwitcherPageFragment by lazy { DrawerPagesLazy(host, 1).invoke() as SwitcherPageFragment }

    fun getPage(page: DrawerPage): BasePageFragment = when (page) {
        DrawerPage.NAVIGATION_MENU -> spaceNavigationPageFragment
        DrawerPage.SWITCHER_MENU -> switcherPageFragment
    }
}
