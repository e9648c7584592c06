/*
 * Reads one dialog argument from the fragment when invoked, with caseIndex selecting the key and
 * its default. Each read goes through getArgumentSafe, so a missing argument yields the default
 * shown.
 */
package com.syrino.android.ui.dialogs

import android.view.Gravity
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleStyle
import com.syrino.android.data.models.ActionWithTitle

// Lazily reads one dialog argument, chosen by caseIndex.
class DialogArgumentSupplier(private val fragment: SmallDialogFragment, private val caseIndex: Int) : () -> Any?
{
    /**
     * The key depends on caseIndex. For 0 it reads "actions", and for any other index, such as 2,
     * it reads "gutter_actions". Both fall back to a new empty list.
     */
    fun resolveActions(): ArrayList<ActionWithTitle> = fragment.getArgumentSafe(if(caseIndex == 0) ("actions") else ("gutter_actions"), ArrayList())

    override fun invoke(): Any?
    {
        return when(caseIndex)
        {
            0 -> resolveActions()
            1 -> fragment.getArgumentSafe("cancel_if_gutter_empty", true)
            2 -> resolveActions()
            // The inner check holds here, so case 3 reads "subtitle" with an empty default.
            3 -> fragment.getArgumentSafe(if(caseIndex == 3) ("subtitle") else ("title"), MNString.EMPTY)
            4 -> fragment.getArgumentSafe("subtitle_justify", Gravity.CENTER)
            // With caseIndex 5 the inner check fails, so this reads "title" rather than
            // "subtitle".
            5 -> fragment.getArgumentSafe(if(caseIndex == 3) ("subtitle") else ("title"), MNString.EMPTY)
            else -> fragment.getArgumentSafe("title_style", TitleStyle.DEFAULT)
        }
    }
}
