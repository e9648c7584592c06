/*
 * Picks the single header icon button from the loaded person: a pencil bound to an edit action for
 * the current user's own profile, otherwise a more-options button that also receives the follow
 * button state. The person is taken from PersonState.Success by a safe cast, and the choice then
 * depends only on isCurrentUser.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle

/**
 * Action button shown in the profile title: edit for the current user, more options for anyone else.
 * Renders nothing until the person has been loaded.
 */
@Composable
internal fun ProfileHeaderActions(
    personState: PersonState,
    followButtonState: FollowButtonState,
) {
    // The safe cast yields null for any state other than Success, and the elvis return leaves the
    // composable before it emits anything.
    val person = (personState as? PersonState.Success)?.person ?: return

    // The end padding comes from the theme's spacing scale.
    Box(modifier = Modifier.padding(end = MNTheme.spaces.spacing150)) {
        if (person.isCurrentUser) {
            // The cast inside the remembered lambda cannot fail, because personState already
            // passed the Success check above. The remember call is keyed on personState, so the
            // EditClickAction is rebuilt only when that state changes.
            IconButtonComponent(
                model = IconButtonModel(
                    iconRes = R.drawable.pencil_24,
                    contentDescription = MNString.fromStringRes(R.string.edit_profile),
                    size = IconButtonSize.Small,
                    style = IconButtonStyle.OnImage,
                    onClick = remember(personState) { EditClickAction(personState as PersonState.Success) },
                ),
            )
        } else {
            // Unlike the edit action, this one is not remembered, so a new
            // HeaderMemberMoreOptionsAction is built on each recomposition from the person and the
            // current follow button state.
            IconButtonComponent(
                model = IconButtonModel(
                    iconRes = R.drawable.more_24,
                    contentDescription = MNString.fromStringRes(R.string.open_more_menu),
                    size = IconButtonSize.Small,
                    style = IconButtonStyle.OnImage,
                    onClick = HeaderMemberMoreOptionsAction(person, followButtonState),
                ),
            )
        }
    }
}
