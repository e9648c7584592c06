/*
 * Reads one PlaceholderFragment argument chosen by kind: 0 gives the label, 1 the spinner action,
 * and any other value the type; each read passes its own default to getArgumentSafe.
 */
package com.syrino.android.ui.screens

import app.titleheader.ErrorDialogConsumer

class PlaceholderArgumentProvider(private val fragment: PlaceholderFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when(kind) {
            0 -> return fragment.getArgumentSafe("label", "No label provided!")
            1 -> return fragment.getArgumentSafe("spinner_Action", ErrorDialogConsumer<PlaceholderFragment>(14))
            else -> return fragment.getArgumentSafe("type", MemberListAdapter.SPINNER)
        }
    }
}
