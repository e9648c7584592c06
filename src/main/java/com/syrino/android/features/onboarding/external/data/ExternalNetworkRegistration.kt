package com.syrino.android.features.onboarding.external.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.models.SelectableCategory
import solmebex.DispatchConsumer

/**
 * The network a user creates during external onboarding: its name and the creator categories
 * offered to choose from.
 */
class ExternalNetworkRegistration {
    var name: String = ""
    val creatorCategories: MutableList<SelectableCategory> = mutableListOf()

    // The categories come with the onboarding data; case 10 of DispatchConsumer replaces the list.
    fun fetchCreatorCategories(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        val store = DispatchConsumer(this, onSuccess, 10)
        NetworkPresenter.getOnboarding(
            FragmentNavigator.getSubscriptionHandler(),
            MNConsumer<OnboardingData> { store.accept(it) },
            onError
        )
    }
}
