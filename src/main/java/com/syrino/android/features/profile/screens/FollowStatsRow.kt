/*
 * Lays out a person's follower and following counts as two equal-width columns, each a header over
 * its number. Tapping a column builds a ShowAssociationMembersAction for the same person, with
 * that column's localized title and membership option, and invokes it for a result.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Shows follower and following counts as tappable clickables with header text above the numbers
 */
@Composable
internal fun FollowStatsRow(person: Person) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // stringResource only works during composition, so the title is read here and captured by
        // the click lambda instead of being resolved when the tap runs.
        val followersTitle = stringResource(R.string.followers)
        // Both columns take weight 1f, so they split the row width evenly however long either
        // number is.
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable {
                    // A new action is built on every tap, and the followers option picks which
                    // members are listed.
                    ShowAssociationMembersAction(
                        member = person,
                        title = followersTitle,
                        membershipSelection = LegacyAssociationMembersContext.MEMBERSHIP_OPTION_FOLLOWERS
                    ).invokeForResult()
                }
        ) {
            HeaderText(MNString.fromStringRes(R.string.followers))

            // The count is shown as its plain toString result; nothing here groups or abbreviates
            // large numbers.
            TextComponent(
                TextModel(
                    text = person.followers.toString().toMNString(),
                    textColor = MNTheme.colors.textPrimaryColor
                ),
                MNTheme.newTypography.body,
                Modifier.padding(top = MNTheme.spaces.spacing100)
            )
        }

        val followingTitle = stringResource(R.string.following)
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable {
                    // Mirrors the followers column, with the following title and option.
                    ShowAssociationMembersAction(
                        member = person,
                        title = followingTitle,
                        membershipSelection = LegacyAssociationMembersContext.MEMBERSHIP_OPTION_FOLLOWING
                    ).invokeForResult()
                }
        ) {
            HeaderText(MNString.fromStringRes(R.string.following))

            TextComponent(
                TextModel(
                    text = person.following.toString().toMNString(),
                    textColor = MNTheme.colors.textPrimaryColor
                ),
                MNTheme.newTypography.body,
                Modifier.padding(top = MNTheme.spaces.spacing100)
            )
        }
    }
}
