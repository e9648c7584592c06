package com.syrino.android.app.component.viewpager

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Joins a tab strip to a pager: each page gets a tab made by the tab configuration strategy, and
 * selecting either one moves the other. populate() (again after the pages change) builds the tabs.
 */
class ViewPagerTabLayoutDriver(
    private val tabLayoutComponent: TabLayoutComponent,
    private val viewPagerComponent: ViewPagerComponent,
)
{
    private var tabConfigurationStrategy: (TabLayout.Tab, Int) -> Unit = { _, _ -> }
    private var mediator: TabLayoutMediator? = null

    fun setTabConfigurationStrategy(strategy: (TabLayout.Tab, Int) -> Unit)
    {
        tabConfigurationStrategy = strategy
    }

    fun populate()
    {
        val tabs = tabLayoutComponent.tabLayout ?: return
        val pager = viewPagerComponent.viewPagerLayout ?: return
        viewPagerComponent.renderAndPopulate()
        mediator?.detach()
        // The mediator hands each tab over before the strip holds it; the strategy sizes the tab's view in the strip
        // (its layout params), so it runs once the tab is added, if it still stands there
        mediator = TabLayoutMediator(tabs, pager, true, viewPagerComponent.getModel().getSmoothScroll()) { tab, position ->
            tabs.post { if (tab.parent === tabs && tab.position == position) tabConfigurationStrategy(tab, position) }
        }.also { it.attach() }
        tabLayoutComponent.renderAndPopulate()
    }

    /** Builds the tabs again, e.g. after a page's badge changed. */
    fun refreshTabs()
    {
        populate()
    }
}
