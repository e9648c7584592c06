package com.syrino.android.app.component.viewpager

import com.google.android.material.tabs.TabLayout
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The tab strip of a TabLayoutComponent: which tab is selected, the indicator's colour and who
 * hears of selections.
 */
class TabLayoutModel : BaseComponentModel<TabLayoutModel>()
{
    var selectedTabIndex: Int = 0
        private set
    var smoothSelection: Boolean = true
        private set
    var indicatorColor: MNColor = MNColor.EMPTY
        private set

    var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
        private set

    fun setOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener?): TabLayoutModel
    {
        tabSelectedListener = listener
        return markDirty()
    }

    fun setSelectedTab(index: Int, smooth: Boolean): TabLayoutModel
    {
        selectedTabIndex = index
        smoothSelection = smooth
        return markDirty()
    }

    fun setSelectTabIndicatorColor(color: MNColor): TabLayoutModel
    {
        indicatorColor = color
        return markDirty()
    }
}
