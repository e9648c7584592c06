/*
 * Creates and hosts the member profile screen. The companion factories pick this Compose fragment
 * or LegacyProfileFragment, then store the user id and scroll target in the arguments. Screen
 * reads the user id once and hands the view model's states to PersonScreen, whose fetch request
 * runs fetchPerson. A private chat toggle event and a true result from the profile edit request
 * both call refreshPerson. While the full-screen container dialog is showing, resume lays its top
 * bar over the container and pause takes it off again.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.fragment.app.viewModels
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import timber.log.Timber
import util2.toMutableMap
import java.io.Serializable

class ProfileFragment : BaseComposeFragment<ProfileFragmentModel>(), CurrentNetworkContext {

    override val viewModel by viewModels<ProfileFragmentModel>(factoryProducer = ProfileModelFactoryProvider)

    companion object {
        const val ARGUMENT_USER_ID: String = "user_id"
        const val ARGUMENT_SCROLL_TARGET: String = "scroll_target"
        // Override for the new profile screen; createForUser ignores it unless Config.isDebug() is
        // true.
        var forceEnableNewProfile : Boolean = false

        @JvmStatic
        @JvmOverloads
        fun createForCurrentUser(
            scrollTarget: ProfileScrollTarget = ProfileScrollTarget.DEFAULT
        ): MBFragment {
            return createForUser(
                userId = User.current().id,
                scrollTarget = scrollTarget
            )
        }

        @JvmStatic
        @JvmOverloads
        fun createForUser(
            userId: Long,
            scrollTarget: ProfileScrollTarget = ProfileScrollTarget.DEFAULT
        ): MBFragment {
            // The Compose screen is used when the current network enables NEW_PROFILE, or when the
            // override is set in a debug build; every other case gets LegacyProfileFragment, with
            // the same arguments.
            val fragment = if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NEW_PROFILE) || (forceEnableNewProfile && Config.isDebug())) {
                ProfileFragment()
            } else {
                LegacyProfileFragment()
            }
            // Existing arguments, if any, are copied into a map, the two entries are added or
            // replaced, and every entry is written back with putSerializable, so each value must
            // be Serializable or the cast throws ClassCastException.
            val args: Bundle = fragment.arguments ?: Bundle()
            val extras = args.toMutableMap()
            extras.put(ARGUMENT_USER_ID, userId)
            extras.put(ARGUMENT_SCROLL_TARGET, scrollTarget)
            for ((key, value) in extras) {
                args.putSerializable(key, value as Serializable?)
            }
            fragment.setArguments(args)
            return fragment
        }

        /** The profile of a member that the server handed over (deep links). */
        @JvmStatic
        fun create(member: MemberData): MBFragment = createForUser(member.id)

        /** Shows the profile of [person] (a member feed's header row). */
        @JvmStatic
        fun launchPerson(person: Person) = createForUser(person.id).show()
    }
    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme {
            viewModel.Content()
        }
    }

    // region Scrolling
    override fun canScrollDown(): Boolean = viewModel.scrollState.canScrollForward
    /**
     * Also reports it can scroll up while the collapsing toolbar is not fully collapsed, so an
     * expanded header counts as room to scroll upward.
     */
    override fun canScrollUp(): Boolean = viewModel.scrollState.canScrollBackward
            || !viewModel.collapsingToolbarState.toolbarState.isCollapsed
    // endregion Scrolling

    // region Events
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Registers with this fragment as owner; each private chat toggle reloads the person
        // through refreshPerson.
        TogglePrivateChatHandler().subscribeToEvent(this) { viewModel.refreshPerson() }
        return view
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        when (requestId) {
            viewModel.profileEditRequestId -> {
                // Only a Boolean true result refreshes; false, null or any other value leaves the
                // profile as it is.
                if (result == true) {
                    Timber.d("User was updated, triggering refresh")
                    viewModel.refreshPerson()
                }
            }
        }
    }
    // endregion Events

    // region Life Cycle
    override fun onPause() {
        // isPopupNavigation always returns true here, so this early path is taken only when the
        // container dialog is not showing; otherwise the top bar is taken off the container before
        // the pause runs.
        if (!isPopupNavigation() || !FullScreenContainerDialog.isShowing()) {
            super.onPause()
            return
        }

        FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause: after resuming, the top bar goes back over the container only while the
        // dialog is showing.
        if (!isPopupNavigation() || !FullScreenContainerDialog.isShowing()) return

        FullScreenContainerDialog
            .getInstance()
            ?.setTopBarOverContainer(true)
    }
    // endregion Life Cycle

    override fun isPopupNavigation(): Boolean = true

    /**
     * The person screen for the user id in the arguments (-1 when absent, read once), fed from
     * this model's states; an empty person state fetches the person.
     */
    @Composable
    private fun ProfileFragmentModel.Content() {
        val userId = remember { getArgumentSafe(ARGUMENT_USER_ID, -1L) }
        // The fetch callback launches in the fragment's lifecycleScope, so a fetch still running
        // when the fragment is destroyed is cancelled.
        PersonScreen(
            userId, collapsingToolbarState, getPersonState(), getSupplementalDataState(),
            getSimilaritiesState(), getFollowButtonState(), isPrivateChatEnabled(), scrollState,
        ) { lifecycleScope.launch { fetchPerson(userId) } }
    }

}
