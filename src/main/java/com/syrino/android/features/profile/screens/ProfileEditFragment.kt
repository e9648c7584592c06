/*
 * Hosts the Compose profile editor. The view model is loaded from the fragment arguments before
 * the view is built. Screen and TitleComponentSlot both render through
 * ProfileEditComposableContent, with selector 0 and 1. Scroll queries read the view model's scroll
 * state. Back navigation continues at once when the user has no unsaved changes and otherwise asks
 * whether to save. create picks this screen or LegacyProfileEditFragment and stores the scroll
 * target and refresh flag as serializable arguments.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable
import java.util.LinkedHashMap

class ProfileEditFragment : BaseComposeFragment<ProfileEditFragmentModel>(), OnFragmentBackListener, CurrentNetworkContext {

    override val viewModel: ProfileEditFragmentModel by viewModels { ViewModelProvider.NewInstanceFactory() }

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme {
            ProfileEditComposableContent(this, 0).invoke()
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme {
            ProfileEditComposableContent(this, 1).invoke()
        }
    }

    override fun isPopupNavigation() = true

    /**
     * Both scroll checks come straight from the view model's scroll state, so the host sees
     * whatever position the Compose content last reported.
     */
    override fun canScrollDown(): Boolean = viewModel.scrollState.canScrollForward

    override fun canScrollUp(): Boolean = viewModel.scrollState.canScrollBackward

    override fun onBack(onContinueBack: MNAction?) {
        // With no unsaved changes the back action goes on immediately and no dialog is shown.
        if(!User.current().isDirty) {
            return MNCallback.safeInvoke(onContinueBack)
        }

        SmallDialogBuilder().apply {
            withTitle(R.string.confirm_save_changes)
            // Don't save goes on with the back navigation; Save commits the changes first and goes
            // on once they are saved.
            withGutters(
                ActionWithTitle(R.string.dont_save, { MNCallback.safeInvoke(onContinueBack) }),
                ActionWithTitle(R.string.save, { viewModel.onSaveProfile(this@ProfileEditFragment) { MNCallback.safeInvoke(onContinueBack) } }),
            )
            show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing arguments fall back to no scroll target and a refreshed user, the same defaults
        // create uses.
        val target = getArgumentSafe(ARGUMENT_TARGET, ProfileEditScrollTarget.NONE)
        val refresh = getArgumentSafe(ARGUMENT_REFRESH, true)
        // Runs before super.onCreateView, so the view model is populated before the Compose
        // content is created.
        viewModel.populateUser(refresh, target)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // Only a Long result for the current about-me request id is forwarded. A blank id never
        // matches, so results for other requests are ignored.
        if (requestId.isNotBlank() && requestId == viewModel.aboutMeQuestionsRequestId && result is Long) {
            viewModel.onAboutMeSuggestionResult(result)
        }
    }

    companion object {
        const val ARGUMENT_TARGET = "target"
        private const val ARGUMENT_REFRESH = "refresh_user"

        @JvmStatic
        @JvmOverloads
        fun create(
            target: ProfileEditScrollTarget = ProfileEditScrollTarget.NONE,
            refreshUser: Boolean = true
        ): MBFragment {
            // Uses the new screen when the current network enables NEW_PROFILE, or when
            // ProfileFragment.forceEnableNewProfile is set in a debug build. Otherwise the legacy
            // fragment receives the same arguments.
            val fragment: MBFragment = if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NEW_PROFILE) ||
                (ProfileFragment.forceEnableNewProfile && Config.isDebug())
            ) {
                ProfileEditFragment()
            } else {
                LegacyProfileEditFragment()
            }

            // Adds to any arguments the fragment already has, so putting these two keys keeps
            // other entries.
            val arguments = fragment.arguments ?: Bundle()
            val values = LinkedHashMap<String, Serializable>()
            values[ARGUMENT_TARGET] = target
            values[ARGUMENT_REFRESH] = refreshUser
            for ((key, value) in values) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments

            return fragment
        }
    }
}
