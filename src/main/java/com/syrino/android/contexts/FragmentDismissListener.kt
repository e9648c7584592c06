package com.syrino.android.contexts

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment

/**
 * Shows the background picked in the cover photo dialog on the profile edit screen once the
 * dialog is dismissed.
 */
class FragmentDismissListener(
    val fragment: LegacyProfileEditFragment,
    val type: Int,
) : OnDialogDismissListener {

    override fun onDismiss(data: Intent?) {
        fragment.applyBackground()
    }
}
