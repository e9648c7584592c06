package com.syrino.android.ui.dialogs

import android.os.Bundle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable

/**
 * The app's small dialog: a title, a subtitle, a list of actions and up to two gutter buttons at
 * the bottom, shown by a SmallDialogFragment. Its content travels in the fragment arguments
 * (SmallDialogBuilder fills them), so it survives recreation.
 */
open class SmallDialog : SmallContainerDialog()
{
    override fun onCreateInitialContainer(): BaseComponentFragment =
        SmallDialogFragment().apply { arguments = Bundle(this@SmallDialog.arguments ?: Bundle()) }

    /**
     * Stores the content in the arguments and shows the dialog; null parts are left out.
     */
    fun show(title: MNString?, subtitle: MNString?, actions: List<ActionWithTitle>?, gutterActions: List<ActionWithTitle>?)
    {
        val arguments = this.arguments ?: Bundle()
        if (title != null) arguments.putSerializable(SmallDialogFragment.ARG_TITLE, title)
        if (subtitle != null) arguments.putSerializable(SmallDialogFragment.ARG_SUBTITLE, subtitle)
        arguments.putSerializable(SmallDialogFragment.ARG_ACTIONS, ArrayList(actions ?: emptyList()) as Serializable)
        arguments.putSerializable(SmallDialogFragment.ARG_GUTTER_ACTIONS, ArrayList(gutterActions ?: emptyList()) as Serializable)
        this.arguments = arguments
        show()
    }
}
