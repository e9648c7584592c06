/*
 * Asks the navigation bus to open the space for the given tag, recording "feed" as the analytics
 * location.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.navigationBus

suspend fun PostFragment.navigateToTagSpace(tag: Tag) {
    navigationBus.send(NavigateToSpace(tag.id, analyticsLocation = "feed"))
}
