package com.syrino.android.app.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A model that fetches more data of its own once it has been fetched, before it is handed on. */
interface OnAfterFetchHandler {
    fun onAfterFetch(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    )
}
