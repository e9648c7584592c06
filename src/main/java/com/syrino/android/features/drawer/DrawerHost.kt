package com.syrino.android.features.drawer

import com.syrino.android.features.drawer.constants.DrawerPage

/** What a drawer page asks of the drawer that shows it. */
interface DrawerHost {
    fun switchToPage(page: DrawerPage)
    fun closeDrawer()
}
