package com.syrino.android.features.profile.screens;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.Unbinder;

import com.syrino.android.ui.views.FieldEditText;

/**
 * One watcher serves three targets, picked by type: 0 AddMiniBioFragment, 1 SearchSegmentFragment,
 * any other FieldEditText. The target must be of the matching class or the cast fails.
 */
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

    public final void afterTextChanged(Editable paramEditable)
    {
        switch (type)
        {
            case 0 :
                ((AddMiniBioFragment)target).onTextChanged(paramEditable);
                return;
            case 1 :
                ((SearchSegmentFragment)target).onTextChanged(paramEditable);
                return;
            default:
                ((FieldEditText)target).onTextChanged(paramEditable);
        }
    }

    /**
     * Only the text after the change matters, so the other two callbacks do nothing.
     */
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }
}
