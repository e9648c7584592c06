/*
 * Shows one switch for the user's private chat setting. The screen closes itself whenever the
 * network no longer has both private chat and its per-user control enabled. This flag check runs
 * on every resume and again each time a toggle event arrives through TogglePrivateChatHandler.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel

class SettingsChatFragment : BaseSettingsFragment<SettingsChatFragment>() {

    override fun onResume() {
        super.onResume()
        checkIndividualPrivateChatControlOn()
    }

    // Leaves the screen when private chat or its per-user control is switched off for the network
    fun checkIndividualPrivateChatControlOn() {
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) ||
            !Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)
        ) {
            FragmentNavigator.handleBackPressed()
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // Subscribes during setup with this fragment as the subscriber, and each event reruns the
        // flag check.
        TogglePrivateChatHandler().subscribeToEvent(this) {
            checkIndividualPrivateChatControlOn()
        }
        setTitle(R.string.settings_chat)
        // The switch starts from the user's current setting. Each tap passes its click value to a
        // new TogglePrivateChatHandler.
        addBodyComponent(
            SettingsSwitchComponent(
                SettingsSwitchModel()
                    .setTitle(R.string.private_chat_title)
                    .setDescription(R.string.private_chat_description)
                    .setToggled(User.current().isPrivateChatEnabled())
                    .setShowDivider(false)
                    .setOnClickHandler {
                        TogglePrivateChatHandler().togglePrivateChat(it)
                    }
            )
        )
        LegacyAnalytics.sendGAScreen("Chat")
    }
}
