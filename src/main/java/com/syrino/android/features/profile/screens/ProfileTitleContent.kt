/*
 * Composes the profile title bar with a transparent title style and a background fill whose alpha
 * fades as the toolbar progress changes. The leading slot is empty, the middle slot is
 * TitleContent for the person, and the trailing slot is ProfileHeaderActions with the follow
 * button state.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

internal class ProfileTitleContent(
    private val toolbarState: CollapsingToolbarState,
    private val personState: PersonState,
    private val followButtonState: FollowButtonState,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Opacity runs against progress: at progress 0 the fill keeps the theme's full alpha, and
        // at 0.25 it keeps 75% of it.
        val opacity = 1f - toolbarState.progress
        TitleComponent(
            TitleModel(colorStyle = ColorStyle.TRANSPARENT),
            Modifier
                .background(
                    MNTheme.colors.fillOnImageEmphasis.copy(
                        alpha = MNTheme.colors.fillOnImageEmphasis.alpha * opacity
                    )
                ),
            { },
            { with(TitleContent(personState, toolbarState)) { invoke() } },
            { ProfileHeaderActions(personState, followButtonState) },
        )
    }
}
