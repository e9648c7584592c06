/*
 * Answers a yes/no save prompt for ProfileEditFragment: true saves through the fragment's view
 * model, and false discards the current user's pending changes and then runs onDone.
 */
package com.syrino.android.features.profile.screens

import app.prompt.ActionRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.models.User
import kotlin.jvm.internal.Lambda

class ConfirmSaveLambda(
    val fragment: ProfileEditFragment,
    val onDone: MNAction
) : Lambda<Unit>(1), Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        if (value) {
            // onDone is not run here; it is handed to the save inside ActionRunner.
            fragment.viewModel.onSaveProfile(fragment, ActionRunner(2, onDone))
        } else {
            User.current().clearChanges()
            MNCallback.safeInvoke(onDone)
        }
    }
}
