package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import java.io.Serializable

/**
 * Calls [callback] with false, true or the current user as a person, depending on [caseIndex].
 */
class ProfileEditResultCallback(
    private val callback: (Any?) -> kotlin.Unit,
    private val caseIndex: Int,
) : MNAction, Serializable {
    /**
     * Any index other than 0 or 1 reads User.current() at call time, so the person passed reflects
     * the user when the action runs, not when it was built.
     */
    override fun runThrows(
        ) {
        when (caseIndex) {
            0 -> {
                callback(false)
            }
            1 -> {
                callback(true)
            }
            else -> {
                callback(User.current().toPerson())
            }
        }
    }
}
