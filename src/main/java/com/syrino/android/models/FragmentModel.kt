package com.syrino.android.models

import androidx.fragment.app.Fragment

/**
 * The data model that a screen (fragment or dialog) owns; screens create theirs through
 * onCreateFragmentModel, and may attach named values to it.
 */
open class FragmentModel(val fragment: Fragment)
{
    private val attachedFields = HashMap<String, Any?>()

    /** The values attached so far, by name. */
    val fields: Map<String, Any?>
        get() = attachedFields

    /** Keeps [value] on the model under [name] (replacing an earlier one); returns the model. */
    fun attachField(name: String, value: Any?): FragmentModel = apply { attachedFields[name] = value }
}
