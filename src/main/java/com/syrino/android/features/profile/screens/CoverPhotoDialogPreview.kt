/*
 * Preview that shows the dialog from createSmallDialog. Its item clicks go to NoOpStringHandler,
 * which ignores them.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object CoverPhotoDialogPreview {
    @Composable
    operator fun invoke() {
        // remember keeps a single dialog instance across recompositions instead of rebuilding it
        // on each pass.
        val dialog = remember {
            createSmallDialog(
                onItemClick = NoOpStringHandler,
            )
        }
        dialog.Content()
    }
}
