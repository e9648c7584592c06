package com.syrino.android.app.navigation.bottom

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.listeners.ListenerDispatcher
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.TabContainerFragment
import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.ui.fragments.MBFragment

/**
 * The main screen's five bottom tabs, each a container with its own back stack, paged without
 * swiping. The tab bar's tabs are configured as they are attached (ListenerDispatcher, kind 2),
 * which hands each one back here.
 */
class TabAdapter(
    private val mainFragment: MainFragment,
    private val viewPager: ViewPager2,
    tabLayout: TabLayout,
) : FragmentStateAdapter(mainFragment) {

    private var main: MainTab? = null
    private var conversations: ChatTab? = null
    private var search: SearchTab? = null
    private var notification: NotificationsTab? = null
    private var profile: ProfileTab? = null

    val mainTab: MainTab get() = checkNotNull(main)
    val conversationsTab: ChatTab get() = checkNotNull(conversations)
    val searchTab: SearchTab get() = checkNotNull(search)
    val notificationTab: NotificationsTab get() = checkNotNull(notification)
    val profileTab: ProfileTab get() = checkNotNull(profile)

    val tabs: List<BottomNavigationTab> get() = listOfNotNull(main, conversations, search, notification, profile)

    fun setMainTab(tab: MainTab) { main = tab }
    fun setConversationsTab(tab: ChatTab) { conversations = tab }
    fun setSearchTab(tab: SearchTab) { search = tab }
    fun setNotificationTab(tab: NotificationsTab) { notification = tab }
    fun setProfileTab(tab: ProfileTab) { profile = tab }

    init {
        viewPager.adapter = this
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = TAB_COUNT - 1
        TabLayoutMediator(tabLayout, viewPager, false, false, ListenerDispatcher(this, 2)).attach()
        tabs.forEach { it.rerenderView() }
    }

    override fun getItemCount(): Int = TAB_COUNT

    override fun createFragment(position: Int): Fragment =
        if (position == MAIN_POSITION) MainContainerFragment() else TabContainerFragment.create(position)

    /** The container of the selected tab, once the pager has made it. */
    val currentContainerFragment: ContainerFragment?
        get() = containerAt(viewPager.currentItem)

    // FragmentStateAdapter tags each page "f" + its item id, which is its position here.
    private fun containerAt(position: Int): ContainerFragment? =
        mainFragment.childFragmentManager.findFragmentByTag("f${getItemId(position)}") as? ContainerFragment

    /**
     * Shows a screen in the tab it belongs to (by its navigation annotation; the selected tab for
     * a screen that names none), selecting that tab first.
     */
    fun showFragmentInTabs(fragment: MBFragment) {
        val type = fragment.javaClass
        val position = when {
            type.isAnnotationPresent(ChatNavigation::class.java) -> CHAT_POSITION
            type.isAnnotationPresent(SearchNavigation::class.java) -> SEARCH_POSITION
            type.isAnnotationPresent(NotificationNavigation::class.java) -> NOTIFICATIONS_POSITION
            type.isAnnotationPresent(ProfileNavigation::class.java) -> PROFILE_POSITION
            else -> viewPager.currentItem
        }
        if (viewPager.currentItem != position) viewPager.setCurrentItem(position, false)
        val container = containerAt(position)
        if (container != null && container.isAdded) {
            container.showFragment(fragment)
        } else {
            // The pager makes the page on its next layout pass.
            viewPager.post { containerAt(position)?.showFragment(fragment) }
        }
    }

    companion object {
        const val MAIN_POSITION = 0
        const val CHAT_POSITION = 1
        const val SEARCH_POSITION = 2
        const val NOTIFICATIONS_POSITION = 3
        const val PROFILE_POSITION = 4
        private const val TAB_COUNT = 5
    }
}
