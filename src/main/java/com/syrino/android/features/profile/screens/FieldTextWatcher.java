/*
 * Forwards only afterTextChanged, to one of three targets picked by type: 0 for the mini bio
 * fragment, 1 for the segment search fragment, and any other value for a FieldEditText. The other
 * two TextWatcher callbacks do nothing.
 */
package com.syrino.android.features.profile.screens;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.Unbinder;

import com.syrino.android.ui.views.FieldEditText;

public final class FieldTextWatcher implements TextWatcher
{
    public final int type;
    public final Unbinder unbinder;
    public final Object target;

    public FieldTextWatcher(Unbinder unbinder, Object target, int type)
    {
        this.type = type;
        this.unbinder = unbinder;
        this.target = target;
    }

    public final void afterTextChanged(Editable editable)
    {
        // Each cast assumes target was built together with the matching type; a mismatch throws
        // ClassCastException on the first edit.
        switch (type)
        {
            case 0 :
                ((AddMiniBioFragment)target).onTextChanged(editable);
                return;
            case 1 :
                ((SearchSegmentFragment)target).onTextChanged(editable);
                return;
            default:
                ((FieldEditText)target).onTextChanged(editable);
        }
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }
}
