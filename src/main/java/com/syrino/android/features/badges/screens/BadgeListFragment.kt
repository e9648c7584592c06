/*
 * Hosts the badge list as a Compose fragment used for popup navigation, with swipe-to-dismiss and
 * scrolling turned off. The view model's badgeListScreenModel flow drives both the screen body and
 * the title slot. Screen renders that state, reruns the load-failure check whenever the state
 * changes, and starts a data load keyed on the fragment arguments. create builds an instance with
 * the user and custom field ids stored in its arguments.
 */
package com.syrino.android.features.badges.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import app.badges.ui.BadgeListDataLoader
import app.badges.ui.BadgeListLoadFailureCheck
import app.badges.ui.BadgeListViewModelFactoryProvider
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.viewmodels.BadgeListFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable
import shared.DismissListener
import util2.BundleMaps

class BadgeListFragment : BaseComposeFragment<BadgeListFragmentModel>(),
                          CurrentNetworkContext {
    override val viewModel by viewModels<BadgeListFragmentModel>(
        factoryProducer = BadgeListViewModelFactoryProvider
    )

    override var canSwipeToDismiss: Boolean = false

    override fun canScrollDown() = false

    override fun canScrollUp() = false

    override fun isPopupNavigation() = true

    @Composable
    override fun Screen(body: (@Composable () -> Unit)?) {
        val state = viewModel.badgeListScreenModel.collectAsState()
        MNTheme(false) {
            BadgeListScreen(state.value, componentSlot = body)
        }
        // This is keyed on state.value, so the failure check runs again for every new screen model
        // instead of once.
        LaunchedEffect(state.value) { BadgeListLoadFailureCheck(state).check() }
        // This is keyed on arguments, so loading starts when Screen enters composition and runs
        // again only if the arguments reference changes.
        LaunchedEffect(arguments) { BadgeListDataLoader(this@BadgeListFragment).load() }
    }

    @Composable
    override fun TitleComponentSlot() {
        val state = viewModel.badgeListScreenModel.collectAsState()
        MNTheme(false) {
            DismissListener(this, state.value)
        }
    }

    companion object {
        @JvmStatic
        fun create(
            userId: Long,
            customFieldId: Long,
        ): BadgeListFragment {
            val fragment = BadgeListFragment()
            // A newly constructed fragment has no arguments yet, so this normally falls back to an
            // empty Bundle.
            val arguments = fragment.arguments ?: Bundle()
            // Existing arguments are written back together with the new values
            BundleMaps.toMutableMap(arguments).apply {
                put("user_id", userId)
                put("custom_field_id", customFieldId)
            }
                .forEach {
                    // Every value has to pass the cast to Serializable?; the Long ids are boxed to
                    // java.lang.Long, which satisfies it.
                    arguments.putSerializable(it.key, it.value as Serializable?)
                }
            // The bundle is assigned back so that a new Bundle, and not only an existing one, ends
            // up attached to the fragment.
            fragment.arguments = arguments
            return fragment
        }
    }
}
