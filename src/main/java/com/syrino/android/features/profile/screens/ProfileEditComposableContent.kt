/*
 * Picks what a profile edit fragment draws from a fixed index: the edit screen fed by the
 * fragment's view model, or a semantic-colored title bar with back, title and end slots.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

/**
 * Compose content of [fragment]: index 0 draws the edit screen, any other index the title bar.
 */
class ProfileEditComposableContent(
    private val fragment: ProfileEditFragment,
    private val caseIndex: Int,
) {
    @Composable operator fun invoke(
        ) {
        // Only 0 selects the edit screen; negative and larger indices all fall through to the
        // title bar.
        when (caseIndex) {
            0 -> {
                ProfileEditScreen(
                    userState = fragment.viewModel.userState,
                    scrollState = fragment.viewModel.scrollState,
                )
            }
            else -> {
                // The end slot wraps the fragment in a new content object each time the slot runs,
                // then calls it with the slot receiver.
                TitleComponent(
                    model = TitleModel(
                        colorStyle = ColorStyle.SEMANTIC,
                        ),
                    startSlot = { ProfileEditBackButtonLambda(this) },
                    centerSlot = { EditProfileTitleLambda(this) },
                    endSlot = { ProfileTitleSlotContent(fragment)(this) },
                )
            }
        }
    }
}
