package com.syrino.android.features.globalcreation

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import app.callbacks.fab.FabVisibilityConsumer
import app.callbacks.fab.GlobalCreationOpener
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.SubscriptionHandler

object GlobalCreationManager
{
    // Sets the create button's look and click action, then shows or hides it from the result of a
    // one-item tag fetch.
    fun initializeFloatingActionButton(
        subscriptionHandler: SubscriptionHandler,
        model: FloatingActionButtonModel)
    {
        model.colorTheme = FloatingActionButtonModel.ColorTheme.NETWORK
        model.iconId = R.drawable.add_24

        // Debouncing keeps rapid repeated taps from opening the creation flow more than once.
        model.onClickHandler = MNDebouncer().debouncedConsumer(GlobalCreationOpener)

        // A single-item tag fetch decides whether the button is shown
        NetworkPresenter.getTags(
            subscriptionHandler,
            includeCount = true,
            search = String.empty,
            page = 1,
            perPage = 1,
            fabVisibilityConsumer = FabVisibilityConsumer(model = model, visible = true),
            fabGoneConsumer = FabVisibilityConsumer(model = model, visible = false))
    }
}
