package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/**
 * Callbacks of the profile and settings screens; [action] selects which one runs. Actions 0 and 1
 * are the error callbacks of unfollowing and following a member; the other actions are the
 * default click handlers of settings buttons and checkboxes, which do nothing.
 */
class ProfileActionConsumer<T>(val action: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(input: T) {
        when (action) {
            0, 1 -> ToastUtil.showError(input as CommandError)
            else -> Unit
        }
    }
}
