package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.ui.fragments.MBFragment

/**
 * The container of one of the bottom tabs other than the main one: conversations, search,
 * notifications or the member's profile. The tab is kept in the arguments, so a recreated
 * container starts on the same screen.
 */
class TabContainerFragment : ContainerFragment() {

    override val initialFragment: InitialFragment by lazy {
        InitialFragment(rootFragmentFor(requireArguments().getInt(ARGUMENT_POSITION)))
    }

    private fun rootFragmentFor(position: Int): MBFragment = when (position) {
        TabAdapter.CHAT_POSITION -> ConversationListFragment()
        TabAdapter.SEARCH_POSITION -> SearchFragment.create(Network.current().id)
        TabAdapter.NOTIFICATIONS_POSITION -> NotificationFragment.create()
        else -> ProfileFragment.createForCurrentUser()
    }

    companion object {
        private const val ARGUMENT_POSITION = "tab_position"

        fun create(position: Int) = TabContainerFragment().apply {
            arguments = Bundle().apply { putInt(ARGUMENT_POSITION, position) }
        }
    }
}
