/*
 * Two string callbacks for picking a profile background. BackgroundSizeCallback passes the path
 * through doIfNotBlankOrNull to a new CoverPhotoDialogSelectionCallback, which sets the user's new
 * background and sets backgroundState to true.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState
import com.syrino.android.data.models.User
import com.syrino.android.extensions.doIfNotBlankOrNull

internal class CoverPhotoDialogSelectionCallback(
    private val user: User,
    private val backgroundState: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(backImagePath: String) {
        user.setNewBackground(backImagePath)
        // Writing the MutableState makes any composable that reads it recompose.
        backgroundState.value = true
    }
}

internal class BackgroundSizeCallback(
    private val user: User,
    private val backgroundState: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(model: String) {
        model.doIfNotBlankOrNull(CoverPhotoDialogSelectionCallback(user, backgroundState))
    }
}
