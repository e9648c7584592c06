/*
 * Logs, then opens the cover photo dialog. The chosen path goes to BackgroundSizeCallback, which
 * updates the user and sets backgroundState.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState
import com.syrino.android.data.models.User
import timber.log.Timber

internal class LaunchCoverPhotoEditorAction(
    private val user: User,
    private val backgroundState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        Timber.d("Launching Cover Photo Editor...")
        showCoverPhotoDialog(BackgroundSizeCallback(user, backgroundState))
    }
}
