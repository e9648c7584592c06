package com.syrino.android.app.navigation.bottom

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each bottom tab, tapped in turn, shows its screen: conversations, search, notifications, the member's profile, and home again. */
@RunWith(RobolectricTestRunner::class)
class BottomTabsOpenTheirScreensTest {
    @Test
    fun eachTabShowsItsScreen() = StartHarness().use {
        it.signInThroughApp("tess")
        listOf(
            TabAdapter.CHAT_POSITION to ConversationListFragment::class.java,
            TabAdapter.SEARCH_POSITION to SearchFragment::class.java,
            TabAdapter.NOTIFICATIONS_POSITION to NotificationFragment::class.java,
            TabAdapter.PROFILE_POSITION to LegacyProfileFragment::class.java,
            TabAdapter.MAIN_POSITION to MainContainerFragment::class.java,
        ).forEach { (tab, screen) ->
            it.clickTab(tab)
            it.settle(30_000, 1_000) { it.shownFragments().any { f -> screen.isInstance(f) } }
            assertTrue("Tab $tab: ${it.shownFragment()}", it.shownFragments().any { f -> screen.isInstance(f) })
        }
    }
}
