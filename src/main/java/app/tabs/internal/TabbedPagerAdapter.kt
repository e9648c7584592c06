/*
 * Pages through a parent fragment's child tabs, reading childTabs again on every call. With this
 * behavior flag, only the visible page gets resumed.
 */
package app.tabs.internal

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment

internal class TabbedPagerAdapter(
    private val fragment: LegacyBaseTabbedParentFragment
) : FragmentStatePagerAdapter(
    fragment.childFragmentManager,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    override fun getCount(): Int = fragment.childTabs.size

    /**
     * A null entry throws here, while getPageTitle returns null for it.
     */
    override fun getItem(i: Int): Fragment =
        fragment.childTabs[i]!!.fragment

    override fun getPageTitle(i: Int): CharSequence? =
        fragment.childTabs[i]?.title
}
