/*
 * Renders a titled flow row of the person's events as mini event cards. Below it, a see-more tag
 * opens the member's full event list.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

@Composable
fun Person.EventsSection() {
    // Only the first three events are listed; the rest are reached through "see more"
    FlowRowWithTitle(
        string = MNString.fromStringRes(R.string.events),
        items = eventsList.take(3),
        itemContent = { MiniEventCardItem(it) },
    )

    // The tag appears only when there are more than three events. With exactly three, nothing
    // follows the row; with four, the tag appears.
    if (eventsList.size > 3) {
        Spacer(Modifier.height(MNTheme.spaces.spacing100))

        // A click opens the complete events list for the receiver Person, including events cut
        // from the row above.
        TagComponent(
            model = TagModel(
                size = TagSize.Large,
                label = MNString.fromStringRes(R.string.see_more),
            ),
            onClick = { FragmentNavigator.showFragment(MemberEventsListFragment.create(this)) },
        )
    }
}
