package com.syrino.android.ui.components.headers

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.screens.SearchFragment

/**
 * Where the title bar's standard buttons lead: the drawer of the main activity, and the search
 * of the current network.
 */
class Navigator private constructor() {

    fun showDrawer() {
        MBApplication.getMainActivity().openDrawer(false)
    }

    fun navigateToSearch() {
        SearchFragment.create(Network.current().id).show()
    }

    companion object {
        private val instance = Navigator()

        @JvmStatic
        fun getInstance(): Navigator = instance
    }
}
