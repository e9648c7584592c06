package com.syrino.android.app.component.viewpager

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.databinding.ComponentTabLayoutBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a TabLayoutModel: the tabs of a pager, with the selected one marked in the model's colour. */
class TabLayoutComponent(model: TabLayoutModel) : BaseComponent<TabLayoutComponent, TabLayoutModel>(model)
{
    /**
     * The tab strip, once the component's view exists. A root view attached anew (the fragment's view made again, as
     * after Back) gets its own strip, since onInitializeLayout runs once per component.
     */
    var tabLayout: TabLayout? = null
        get() {
            if (field != null && field?.parent !== getRootView()) getRootView()?.let { onInitializeLayout(it) }
            return field
        }
        private set

    override fun getLayoutResource(): Int = R.layout.component_tab_layout

    override fun onInitializeLayout(view: View)
    {
        tabLayout = ComponentTabLayoutBinding.bind(view).tabLayout
    }

    override fun onPopulateView()
    {
        val tabs = tabLayout ?: return
        val index = getModel().selectedTabIndex
        if (index in 0 until tabs.tabCount && tabs.selectedTabPosition != index) tabs.selectTab(tabs.getTabAt(index))
    }

    private var addedListener: TabLayout.OnTabSelectedListener? = null
    private var listenedTabs: TabLayout? = null

    override fun onRenderLayout()
    {
        val tabs = tabLayout ?: return
        val listener = getModel().tabSelectedListener
        if (listener !== addedListener || tabs !== listenedTabs)
        {
            addedListener?.let { listenedTabs?.removeOnTabSelectedListener(it) }
            listener?.let { tabs.addOnTabSelectedListener(it) }
            addedListener = listener
            listenedTabs = tabs
        }
        val color = getModel().indicatorColor
        if (color.isNotEmpty()) tabs.setSelectedTabIndicatorColor(color.get(this))
    }
}
