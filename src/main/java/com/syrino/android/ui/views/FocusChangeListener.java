package com.syrino.android.ui.views;

import android.view.View;

/**
 * Hands focus changes of a FieldEditText's input to the field's onFocusChanged.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    private final FieldEditText target;

    public FocusChangeListener(FieldEditText target) {
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged(v, hasFocus);
    }
}
