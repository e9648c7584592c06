package com.syrino.android.features.drawer.constants

/** The pages the navigation drawer shows: the network's spaces, or the network switcher. */
enum class DrawerPage {
    NAVIGATION_MENU,
    SWITCHER_MENU,
}
