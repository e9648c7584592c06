/*
 * Sets up a floating action button model to open global creation. It applies the network colour
 * theme and an add icon, then sets a click handler that wraps GlobalCreationOpener in a debounced
 * consumer. Last, it requests tags with the caller's SubscriptionHandler. Both the success and the
 * error outcome go to a FabVisibilityConsumer built around the same model.
 */
package com.syrino.android.features.globalcreation

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import app.callbacks.fab.FabVisibilityConsumer
import app.callbacks.fab.GlobalCreationOpener
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.SubscriptionHandler

object GlobalCreationManager
{
    fun initializeFloatingActionButton(
        subscriptionHandler: SubscriptionHandler,
        model: FloatingActionButtonModel)
    {
        // These fields are set before the tag request starts, so they are already in place when
        // either callback runs.
        model.colorTheme = FloatingActionButtonModel.ColorTheme.NETWORK
        model.iconId = R.drawable.add_24

        model.setOnClickHandler(MNDebouncer().debouncedConsumer(MNConsumer<FloatingActionButtonModel>(GlobalCreationOpener)))

        // A single-item fetch of the tags the user can create content in decides whether the
        // button is shown
        NetworkPresenter.getTags(
            subscriptionHandler,
            canCreateContent = true,
            term = String.empty(),
            page = 1,
            perPage = 1,
            onSuccess = MNConsumer { FabVisibilityConsumer(model, 0).accept(it) },
            onError = MNConsumer { FabVisibilityConsumer(model, 1).accept(it) })
    }
}
