/*
 * Refreshes the activity's drawer, but only when an OwnableSpaceFeaturesReorganizedEvent arrives;
 * every other event returns early.
 */
package com.syrino.android.contexts

import com.syrino.android.app.events.Event
import com.syrino.android.features.midetec.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.network.events.NetworkUpdatedEvent

suspend fun DrawerRefreshEventHandler.invoke(event: Event) {
    // NetworkUpdatedEvent is rejected explicitly before the type check below.
    if (event is NetworkUpdatedEvent) return
    if (event !is OwnableSpaceFeaturesReorganizedEvent) return
    activity.refreshDrawer()
}

class DrawerRefreshEventHandler(val activity: MainActivity)
