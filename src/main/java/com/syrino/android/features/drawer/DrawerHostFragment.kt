package com.syrino.android.features.drawer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.databinding.DrawerFragmentBinding
import com.syrino.android.features.drawer.constants.DrawerPage
import com.syrino.android.features.drawer.pages.BasePageFragment
import com.syrino.android.ui.fragments.MBFragment

/**
 * The navigation drawer of the main screen: shows one page at a time, the switcher while it is
 * valid (external onboarding), else the network's navigation menu.
 */
class DrawerHostFragment : MBFragment(), DrawerHost, DisableSpaceContext {

    private val adapter = DrawerHostAdapter(this)
    private var currentPage: BasePageFragment? = null
    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (containerId == View.NO_ID) {
            containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)?.takeIf { it != View.NO_ID }
                ?: View.generateViewId()
        }
        return DrawerFragmentBinding.inflate(inflater, container, false).root.apply { id = containerId }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val switcher = adapter.getPage(DrawerPage.SWITCHER_MENU)
        switchToPage(if (switcher.isContextValid) DrawerPage.SWITCHER_MENU else DrawerPage.NAVIGATION_MENU)
    }

    override fun switchToPage(page: DrawerPage) {
        val fragment = adapter.getPage(page)
        if (fragment === currentPage || view == null) return
        currentPage = fragment
        childFragmentManager.beginTransaction()
            .replace(requireView().id, fragment)
            .commitAllowingStateLoss()
    }

    override fun closeDrawer() {
        MBApplication.mainActivity.closeDrawer(false)
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        // The switcher stays only while its context holds: once onboarding ends, the navigation menu shows.
        if (currentPage?.isContextValid == false) switchToPage(DrawerPage.NAVIGATION_MENU)
        currentPage?.updateViewWhenReady(intent)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "drawer_host_container_id"
    }
}
