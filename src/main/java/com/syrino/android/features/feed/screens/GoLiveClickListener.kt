package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import java.io.Serializable

/**
 * The feed title's go-live button: starts a live broadcast in the current network.
 */
class GoLiveClickListener : MNConsumer<IconGutterModel>, Serializable {
    override fun acceptThrows(icon: IconGutterModel) {
        FragmentNavigator.showGoLive(Network.current())
    }
}
