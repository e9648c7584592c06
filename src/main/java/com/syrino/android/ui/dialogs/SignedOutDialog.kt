package com.syrino.android.ui.dialogs

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import java.io.Serializable

/**
 * Tells the user that the session has ended; it closes only through its okay button, and whoever
 * shows it acts on its dismissal.
 */
class SignedOutDialog : SmallDialog()
{
    init
    {
        arguments = Bundle().apply {
            putSerializable(SmallDialogFragment.ARG_TITLE, MNString.fromStringRes(R.string.session_not_found_error))
            putSerializable(SmallDialogFragment.ARG_GUTTER_ACTIONS, arrayListOf(ActionWithTitle(R.string.okay)) as Serializable)
            putBoolean(BaseContainerDialog.ARG_DISMISS_ON_OUTSIDE_CLICK, false)
        }
    }
}
