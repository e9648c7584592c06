/*
 * Item renderer for an event list that draws the mini event card at full width and makes the whole
 * card clickable.
 */
package com.syrino.android.features.profile.screens

import ui.bindings.ViewBindingLambda
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent

object MiniEventCardItem : @Composable (Event) -> Unit {
    @Composable
    override fun invoke(event: Event) {
        MiniEventCardComponent(
            event = event,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { ViewBindingLambda(event, 11)() })
        )
    }
}
